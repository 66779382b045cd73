/*
 * Holds the caller's Activity and optional Fragment through weak references and, for a chosen set
 * of media types, builds a k_2 that receives this object. A static helper reads the selection back
 * from a result Intent's "extra_result_selection_path" extra, returning null when that extra is
 * absent.
 */
package e.f.a;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public final class a {

    private final WeakReference<Activity> a;
    private final WeakReference<Fragment> b;

    private a(Activity activity) {
        this(activity, null);
    }

    /**
     * With a null fragment the reference holds null, so b() returns null.
     */
    private a(Activity activity, Fragment fragment) {
        this.a = new WeakReference<>(activity);
        this.b = new WeakReference<>(fragment);
    }

    public static a a(Activity activity) {
        return new a(activity);
    }

    public static List<String> a(Intent intent) {
        return intent.getStringArrayListExtra("extra_result_selection_path");
    }

    /**
     * Start to select media of the given types.
     *
     * @param mediaTypes     types for selecting
     */
    public k_2 a(Set<b> mediaTypes) {
        // Defaults mediaTypeExclusive to true.
        return a(mediaTypes, true);
    }

    public k_2 a(
            Set<b> mediaTypes, boolean mediaTypeExclusive) {
        return new k_2(this, mediaTypes, mediaTypeExclusive);
    }

    /**
     * Returns null once the Activity has been garbage collected.
     */
    Activity a() {
        return a.get();
    }

    Fragment b() {
        return b != null ? b.get() : null;
    }

}
