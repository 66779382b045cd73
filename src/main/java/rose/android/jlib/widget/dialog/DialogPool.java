package rose.android.jlib.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import rose.android.jlib.R;

/**
 * Ready-made message dialogs. A message is a String or a string resource id. Confirm dialogs also
 * take an Object[] {title, message, positive text, negative text}, where missing entries and ""
 * fall back to no title / no message / the default button texts.
 */
public class DialogPool {

    /**
     * A message with one OK button, shown at once.
     */
    public static AlertDialog Toast(Context ctx, Object msg) {
        return Toast(ctx, msg, null);
    }

    /**
     * A message with one OK button, shown at once. With a listener the dialog cannot be cancelled,
     * so the listener always runs when it closes.
     */
    public static AlertDialog Toast(Context ctx, Object msg, DialogInterface.OnClickListener onOk) {
        AlertDialog dlg = newDlg(ctx, 0);
        dlg.setMessage(DialogHelper.text(ctx, msg));
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, ctx.getText(R.string.HX_confirm), onOk);
        dlg.setCancelable(onOk == null);
        return show(ctx, dlg);
    }

    /**
     * Confirm / cancel dialog; the listener runs on confirm, cancel just closes.
     */
    public static AlertDialog Confirm(Context ctx, Object msg, DialogInterface.OnClickListener onConfirm) {
        return confirm(ctx, msg, null, true, onConfirm);
    }

    /**
     * Confirm / cancel dialog whose confirm button reads positiveText.
     */
    public static AlertDialog Confirm(Context ctx, Object msg, Object positiveText, DialogInterface.OnClickListener onConfirm) {
        return confirm(ctx, msg, positiveText, true, onConfirm);
    }

    /**
     * Confirm dialog that cannot be cancelled: listeners[0] runs on the positive button,
     * listeners[1] (if given) on the negative one.
     */
    public static AlertDialog CONFIRM(Context ctx, Object msg, DialogInterface.OnClickListener... listeners) {
        return confirm(ctx, msg, null, false, listeners);
    }

    /**
     * An empty AlertDialog with the given theme (0: the context's). A context that is not an
     * activity gets an application overlay window, so the dialog can show without one.
     */
    public static AlertDialog NewContextDlg(Context ctx, int theme) {
        return newDlg(ctx, theme);
    }

    private static AlertDialog confirm(Context ctx, Object msg, Object positiveText, boolean cancelable, DialogInterface.OnClickListener... listeners) {
        Object[] args = msg instanceof Object[] ? (Object[]) msg : new Object[]{msg};
        Object title = null, message, positive = positiveText, negative = null;
        if (args.length == 1) {
            message = args[0];
        } else {
            title = args[0];
            message = args[1];
            if (args.length > 2) positive = args[2];
            if (args.length > 3) negative = args[3];
        }
        CharSequence pos = DialogHelper.text(ctx, positive);
        CharSequence neg = DialogHelper.text(ctx, negative);

        AlertDialog dlg = newDlg(ctx, 0);
        dlg.setTitle(DialogHelper.text(ctx, title));
        dlg.setMessage(DialogHelper.text(ctx, message));
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, pos != null ? pos : ctx.getText(R.string.HX_confirm),
                listeners != null && listeners.length > 0 ? listeners[0] : null);
        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, neg != null ? neg : ctx.getText(R.string.HX_cancel),
                listeners != null && listeners.length > 1 ? listeners[1] : null);
        dlg.setCancelable(cancelable);
        return show(ctx, dlg);
    }

    private static AlertDialog newDlg(Context ctx, int theme) {
        Context themed = theme != 0 ? new ContextThemeWrapper(ctx, theme) : ctx;
        AlertDialog dlg = new AlertDialog.Builder(themed).create();
        if (!(ctx instanceof Activity)) {
            Window win = dlg.getWindow();
            if (win != null) {
                win.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        return dlg;
    }

    private static AlertDialog show(Context ctx, AlertDialog dlg) {
        // A finishing activity has no window left to attach the dialog to.
        if (ctx instanceof Activity && ((Activity) ctx).isFinishing()) return dlg;
        dlg.show();
        return dlg;
    }
}
