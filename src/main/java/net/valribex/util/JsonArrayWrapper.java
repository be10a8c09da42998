/*
 * Presents a JSONArray as a StringStore addressed by position. Elements that are objects are
 * wrapped as JsonObjectWrapper, sharing the same logger.
 */
package net.valribex.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import net.valribex.core.ErrorLogger;
import net.valribex.core.ServiceException;
import net.valribex.core.StringStore;

/** Facade around underlying JSONArray class */
public final class JsonArrayWrapper implements StringStore {

    public final JSONArray array;
    private final ErrorLogger logger;

    public JsonArrayWrapper(ErrorLogger logger) {
        this.array = new JSONArray();
        this.logger = logger;
    }

    public JsonArrayWrapper(JSONArray array, ErrorLogger logger) {
        this.array = array;
        this.logger = logger;
    }

    @Override
    public final String get(int position) {
        // org.json's optString yields "" for an absent position.
        return array.optString(position);
    }

    @Override
    public final String getOrDefault(int position, String missing) {
        return array.optString(position, missing);
    }

    public final JsonObjectWrapper objectAt(int position) {
        JSONObject element;
        try {
            // Throws when the position is out of range or the element is not an object. That case
            // is logged as -105 and null is returned, so callers must check for null.
            element = array.getJSONObject(position);
        } catch (JSONException ex) {
            logger.logSystemError(new ServiceException(-105,  ex));
            return null;
        }
        return new JsonObjectWrapper(element, logger);
    }

    @Override
    public final void set(int id, String element) {
        // Only appending is allowed. With length 3, set(3, x) adds index 3, while set(5, x)
        // reaches fail, which throws an Error before put.
        if (id != array.length()) {
            logger.fail(new ServiceException("INVALID_PARAMS"));
        }
        array.put(element);
    }
}
