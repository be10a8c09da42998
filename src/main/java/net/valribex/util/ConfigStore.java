/*
 * Loads configuration from the JSON file params.cfg and serves string and boolean lookups. When
 * values lacks a key or holds the wrong type, lookups fall back to the defaults object. The
 * constructor makes sure the file exists and then loads it. putParam writes the whole values
 * object back after each change.
 */
package net.valribex.util;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import net.valribex.core.ErrorLogger;
import net.valribex.core.ServiceException;
import net.valribex.zing.player.StatusTracker;
import net.valribex.zing.res.ResourceIds;

/* wrap JSON parser for lookup of configuration parameters by string key */
public final class ConfigStore {

    public final ErrorLogger logger;
    private final StatusTracker errorReporter;

    public final ConfigFileStore fileStore;
    public JSONObject values;
    public final JSONObject defaults;


    public ConfigStore(ConfigFileStore fileStore,
            ErrorLogger logger,
            StatusTracker errorReporter) {
        this.values = new JSONObject();
        this.defaults = new JSONObject();
        this.fileStore = fileStore;
        this.logger = logger;
        this.errorReporter = errorReporter;

        File file = this.fileStore.resolveFile("params.cfg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // A failure to create the file is only reported; load still runs afterwards.
                this.errorReporter.onStatus(new ServiceException(ResourceIds.ticket_NO_CONFIG_FILE, e));
            }
        }

        this.load();
    }

    private boolean load() {
        boolean result = false;

        String content = this.fileStore.readFile("params.cfg");
        // Empty content leaves values as the empty object made in the constructor. Unparsable
        // content goes to fail, which throws an Error out of the constructor.
        if (content.length() != 0) {
            try {
                this.values = new JSONObject(content);
                result = true;
            } catch (JSONException e) {
                this.logger.fail(e);
            }
        }
        return result;
    }

    public final String getString(String key) {
        String result = null;
        try {
            result = this.values.getString(key);
        } catch (JSONException e) {
            // org.json's optString yields "" for a key absent from defaults, so this method does
            // not return null.
            result = this.defaults.optString(key);
        }
        return result;
    }

    public final void putParam(Enum key, String value) {
        try {
            values.put(key.toString(), value);
        } catch (JSONException e) {
            logger.fail(e);
        }

        // Each call rewrites the file with every stored value, not just the changed one.
        fileStore.writeFile("params.cfg", values.toString());
    }

    public final boolean getBoolean(String key) {
        boolean result = false;
        try {
            result = values.getBoolean(key);
        } catch (JSONException e) {
            result = defaults.optBoolean(key);
        }
        return result;
    }

}
