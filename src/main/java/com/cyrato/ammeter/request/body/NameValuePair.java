/*
 * Pairs a key with an integer value stored as its decimal text, so 5 becomes "5".
 */
package com.cyrato.ammeter.request.body;

public class NameValuePair {
    public String key;
    public String value;

    public NameValuePair(String key, int i) {
        this.key = key;
        this.value = String.valueOf(i);
    }
}
