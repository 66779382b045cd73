/*
 * Helpers that style TextView text, show input-hint toasts and check EditText fields.
 * setPrefixedText joins a prefix, given as a string or a string resource id, with the text, and
 * styles only the text part by colour or relative size. The check methods return false after
 * showing one toast for the first field that fails.
 */
package com.cyrato.ammeter.format;

import android.content.Context;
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

public class TextSpanKit {

    public static void setPrefixedText(TextView tv, Object prefix, String text) {
        setPrefixedText(tv, prefix, text, null);
    }

    public static void clearDrawable(TextView tv) {
        // Keeps the same padding as showRedDot while removing every compound drawable.
        tv.setCompoundDrawablePadding(tv.getResources().getDimensionPixelOffset(R.dimen.padding_middle));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * 指定前缀(可以是R资源)字符后边显示其他字符, 且可给内容指定颜色, 颜色支持颜色值方式: #000000 , 颜色整数值方式, RelativeSizeSpan 百分比
     * @param tv TextView
     * @param prefix 前缀
     * @param text 内容
     * @param content 内容样式，如：Float类型，将显示 RelativeSizeSpan 百分比
     */
    public static void setPrefixedText(TextView tv, Object prefix, String text, Object content) {
        // Any prefix that is neither a String nor an Integer, null included, becomes an empty
        // prefix.
        String strPrefix = "";
        if(prefix instanceof String){
            strPrefix = (String)prefix;
        }else if(prefix instanceof Integer){//如果是int类型
            strPrefix = tv.getResources().getString((int)prefix);
        }

        String string = strPrefix + text;
        // The styled range runs from the prefix length to the end, so prefix "Total: " with text
        // "12" styles indices 7 to 9.
        int index = strPrefix.length();

        // 根据传入的字符串创建一个SpannableString对象
        Spannable spannable = new SpannableString(string);

        // 设置text的颜色
        if(content instanceof String){
            // A String must be a colour that Color.parseColor accepts, such as "#000000";
            // parseColor throws IllegalArgumentException otherwise.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor((String)content)), index, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }else if(content instanceof Integer){ //如果是int类型
            spannable.setSpan(new ForegroundColorSpan((Integer) content), index, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }else if(content instanceof Float){ //如果是Float类型
            // A Float scales the text, so 1.5f draws it at 150% of the view's size; null or any
            // other type leaves the text unstyled.
            spannable.setSpan(new RelativeSizeSpan((Float) content), index, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//百分比
        }

        tv.setText(spannable);
    }

    public static void showSelectToast(Context context, int name_res){
        Toast.makeText(context, String.format(context.getString(R.string.AM_selectHint), context.getString(name_res)), Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示“标签资源 + 值”的文本
     */
    public static void setFormattedText(TextView tv, int labelRes, String value) {
        tv.setText(String.format("%1$s%2$s", tv.getContext().getString(labelRes), value));
    }



    /**显示小红点*/
    public static void showRedDot(TextView tv) {
        tv.setCompoundDrawablePadding(tv.getResources().getDimensionPixelOffset(R.dimen.padding_middle));
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sh_red_dot, 0);
    }

    public static boolean checkFieldsFilled(EditText... ets){
        boolean pass = true;

        // Stops at the first failing field, so only one toast appears; an empty argument list
        // passes.
        for(EditText et : ets){
            String text = et.getText() == null ? "" : et.getText().toString();
            if(TextUtils.isEmpty(text)){
                // A field without a hint fails without any toast.
                if(et.getHint() != null) Toast.makeText(et.getContext(), et.getHint().toString(), Toast.LENGTH_SHORT).show();
                pass = false;

                break;
            } else if(et.getInputType() == InputType.TYPE_CLASS_PHONE){//电话号码
                if(!Formater.isMobile(et.getText().toString())) {
                    Toast.makeText(et.getContext(), R.string.AM_phoneInputWrongToast, Toast.LENGTH_SHORT).show();
                    pass = false;
                    break;
                }
            } else if(et.getInputType() == InputType.TYPE_CLASS_TEXT) {
                // 其他输入类型暂不检测
            }
        }

        return pass;
    }



    public static boolean checkNotEmpty(EditText et, int name_res){
        CharSequence text = et.getText();
        if(TextUtils.isEmpty(text)){
            Context context = et.getContext();
            String key = context.getString(name_res);
            // Removes every colon from the label, so "Name:" becomes "Name" before it goes into
            // the input hint.
            if(key.contains(":")) key = key.replace(":", "");
            Toast.makeText(context, String.format(context.getString(R.string.AM_inputHint), key), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Shows the same colon-stripped hint as checkNotEmpty without checking any field.
     */
    public static void showInputHint(Context context, int name_res){
        String key = context.getString(name_res);
        if(key.contains(":")) key = key.replace(":", "");
        Toast.makeText(context, String.format(context.getString(R.string.AM_inputHint), key), Toast.LENGTH_SHORT).show();
    }

}
