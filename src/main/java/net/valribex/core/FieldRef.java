/*
 * Pairs a StringStore with a key and a timestamp; read and write pass the id straight to the
 * store's get and set.
 */
package net.valribex.core;

/** Reference to a storage slot */
public final class FieldRef {

    public final StringStore store;
    public final String key;
    public long timestamp;

    public FieldRef(StringStore store, String key) {
        this.store = store;
        this.key = key;
    }

    public final String read(int id) {
        return store.get(id);
    }

    public final void write(int id, String value) {
        store.set(id, value);
    }

}
