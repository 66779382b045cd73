/*
 * Defines a typed option, identified only by its string key, with an optional default value and an
 * Updater. The Updater writes the key's bytes and a value into a MessageDigest when Options hashes
 * its contents. The ofKey and withDefault factories share a single updater that does nothing.
 */
package app.options;

import java.security.MessageDigest;

import util.Preconditions;

public final class Option<T> {
    /**
     * There is one instance for every T; getNoOpUpdater casts it, which is sound because it
     * ignores its arguments.
     */
    private static final Updater<Object> NO_OP_UPDATER =
            new Updater<Object>() {
                @Override
                public void updateDigest(byte[] messageDigest, Object o, MessageDigest digest) {
                    // intentionally empty
                }
            };

    private final T defaultValue;
    private final Updater<T> updater;
    private final String key;
    /**
     * The key bytes are encoded on first use and then cached. Because the field is volatile, other
     * threads see the filled array, and a race only encodes the same key twice.
     */
    private volatile byte[] keyBytes;

    private Option(String key, T defaultValue, Updater<T> updater) {
        // The key must be non-empty, and the updater non-null; the default value may be null.
        this.key = Preconditions.checkNotEmpty(key);
        this.defaultValue = defaultValue;
        this.updater = Preconditions.checkNotNull(updater);
    }

    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(DigestWriter.CHARSET);
        }
        return keyBytes;
    }

    public static <T> Option<T> of(String key, T defaultValue, Updater<T> updater) {
        return new Option<>(key, defaultValue, updater);
    }

    @SuppressWarnings("unchecked")
    private static <T> Updater<T> getNoOpUpdater() {
        return (Updater<T>) NO_OP_UPDATER;
    }

    public static <T> Option<T> ofKey(String key) {
        return new Option<>(key, null, Option.<T>getNoOpUpdater());
    }

    public static <T> Option<T> withDefault(String key, T defaultValue) {
        return new Option<>(key, defaultValue, Option.<T>getNoOpUpdater());
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public void update(T value, MessageDigest md) {
        updater.updateDigest(getKeyBytes(), value, md);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and the hash use only the key, so two options with the same key but different
        // defaults or updaters replace each other as map keys in Options.
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    /** Writes an option's key bytes and value into a digest. */
    public interface Updater<T> {
        void updateDigest(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
