/*
 * Turns up to three agreement titles, each looked up as a string resource, into accent-coloured
 * tappable spans inside a given text, then puts the result in a TextView. A tap on a span goes
 * through LinkSpan, which opens AWebInfo with that title and a fixed page address.
 */
package app.helpers;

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

public class AgreementLinker {
    /**
     * Keeps the activity, title and address so a tap can open the page with no further lookup.
     */
    private static class LinkSpan extends ClickableSpan {
        private Activity activity;
        private String title;
        private String url;

        LinkSpan(Activity activity, String title, String url) {
            this.activity = activity;
            this.title = title;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            AWebInfo.start(activity, title, url);
        }
    }

    /**
     * Only the last occurrence of each title is linked, because lastIndexOf is used. When the
     * optional flag is true, each span is widened by one character on each side, so the characters
     * around the title are also coloured and tappable. For example, a title of length 3 at index 5
     * moves from 5..8 to 4..9. With the flag set, a title at index 0 gets a start of -1 and stays
     * plain, and the text should have a character after each title.
     */
    public static void linkAgreements(Activity activity, TextView tv, String txtToDisp, boolean... isChinese) {
        String privacyPolicy = activity.getString(R.string.AM_privacyPolicy);
        String registrationAgreement = activity.getString(R.string.AM_registrationAgreement);
        String serviceAgreement = activity.getString(R.string.AM_serviceAgreement);

        // pp index
        int ppStartIdx = txtToDisp.lastIndexOf(privacyPolicy);
        int ppEndIdx = ppStartIdx + privacyPolicy.length();

        // ra index
        int raStartIdx = txtToDisp.lastIndexOf(registrationAgreement);
        int raEndIdx = raStartIdx + registrationAgreement.length();

        // sa index
        int saStartIdx = txtToDisp.lastIndexOf(serviceAgreement);
        int saEndIdx = saStartIdx + serviceAgreement.length();

        // Only the first flag value is read; any extra values are ignored.
        if (isChinese.length > 0 && isChinese[0]) {
            --ppStartIdx;
            ++ppEndIdx;

            --raStartIdx;
            ++raEndIdx;

            --saStartIdx;
            ++saEndIdx;
        }
        SpannableStringBuilder styledString = new SpannableStringBuilder(txtToDisp);
        // A missing title gives lastIndexOf -1, so this check leaves it uncoloured; with the flag
        // set, such a start only moves further below zero.
        if (ppStartIdx >= 0) {
            styledString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorAccent)), ppStartIdx, ppEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledString.setSpan(new LinkSpan(activity, privacyPolicy, "https://docs.example:9443/static/AppPage/privacyagreement.html"),
                    ppStartIdx, ppEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (raStartIdx >= 0) {
            styledString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorAccent)), raStartIdx, raEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledString.setSpan(new LinkSpan(activity, registrationAgreement, "http://docs.example:9001/static/AppPage/RegistrationAgreement.htm"),
                    raStartIdx, raEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (saStartIdx >= 0) {
            styledString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorAccent)), saStartIdx, saEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledString.setSpan(new LinkSpan(activity, serviceAgreement, "http://docs.example:9001/static/AppPage/RegistrationAgreement.htm"),
                    saStartIdx, saEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(styledString);
    }
}
