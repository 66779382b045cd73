/*
 * Wraps a MessageDigest and returns hashes as raw bytes or lowercase hex. Only the MD5 instance is
 * exposed, and calls on it are serialized because a MessageDigest keeps state between uses.
 */
package app.security.codec;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher {
    public static final Md5Hasher md5 = new Md5Hasher("MD5");
    private final MessageDigest digest;

    private Md5Hasher(String algorithm) {
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name surfaces as an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public String hexDigest(byte[] bytes) {
        byte[] digest = digest(bytes);
        StringBuilder hex = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            // forDigit with radix 16 yields lowercase digits, so 0xAB becomes "ab", unlike
            // ByteUtils.toHex, which uppercases.
            hex.append(Character.forDigit((b >>> 4) & 0xF, 16));
            hex.append(Character.forDigit((b) & 0xF, 16));
        }
        return hex.toString();
    }

    public byte[] digest(byte[] bytes) {
        synchronized (digest) {
            return digest.digest(bytes);
        }
    }

    public String hexDigest(String s) {
        // A fixed UTF-8 charset keeps the hash of a string the same on every platform.
        return hexDigest(s.getBytes(Charset.forName("UTF-8")));
    }

    static {
        // Each call looks up an algorithm and discards the instance; an unavailable algorithm
        // makes class initialization fail.
        new Md5Hasher("SHA-1");
        new Md5Hasher("SHA-256");
        new Md5Hasher("SHA-384");
        new Md5Hasher("SHA-512");
    }
}
