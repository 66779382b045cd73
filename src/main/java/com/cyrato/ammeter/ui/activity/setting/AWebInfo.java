/*
 * Shows a web page in a WebView under the top bar. Callers go through start, which puts a title
 * and a URL into the intent. onCreate reads both back, sets up the WebView and loads the URL after
 * passing it through HostResolver.page. The chrome client moves the progress bar as the page
 * loads. The view client takes over link navigation and loads each requested URL into the same
 * WebView. An empty URL closes the screen before any WebView setup.
 */
package com.cyrato.ammeter.ui.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;

import com.cyrato.ammeter.R;

import app.ui.TopBarActivity;

import http.HostResolver;

import rose.android.jlib.kit.log.Log4Android;

/**
 * Silences the lint warning for the String.format calls below, which build log text without an
 * explicit Locale.
 */
@SuppressLint("DefaultLocale")
public class AWebInfo extends TopBarActivity {

    @BindView(R.id._wv_)
    WebView _wv_;

    @BindView(R.id._pb_)
    ContentLoadingProgressBar _pb_;


    /**
     *
     * @param titleIdOrText  可以是 {@code int} 、 {@code String} 类型的变量
     */
    public static void start(Activity act, Object titleIdOrText, String url) {
        Intent intent = new Intent(act, AWebInfo.class);
        // A resource id is turned into its string here, so the extra is always a String; any other
        // type, null included, leaves the extra unset and onCreate reads a null title.
        if (titleIdOrText instanceof Integer) {
            intent.putExtra("intentDataTitle", act.getString(((Integer) titleIdOrText).intValue()));
        } else if (titleIdOrText instanceof String) {
            intent.putExtra("intentDataTitle", (String) titleIdOrText);
        }
        intent.putExtra("intentDataUrl", url);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_web_info);

        // These keys must match the ones written in start.
        String title = getIntent().getStringExtra("intentDataTitle");
        topBar.title(title);
        String url = getIntent().getStringExtra("intentDataUrl");
        // Without a URL there is nothing to show, so the screen closes; the return keeps the
        // WebView setup below from running on a finishing activity.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        _wv_.getSettings().setJavaScriptEnabled(true);//support javascript
        _wv_.getSettings().setBlockNetworkImage(false);//support load network picture
        // Every load goes to the network and ignores the cache, so pages always show current
        // content.
        _wv_.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Turns on DOM storage and the database API for pages that keep data in the browser.
        _wv_.getSettings().setDomStorageEnabled(true);
        _wv_.getSettings().setDatabaseEnabled(true);

        //5.0之后WebView默认不允许从https链接中去加载http链接
        _wv_.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Both clients are set before loadUrl so the first progress and navigation events reach
        // them.
        _wv_.setWebChromeClient(chromeClient);
        _wv_.setWebViewClient(webViewClient);

        _wv_.loadUrl(HostResolver.page(url));
    }

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView v, int p) {
            super.onProgressChanged(v, p);
            Log4Android.i(this, String.format("%s, progress : %d", v.getOriginalUrl(), p));
            _pb_.setProgress(p);
            // 100 is the last progress value, so the bar hides when a load completes; any lower
            // value, such as 10 at the start of a new navigation, shows it again.
            if (p == 100) {
                _pb_.hide();
            } else {
                _pb_.show();
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning false leaves console messages to the WebView's default handling.
            return false;
        }
    };

    private final WebViewClient webViewClient = new WebViewClient() {

        //默认false, 此处重写了该方法
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Log4Android.w(this, String.format("override: %s", request.getUrl()));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                _wv_.loadUrl(request.getUrl().toString());
            }
            // Returning true tells the WebView the app has handled the navigation; the loadUrl
            // above is what actually loads the page in this same view.
            return true;
        }

    };




    /**
     * Passes a string resource id, so start resolves the title with getString before opening the
     * fixed instructions page.
     */
    public static void startInstructions(Activity a) {
        AWebInfo.start(a, R.string.AM_cyratoAppInstructions, "https://mp.weixin.qq.com/s?__biz=MzAxOTExNTQ5MA==&mid=501802878&idx=1&sn=67ad36a7e25287abc331141ba2945bd5&chksm=03d7bbf334a032e5ea53ff0092f49568b52a2ddff67716545376cdc108eea2269ccecbc23ab6#rd");
    }

}
