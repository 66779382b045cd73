/*
 * A DialogFragment whose settings live in its own fields, written by the Builder before show. show
 * commits the fragment only through a fragment manager that can still take a transaction.
 * onCreateDialog builds a single-line EditText in a padded frame. The confirm listener is attached
 * once the dialog is shown, in place of the default handler, so the dialog closes only when
 * autoDismiss allows it. An instance recreated from saved state dismisses itself in onCreate.
 */
package rose.android.jlib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import rose.android.jlib.R;

/**
 * One-line input dialog. On confirm the text goes to the callback (and into the anchor with
 * fillAfterInput); with autoDismiss off the dialog stays open until the callback dismisses it.
 */
public class DInput extends DialogFragment {

    public interface Callback {
        void onInput(String text, DInput dialog);
    }

    private Object title;
    private Object bt;
    private Object hint;
    private String text;
    /**
     * type replaces this value as a whole, for example with InputType.TYPE_CLASS_NUMBER.
     */
    private int type = InputType.TYPE_CLASS_TEXT;
    private boolean autoDismiss = true;
    private boolean fillAfterInput = true;
    private TextView anchor;
    private Callback callback;
    private FragmentManager fraMgr;

    public static Builder builder() {
        return new Builder();
    }

    /** The context, when it is a FragmentActivity, gives the fragment manager to show on. */
    public static Builder builder(Context ctx) {
        Builder b = new Builder();
        // Any other context leaves fraMgr unset, and show then does nothing unless fraMgr is
        // given.
        if (ctx instanceof FragmentActivity) b.fraMgr(((FragmentActivity) ctx).getSupportFragmentManager());
        return b;
    }

    public static class Builder {
        private final DInput d = new DInput();

        public Builder title(Object title) {
            d.title = title;
            return this;
        }

        /** Confirm button text: String or string resource id. */
        public Builder bt(Object bt) {
            d.bt = bt;
            return this;
        }

        public Builder hint(Object hint) {
            d.hint = hint;
            return this;
        }

        /** Initial text of the input. */
        public Builder text(String text) {
            d.text = text;
            return this;
        }

        /** InputType flags of the input. */
        public Builder type(int type) {
            d.type = type;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            d.autoDismiss = autoDismiss;
            return this;
        }

        public Builder fillAfterInput(boolean fill) {
            d.fillAfterInput = fill;
            return this;
        }

        public Builder anchor(TextView anchor) {
            d.anchor = anchor;
            return this;
        }

        public Builder callback(Callback callback) {
            d.callback = callback;
            return this;
        }

        public Builder fraMgr(FragmentManager fm) {
            d.fraMgr = fm;
            return this;
        }

        public DInput build() {
            return d;
        }
    }

    public DInput show() {
        // Nothing is shown when the manager has saved its state or been destroyed, because
        // committing then would fail. show returns this in either case.
        if (fraMgr != null && !fraMgr.isStateSaved() && !fraMgr.isDestroyed()) show(fraMgr, "DInput");
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance has lost its callback and anchor, so close it instead of showing it.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context ctx = requireContext();
        EditText input = new EditText(ctx);
        input.setSingleLine(true);
        input.setInputType(type);
        input.setHint(DialogHelper.text(ctx, hint));
        if (text != null) {
            input.setText(text);
            // The cursor goes after the initial text.
            input.setSelection(input.getText().length());
        }
        FrameLayout box = new FrameLayout(ctx);
        // 20dp is turned into pixels: at density 2 that is 40px on the sides and 20px on top.
        int pad = (int) (20 * ctx.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad / 2, pad, 0);
        box.addView(input);

        CharSequence btText = DialogHelper.text(ctx, bt);
        AlertDialog dlg = new AlertDialog.Builder(ctx)
                .setTitle(DialogHelper.text(ctx, title))
                .setView(box)
                .setPositiveButton(btText != null ? btText : ctx.getText(R.string.HX_confirm), null)
                .setNegativeButton(R.string.HX_cancel, null)
                .create();
        // Set after show, so confirm only closes the dialog with autoDismiss.
        dlg.setOnShowListener(di -> dlg.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // The text is read at click time, so it reflects edits made after the dialog was
            // built.
            String value = input.getText().toString();
            if (fillAfterInput && anchor != null) anchor.setText(value);
            // The dialog is passed on so that, with autoDismiss off, the callback can close it
            // after validating.
            if (callback != null) callback.onInput(value, this);
            if (autoDismiss) dismissAllowingStateLoss();
        }));
        return dlg;
    }

    @Override
    public void dismiss() {
        // Does nothing when the fragment is not added, for example when show skipped it. Otherwise
        // the state-loss variant closes it even after state has been saved.
        if (!isAdded()) return;
        dismissAllowingStateLoss();
    }
}
