/*
 * Callback with one method that takes a b_2 wheel view, an item and an index.
 */
package app.wheel;

public interface OnWheelItemSelectedListener {
    void onItemSelected(com.cncoderx.wheelview.b_2 wheelView, int item, int index);
}
