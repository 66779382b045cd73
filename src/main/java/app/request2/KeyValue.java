/*
 * Holds a key with an integer value stored as its decimal string, so 7 becomes "7".
 */
package app.request2;

public class KeyValue {
    public String key;
    public String value;

    public KeyValue(String key, int value) {
        this.key = key;
        this.value = String.valueOf(value);
    }

}
