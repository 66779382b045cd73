/*
 * Holds a map of option values and feeds each entry to its Option's updater in order to build a
 * digest. The map's equality and hash make Options comparable. get returns a stored value, or else
 * the option's default, and set stores values and can be chained.
 */
package app.options;

import java.security.MessageDigest;

import collection.SimpleArrayMap;
import util.ArrayMap;

public final class Options implements DigestWriter {
    private final SimpleArrayMap<Option<?>, Object> values = new ArrayMap<>();

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        // Entries are visited by index in the map's own order, so the digest depends on that
        // order.
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.keyAt(i);
            Object value = values.valueAt(i);

            updateWith(key, value, messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @SuppressWarnings("unchecked")
    private static <T> void updateWith(
            Option<T> key, Object value, MessageDigest md) {
        // This unchecked cast holds because set only stores a value of the Option's own T under
        // that Option.
        key.update((T) value, md);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // containsKey is checked instead of testing for null, so an explicitly stored null wins
        // over the default.
        return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
    }

    public void putAll(Options options) {
        // For keys present in both maps, the entries from the argument overwrite the current ones.
        values.putAll(options.values);
    }

    public <T> Options set(Option<T> option, T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
