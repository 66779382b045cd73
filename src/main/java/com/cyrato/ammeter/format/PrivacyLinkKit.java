/*
 * Turns agreement names inside a sentence into accent-coloured clickable text that opens AWebInfo
 * with the name as title and a fixed page address. linkAgreements looks up three names from
 * resources, puts a colour span and a UrlClickSpan on the same range for each name it finds, and
 * sets the result on the TextView.
 */
package com.cyrato.ammeter.format;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.setting.AWebInfo;

/** 协议服务型文本 */
public class PrivacyLinkKit {

    /**
     * 链接隐私协议等
     * @param activity activity
     * @param textView tv
     * @param content 内容
     * @param ignoreLinkSharp 是否将两侧的“《》”一并标记为链接
     */
    public static void linkAgreements(Activity activity, TextView textView, String content, boolean... ignoreLinkSharp) {
        String privacy = activity.getString(R.string.AM_privacyPolicy);
        String registration = activity.getString(R.string.AM_registrationAgreement);
        String service = activity.getString(R.string.AM_serviceAgreement);

        // lastIndexOf means only the last occurrence of each name is linked; a name absent from
        // content gives -1 and is skipped below.
        int start1 = content.lastIndexOf(privacy);
        int end1 = start1 + privacy.length();
        int start2 = content.lastIndexOf(registration);
        int end2 = start2 + registration.length();
        int start3 = content.lastIndexOf(service);
        int end3 = start3 + service.length();

        // 范围向两侧各扩一个字符，把“《》”也包含进来
        if(ignoreLinkSharp.length > 0 && ignoreLinkSharp[0]) {
            // For example, a 4-character name at index 5 covers 4 to 10 instead of 5 to 9, and a
            // missing name's -1 becomes -2, so it stays skipped.
            start1 -= 1;
            end1 += 1;
            start2 -= 1;
            end2 += 1;
            start3 -= 1;
            end3 += 1;
        }

        // Sets intervals
        SpannableStringBuilder spanStr = new SpannableStringBuilder(content);
        // The colour span and the click span share one range, so exactly the coloured text
        // responds to taps.
        if(start1 >= 0) {
            spanStr.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorAccent)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new UrlClickSpan(activity, privacy, "https://pages.example:9443/static/AppPage/#/PrivacyAgreement"), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if(start2 >= 0) {
            spanStr.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorAccent)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new UrlClickSpan(activity, registration, "http://pages.example:9001/static/AppPage/RegistrationAgreement.htm"), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if(start3 >= 0) {
            spanStr.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorAccent)), start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new UrlClickSpan(activity, service, "http://pages.example:9001/static/AppPage/RegistrationAgreement.htm"), start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, and the
        // links would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanStr);
    }

    /**
     * Holds the activity, title and address captured when the link is made, and opens AWebInfo
     * with them on click.
     */
    private static class UrlClickSpan extends ClickableSpan {
        private String url;
        private String title;
        private Activity activity;
        UrlClickSpan(Activity activity, String title, String url) {
            this.activity = activity;
            this.title = title;
            this.url = url;
        }
        @Override
        public void onClick(View widget) {
            AWebInfo.start(activity, title, url);
        }
    }

}
