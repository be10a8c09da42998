/*
 * Presents a JSONObject as a StringStore by turning each numeric id into the key "id_" plus the
 * id, so id 7 reads and writes "id_7".
 */
package net.valribex.util;

import org.json.JSONException;
import org.json.JSONObject;

import net.valribex.core.ErrorLogger;
import net.valribex.core.StringStore;

/** Facade around underlying JSONObject class for id based string lookup */
public final class IdJsonWrapper implements StringStore {

    public final JSONObject object;
    private final ErrorLogger logger;

    public IdJsonWrapper(ErrorLogger logger) {
        this.object = new JSONObject();
        this.logger = logger;
    }

    public IdJsonWrapper(JSONObject object, ErrorLogger logger) {
        this.object = object;
        this.logger = logger;
    }

    @Override
    public final String get(int id) {
        return getOrDefault(id, null);
    }

    @Override
    public final String getOrDefault(int id, String missing) {
        // Returns missing when the key is absent.
        return object.optString("id_" + id, missing);
    }

    @Override
    public final void set(int id, String value) {
        try {
            // A JSONException here goes to fail, which throws an Error.
            object.put("id_" + id, value);
        } catch (JSONException e) {
            logger.fail(e);
        }
    }
}
