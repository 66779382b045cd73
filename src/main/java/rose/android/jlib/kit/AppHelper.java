package rose.android.jlib.kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class AppHelper {

    /**
     * Starts the activity class; from a non-Activity context it starts in a new task.
     */
    public static void start(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
