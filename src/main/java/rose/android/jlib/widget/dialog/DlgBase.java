package rose.android.jlib.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the layout dialogs: a DialogFragment without title whose content is sGetLayout().
 * Subclasses set up their views in onViewCreated and may adjust the window in onDlgWindowAppend.
 * The host activity is given with selfHost, and selfShow shows the dialog on it.
 */
public abstract class DlgBase extends DialogFragment {

    /** Host activity (from selfHost, or the one the fragment is attached to). */
    protected Activity mAct;
    /** Horizontal window padding in px; with 0 or more the window spans the screen width. -1 keeps the default size. */
    protected int mPadding = -1;
    /** Dialog theme given to setStyle in onCreate; 0 is the default dialog theme. */
    protected int mTheme = 0;

    @LayoutRes
    protected abstract int sGetLayout();

    public DlgBase selfHost(Activity act) {
        mAct = act;
        return this;
    }

    /** Shows the dialog on the host activity, tagged with the class name. */
    public void selfShow() {
        selfShow(getClass().getName());
    }

    public void selfShow(String tag) {
        if (!(mAct instanceof FragmentActivity)) return;
        FragmentManager fm = ((FragmentActivity) mAct).getSupportFragmentManager();
        if (fm.isStateSaved() || fm.isDestroyed()) return;
        show(fm, tag);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (mAct == null && context instanceof Activity) mAct = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, mTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(sGetLayout(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            onDlgWindowAppend(getDialog().getWindow());
        }
    }

    /**
     * Called each time the dialog window is shown. The default applies mPadding.
     */
    protected void onDlgWindowAppend(Window win) {
        if (mPadding < 0) return;
        View decor = win.getDecorView();
        decor.setPadding(mPadding, decor.getPaddingTop(), mPadding, decor.getPaddingBottom());
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
    }
}
