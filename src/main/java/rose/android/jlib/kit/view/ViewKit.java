package rose.android.jlib.kit.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import rose.android.jlib.R;

public class ViewKit {

    /**
     * Hides the soft keyboard from each view and clears its focus; null views are skipped.
     */
    public static void hideInputMgr(View... views) {
        for (View v : views) {
            if (v == null) continue;
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            v.clearFocus();
        }
    }

    /**
     * True when every field holds non-blank text. The first empty one gets an error mark and the
     * focus, and false is returned.
     */
    public static boolean inputCheck(EditText... inputs) {
        for (EditText et : inputs) {
            if (TextUtils.isEmpty(et.getText() == null ? null : et.getText().toString().trim())) {
                et.setError(et.getContext().getString(R.string.HX_inputRequired));
                et.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the label resource after the prefix resource, e.g. "Status: " + "online".
     */
    public static void deco(TextView tv, int prefixRes, Object value) {
        tv.setText(tv.getContext().getString(prefixRes) + value);
    }

    /**
     * Toast asking to select the thing named by the string resource.
     */
    public static void selectCheckToast(Context context, int nameRes) {
        Toast.makeText(context, context.getString(R.string.HX_pleaseSelect_, context.getString(nameRes)), Toast.LENGTH_SHORT).show();
    }
}
