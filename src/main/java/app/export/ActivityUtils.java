/*
 * Starts activities by class through explicit intents and keeps a static list of activities that
 * callers register and unregister. Both start methods copy any extras into the intent and launch
 * only when the package manager resolves it, logging otherwise; startActivity passes no extras to
 * startActivityWithExtras.
 */
package app.export;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.kit.log.Log4Android;

public class ActivityUtils {
    /**
     * Static, so entries live as long as the process and leave only through removeActivity;
     * finishActivity does not touch this list.
     */
    private static List<Activity> activities = new ArrayList<>();

    public static void startActivity(Activity activity, Class<?> cls) {
        startActivityWithExtras(activity, cls, null);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * List.remove drops only the first equal entry, so an activity added twice stays listed once.
     */
    public static void removeActivity(Activity activity) {
        if (activity != null && activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        // A null caller is logged and ignored, because it supplies the package context for the
        // intent.
        if (activity == null) {
            Log4Android.e("ActivityUtils", "Activity is NULL");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Checking resolution first means an unmatched class is logged instead of raising
        // ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            Log4Android.e("ActivityUtils", "there is _tv_number activity can handle this intent: " + intent.getAction());
        }
    }

    public static void startActivityWithExtras(Activity activity, Class<?> cls, Bundle bundle) {
        if (activity == null) {
            Log4Android.e("ActivityUtils", "Activity为NULL");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Log4Android.e("ActivityUtils", "there is _tv_number activity can handle this intent: " + intent.getAction());
        }
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }
}
