/*
 * Starts activities by explicit class with an optional Bundle, launching only when the package
 * manager finds a handler and otherwise logging an error. Also keeps a static list of activities
 * that callers add to and remove from.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.kit.log.Log4Android;

/**
 * Activity轻便工具包
 */
public class ActivityNavigator {
    /**
     * add does not check for duplicates, and remove takes out one occurrence, so an activity added
     * twice needs two removals.
     */
    private static List<Activity> activityStack = new ArrayList<Activity>();


    /**
     * 启动一个Activity
     */
    public static void startActivity(Activity activity, Class<?> clazz, Bundle bundle) {
        if (activity == null) {
            Log4Android.e("ActivityUtils", "Activity为NULL");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // resolveActivity returns null when no component matches, so the launch is skipped and
        // logged instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Log4Android.e("ActivityUtils", "there is _tv_number activity can handle this intent: " + intent.getAction());
        }
    }

    // ForResult
    public static void startActivityForResult(Activity activity, Class<?> clazz, Bundle bundle, int requestCode) {
        if (activity == null) {
            Log4Android.e("ActivityUtils", "Activity is NULL");
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            // The same requestCode comes back in the calling activity's onActivityResult.
            activity.startActivityForResult(intent, requestCode);
        } else {
            Log4Android.e("ActivityUtils", "there is _tv_number activity can handle this intent: " + intent.getAction());
        }
    }

    public static void startActivitySimple(Activity activity, Class<?> clazz) {
        startActivity(activity, clazz, null);
    }


    /**
     * 添加Activity到堆栈
     */
    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束一个Activity
     */
    public static void finishActivity(Activity activity) {
        // activity must not be null. It stays in the list until removeActivity is called.
        activity.finish();
    }

    /**
     * 移除堆栈里面的一个Activity
     */
    public static void removeActivity(Activity activity) {

        // The contains check makes removing a null or absent activity a no-op.
        if (activity != null && activityStack.contains(activity)) {

            activityStack.remove(activity);
        }
    }
}
