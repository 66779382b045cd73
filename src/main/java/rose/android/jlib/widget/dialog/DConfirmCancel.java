package rose.android.jlib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;

import rose.android.jlib.R;

/**
 * Dialog around a caller's layout with a confirm and a cancel button. init runs once the layout is
 * inflated (to fill it); click runs on confirm and does not close the dialog, so the caller can
 * validate first and dismiss the given Dialog itself. Cancel closes it.
 */
public class DConfirmCancel {

    public interface Init {
        void init(DConfirmCancel d);
    }

    public interface Click {
        void click(DConfirmCancel d, Dialog dialog);
    }

    private final Context ctx;
    private int layout;
    private Object title;
    private Object bt;
    private Init init;
    private Click click;
    private View content;
    private AlertDialog dialog;

    private DConfirmCancel(Context ctx) {
        this.ctx = ctx;
    }

    public static Builder builder(Context ctx) {
        return new Builder(ctx);
    }

    public static class Builder {
        private final DConfirmCancel d;

        private Builder(Context ctx) {
            d = new DConfirmCancel(ctx);
        }

        public Builder layout(@LayoutRes int layout) {
            d.layout = layout;
            return this;
        }

        /** Dialog title: String or string resource id. */
        public Builder title(Object title) {
            d.title = title;
            return this;
        }

        /** Confirm button text: String or string resource id. */
        public Builder bt(Object bt) {
            d.bt = bt;
            return this;
        }

        public Builder init(Init init) {
            d.init = init;
            return this;
        }

        public Builder click(Click click) {
            d.click = click;
            return this;
        }

        public DConfirmCancel create() {
            d.build();
            return d;
        }
    }

    private void build() {
        if (layout != 0) content = LayoutInflater.from(ctx).inflate(layout, null);
        CharSequence btText = DialogHelper.text(ctx, bt);
        dialog = new AlertDialog.Builder(ctx)
                .setTitle(DialogHelper.text(ctx, title))
                .setView(content)
                .setPositiveButton(btText != null ? btText : ctx.getText(R.string.HX_confirm), null)
                .setNegativeButton(R.string.HX_cancel, null)
                .create();
        // Set after show, so a confirm click does not close the dialog by itself.
        dialog.setOnShowListener(di -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (click != null) click.click(this, dialog);
            else dialog.dismiss();
        }));
        if (init != null) init.init(this);
    }

    public DConfirmCancel show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** A view of the layout by id. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        return content == null ? null : (T) content.findViewById(id);
    }

    /** Text of a TextView/EditText of the layout. */
    public String text(int id) {
        TextView tv = view(id);
        return tv == null || tv.getText() == null ? "" : tv.getText().toString();
    }
}
