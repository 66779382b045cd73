/*
 * Wraps an arbitrary object as a key whose equality and hash come from that object, and whose
 * digest input is its toString text encoded with CHARSET.
 */
package app.key;

import app.check.Preconditions;

import java.security.MessageDigest;

import app.options.DigestWriter;

public final class ObjectKey implements DigestWriter {
  private final Object key;

  public ObjectKey(Object key) {
    this.key = Preconditions.checkNotNull(key);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return this.key.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + key + '}';
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // Two keys whose objects print the same text feed identical bytes to the digest, even if
    // equals treats them as different.
    messageDigest.update(key.toString().getBytes(CHARSET));
  }
}
