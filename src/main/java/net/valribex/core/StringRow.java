/*
 * Fixed-length array of nullable strings, one per column slot. An index outside 0 to size-1 throws
 * ArrayIndexOutOfBoundsException, and getOrDefault substitutes its default only for null.
 */
package net.valribex.core;

/** Fixed size row of string values */
public final class StringRow implements StringStore {

    public String[] values;

    public StringRow(int size) {
        values = new String[size];
    }

    @Override
    public final String get(int index) {
        return values[index];
    }

    @Override
    public final String getOrDefault(int index, String defaultValue) {
        String result = values[index];
        return result != null ? result : defaultValue;
    }

    @Override
    public final void set(int index, String value) {
        values[index] = value;
    }

}
