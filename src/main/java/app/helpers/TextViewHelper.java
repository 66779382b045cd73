/*
 * Static helpers for TextView and EditText content: a red dot drawn at the end of a label, prefix
 * text from resources, a span that colours or resizes the part after a prefix, and required-field
 * checks. Each check reports the first problem as a short toast.
 */
package app.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrato.ammeter.R;

import rose.android.jlib.kit.data.Formater;

@SuppressWarnings("unused")
public class TextViewHelper {

    public static void setRedDotIndicator(TextView tv) {
        final Resources res = tv.getResources();
        // clearDotIndicator sets the same padding, so the two methods only swap the end drawable.
        tv.setCompoundDrawablePadding(res.getDimensionPixelOffset(R.dimen.padding_middle));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sh_red_dot, 0);
    }

    public static void setPrefixText(final TextView tv, final int resPrefixId, String value) {
        tv.setText(String.format("%1$s%2$s", tv.getContext().getString(resPrefixId), value));
    }

    public static void setStyledText(TextView tv, final Object prefix, String suffix) {
        setStyledTextWithColor(tv, prefix, suffix, null);
    }

    /**
     * prefix may be a String or a string resource id; anything else, including null, counts as
     * empty. colorize picks the span: a String is parsed by Color.parseColor, an Integer is a
     * colour value, a Float is a relative text size, and other values add no span. For prefix
     * "Total: " and suffix "12", the span covers indices 7 to 9.
     */
    public static void setStyledTextWithColor(TextView tv, final Object prefix, String suffix, Object colorize) {
        String prefixStr = "";
        if (prefix instanceof String) {
            prefixStr = (String) prefix;
        } else if (prefix instanceof Integer) {
            prefixStr = tv.getResources().getString((Integer) prefix);
        }

        // A null suffix appends the text "null".
        String text2Fmt = prefixStr + suffix;
        int len = text2Fmt.length();
        Spannable spannable = new SpannableString(text2Fmt);

        if (colorize instanceof String) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor((String) colorize)), prefixStr.length(), len,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (colorize instanceof Integer) {
            spannable.setSpan(new ForegroundColorSpan((Integer) colorize), prefixStr.length(), len,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (colorize instanceof Float) {
            spannable.setSpan(new RelativeSizeSpan((Float) colorize), prefixStr.length(), len,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        tv.setText(spannable);
    }

    public static void clearDotIndicator(TextView tv) {
        final Resources res = tv.getResources();
        tv.setCompoundDrawablePadding(res.getDimensionPixelOffset(R.dimen.padding_middle));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Stops at the first failing field, so at most one toast shows, and an empty argument list
     * returns true. An empty field shows its hint as the toast, if it has one.
     */
    public static boolean validateRequired(EditText... list) {
        for (EditText et : list) {
            String value = et.getText() == null ? "" : et.getText().toString();
            if (TextUtils.isEmpty(value)) {
                if (et.getHint() != null) {
                    Toast.makeText(et.getContext(), et.getHint().toString(), Toast.LENGTH_SHORT).show();
                }
                return false;
            } else if (et.getInputType() == InputType.TYPE_CLASS_PHONE) {
                if (!(Formater.isMobile(et.getText().toString()))) {
                    Toast.makeText(et.getContext(), R.string.AM_phoneInputWrongToast, Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                et.getInputType();
            }
        }
        return true;
    }

    public static void showSelectToast(Context context, int titleId) {
        final String tip = String.format(context.getString(R.string.AM_selectHint), context.getString(titleId));
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }

    public static void showEmptyToast(Context context, int titleId) {
        String title = context.getString(titleId);
        // Removes every colon from the title, so a label like "Name:" reads cleanly inside the
        // hint.
        if (title.contains(":")) {
            title = title.replace(":", "");
        }
        final String tip = String.format(context.getString(R.string.AM_inputHint), title);
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Gives the same toast as showEmptyToast, using the EditText's context, and returns whether
     * the field has text.
     */
    public static boolean checkNotEmpty(EditText editText, int titleId) {
        if (!TextUtils.isEmpty(editText.getText())) {
            return true;
        }

        Context context = editText.getContext();
        String title = context.getString(titleId);
        if (title.contains(":")) {
            title = title.replace(":", "");
        }

        final String tip = String.format(context.getString(R.string.AM_inputHint), title);
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
        return false;
    }
}
