/*
 * Vibrates the device once for the given number of milliseconds through the system vibrator
 * service.
 */
package app.helpers;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtils {

    /**
     * 实现手机震动 AndroidManifest.xml配置权限- android.permission.VIBRATE
     *
     * @param time 震动时长，毫秒为单位
     */

    public static void vibrate2(Context context, long time) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(time);
    }
}
