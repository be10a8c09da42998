package net.valribex.core;

/** Store for retrieving string values by id */
public interface StringStore {

    String get(int id);

    /**
     * Returns defaultValue when the id holds no value.
     */
    String getOrDefault(int id, String defaultValue);

    void set(int id, String value);
}
