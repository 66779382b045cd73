/*
 * A WebView whose constructor gets a context built from an empty Configuration on API levels 21
 * and 22, and the given context on every other level.
 */
package com.cyrato.ammeter.tools.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class X5WebView extends WebView {


    public X5WebView(Context context, AttributeSet attrs) {
        super(createCompatContext(context), attrs, 0);
    }

    /**
     * Must be static because it runs as the argument to super, before the instance exists.
     */
    private static Context createCompatContext(Context context) {
        Context attachContext = context;
        // API 21 and 22 get a configuration context of their own
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachContext = context.createConfigurationContext(new Configuration());
        }
        return attachContext;
    }
}
