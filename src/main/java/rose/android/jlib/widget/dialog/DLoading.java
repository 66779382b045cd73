package rose.android.jlib.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import rose.android.jlib.R;

/**
 * Loading dialog: a spinner with a hint. show* create and show one at once; showForce makes it
 * impossible to cancel with back or an outside touch. An instance can be shown and dismissed
 * again and again; show, dismiss and isShowing are safe to call in any state.
 */
public class DLoading extends DlgBase {

    private Object hint;
    private boolean showing;
    private TextView hintView;

    public static DLoading create(Context ctx, Object hint) {
        return create(ctx, hint, true);
    }

    public static DLoading create(Context ctx, Object hint, boolean cancelable) {
        DLoading dlg = new DLoading();
        dlg.hint = hint;
        dlg.setCancelable(cancelable);
        if (ctx instanceof Activity) dlg.selfHost((Activity) ctx);
        return dlg;
    }

    public static DLoading show(Context ctx) {
        return show(ctx, null);
    }

    public static DLoading show(Context ctx, Object hint) {
        return create(ctx, hint, true).show();
    }

    public static DLoading showForce(Context ctx) {
        return showForce(ctx, null);
    }

    public static DLoading showForce(Context ctx, Object hint) {
        return create(ctx, hint, false).show();
    }

    /** Sets the hint (String or string resource id); applied at once when the view exists. */
    public DLoading hint(Object hint) {
        this.hint = hint;
        applyHint();
        return this;
    }

    public DLoading show() {
        if (showing || !(mAct instanceof FragmentActivity) || mAct.isFinishing()) return this;
        FragmentManager fm = ((FragmentActivity) mAct).getSupportFragmentManager();
        if (fm.isStateSaved() || fm.isDestroyed()) return this;
        if (isAdded()) {
            // The removal of an earlier dismiss may still be queued.
            try {
                fm.executePendingTransactions();
            } catch (IllegalStateException ignored) {
            }
            if (isAdded()) return this;
        }
        showing = true;
        try {
            // Added at once, so a dismiss right after finds the fragment in place.
            showNow(fm, "DLoading");
        } catch (IllegalStateException e) {
            showing = false;
        }
        return this;
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (!isAdded()) return;
        try {
            dismissAllowingStateLoss();
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }

    @Override
    protected int sGetLayout() {
        return R.layout.d_loading;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hintView = view.findViewById(R.id._tv_loadingHint);
        getDialog().setCanceledOnTouchOutside(false);
        applyHint();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hintView = null;
    }

    private void applyHint() {
        if (hintView == null) return;
        CharSequence text = DialogHelper.text(hintView.getContext(), hint);
        hintView.setText(text);
        hintView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
