/*
 * Wraps a JSONObject and logs parse and lookup errors through ErrorLogger.logSystemError with code
 * -105 instead of throwing. Nested arrays come back as JsonArrayWrapper and nested objects as
 * id-keyed IdJsonWrapper stores.
 */
package net.valribex.util;

import org.json.JSONException;
import org.json.JSONObject;

import net.valribex.core.ErrorLogger;
import net.valribex.core.ServiceException;
import net.valribex.core.StringStore;

/** Facade around underlying JSONObject class */
public final class JsonObjectWrapper {

    public final ErrorLogger logger;
    public JSONObject object;

    public JsonObjectWrapper(String data, ErrorLogger logger) {
        this.logger = logger;
        try {
            this.object = new JSONObject(data);
        } catch (JSONException ex) {
            // object stays null after a parse failure.
            this.logger.logSystemError(new ServiceException(-105, ex));
        }
    }

    public JsonObjectWrapper(ErrorLogger logger) {
        this.logger = logger;
        object = new JSONObject();
    }

    public JsonObjectWrapper(JSONObject object, ErrorLogger logger) {
        this.object = object;
        this.logger = logger;
    }

    public final JsonArrayWrapper arrayAt(String name) {
        JsonArrayWrapper result = null;

        // Returns null both when parsing failed and when name is missing or not an array.
        if (object != null) {
            try {
                result = new JsonArrayWrapper(object.getJSONArray(name), logger);
            } catch (JSONException ex) {
                logger.logSystemError(new ServiceException(-105,  ex));
            }
        }
        return result;
    }

    public final void put(String key, String value) {
        try {
            object.put(key, value);
        } catch (JSONException ex) {
            // The error is only logged, so the caller gets no sign that the value was not stored.
            logger.logSystemError(new ServiceException(-105, ex));
        }
    }

    public final StringStore nestedObject(String key) {
        JSONObject inner;
        try {
            inner = object.getJSONObject(key);
        } catch (JSONException ex) {
            logger.logSystemError(new ServiceException(-105,  ex));
            return null;
        }
        // Wrapped as IdJsonWrapper, so the inner object's fields are read by id through keys such
        // as "id_3".
        return new IdJsonWrapper(inner, logger);
    }

    @Override
    public final String toString() {
        return object.toString();
    }
}
