package rose.android.jlib.kit.view;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import rose.android.jlib.R;

public class ClickHelper {

    /**
     * Asks whether to leave an edit screen without saving; confirming finishes the activity.
     */
    public static void editExitConfirm(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.HX_editExitConfirm)
                .setPositiveButton(R.string.HX_confirm, (d, w) -> activity.finish())
                .setNegativeButton(R.string.HX_cancel, null)
                .show();
    }
}
