package rose.android.jlib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Map;
import java.util.WeakHashMap;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import rose.android.jlib.R;

/**
 * Small helpers that restyle the buttons or the window of a dialog. Button changes need the
 * buttons to exist, so they are applied when the dialog shows (or at once if it already shows).
 */
public class DialogHelper {

    private static final int[] BUTTONS = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE};

    /** Styling queued for a dialog that has not shown yet, run together when it shows. */
    private static final Map<DialogInterface, Runnable> PENDING = new WeakHashMap<>();

    /**
     * Spreads the visible buttons over the whole button bar, each centered in an equal share.
     */
    public static AlertDialog BtnCenter(AlertDialog dialog) {
        onShown(dialog, () -> {
            for (int which : BUTTONS) {
                Button bt = dialog.getButton(which);
                if (bt == null) continue;
                ViewGroup.LayoutParams lp = bt.getLayoutParams();
                if (lp instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;
                    llp.width = 0;
                    llp.weight = 1;
                    llp.gravity = Gravity.CENTER;
                    bt.setLayoutParams(llp);
                }
                bt.setGravity(Gravity.CENTER);
            }
            // The spacer between neutral and the other buttons would take space from them.
            View spacer = dialog.findViewById(androidx.appcompat.R.id.spacer);
            if (spacer != null) spacer.setVisibility(View.GONE);
        });
        return dialog;
    }

    /**
     * Makes the buttons flat (no background). colorRes gives the text color resource of the
     * negative, neutral and positive button in that order; null (or a missing entry) keeps
     * colorPrimary.
     */
    public static AlertDialog BtnFlat(AlertDialog dialog, int[] colorRes) {
        onShown(dialog, () -> {
            Context ctx = dialog.getContext();
            for (int i = 0; i < BUTTONS.length; i++) {
                Button bt = dialog.getButton(BUTTONS[i]);
                if (bt == null) continue;
                bt.setBackgroundColor(Color.TRANSPARENT);
                int res = colorRes != null && i < colorRes.length && colorRes[i] != 0 ? colorRes[i] : R.color.colorPrimary;
                bt.setTextColor(ContextCompat.getColor(ctx, res));
            }
        });
        return dialog;
    }

    /**
     * Sets the horizontal padding (px) of the dialog window, which spans the screen width, so the
     * content keeps that distance from the screen edges.
     */
    public static Dialog Padding(Dialog dialog, int left, int right) {
        Window win = dialog.getWindow();
        if (win == null) return dialog;
        View decor = win.getDecorView();
        decor.setPadding(left, decor.getPaddingTop(), right, decor.getPaddingBottom());
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        return dialog;
    }

    /** Text of a String/CharSequence or a string resource id; null, 0 and "" give null. */
    static CharSequence text(Context ctx, Object o) {
        if (o == null) return null;
        if (o instanceof Integer) {
            int id = (Integer) o;
            return id == 0 ? null : ctx.getText(id);
        }
        CharSequence s = o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
        return s.length() == 0 ? null : s;
    }

    private static void onShown(AlertDialog dialog, Runnable r) {
        if (dialog.isShowing()) {
            r.run();
        } else {
            Runnable prev = PENDING.get(dialog);
            Runnable all = prev == null ? r : () -> { prev.run(); r.run(); };
            PENDING.put(dialog, all);
            dialog.setOnShowListener(d -> { PENDING.remove(d); all.run(); });
        }
    }
}
