/*
 * Saved-state Parcelable that stores a keyed, index-ordered collection of Bundles next to its
 * parent's state. writeToParcel writes the count, then the key array, then the Bundle array. The
 * private constructor reads them back in the same order and pairs keys and values by index.
 * CREATOR uses the variant that takes a class loader when one is supplied.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import collection.IndexedMap;

import savedstate.SavedStateBase;

/** 可扩展的保存状态，按键保存多个 Bundle */
public class ExtendableSavedState extends SavedStateBase {
    public final IndexedMap<String, Bundle> states;

    @Override
    public String toString() {
        return ("ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + states + "}");
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The count is written before the arrays because the reading constructor needs it to size
        // both of them.
        int n = states.size();
        out.writeInt(n);
        String[] keys = new String[n];
        Bundle[] values = new Bundle[n];
        for (int i = 0; i < n; ++i) {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }
        out.writeStringArray(keys);
        out.writeTypedArray(values, 0);
    }

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        states = new IndexedMap<>();
    }

    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // Must read in exactly the order written: parent state, count, keys, then bundles.
        int n = in.readInt();
        String[] keys = new String[n];
        in.readStringArray(keys);
        Bundle[] values = new Bundle[n];
        in.readTypedArray(values, Bundle.CREATOR);
        states = new IndexedMap<>(n);
        for (int i = 0; i < n; ++i) {
            states.put(keys[i], values[i]);
        }
    }

    public static final Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel) {
            // Without a loader, null is passed on to the parent's state reader.
            return new ExtendableSavedState(parcel, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new ExtendableSavedState(parcel, classLoader);
        }

        @Override
        public ExtendableSavedState[] newArray(int i) {
            return new ExtendableSavedState[i];
        }
    };
}
