/*
 * Holds chart settings (axis labels, data, scale start, end and step, size and title) that Java
 * code and script in a WebView both read and write. Each method carries @JavascriptInterface so
 * script can call it once this object is added to the WebView.
 */
package com.cyrato.ammeter.chart.testchartjs;

import android.webkit.JavascriptInterface;

public class ChartParameter {
    /**
     * Kept as a plain string and handed to script unchanged; nothing here parses it.
     */
    private String xAxisLabels;
    private String datas;
    private double endScale;
    private int height;
    private double scaleSpace;
    private double startScale;
    private String title;
    private int width;

    /**
     * Labels and data use paired overloads, with no argument to read and one argument to write,
     * while the other fields use get/set names; script must call these exact names.
     */
    @JavascriptInterface
    public void datas(String datas) {
        this.datas = datas;
    }

    @JavascriptInterface
    public String xAxisLabels() {
        return this.xAxisLabels;
    }

    @JavascriptInterface
    public String datas() {
        return this.datas;
    }

    @JavascriptInterface
    public void xAxisLabels(String xAxisLabels) {
        this.xAxisLabels = xAxisLabels;
    }

    @JavascriptInterface
    public double getEndScale() {
        return this.endScale;
    }

    @JavascriptInterface
    public int getHeight() {
        return this.height;
    }

    @JavascriptInterface
    public double getScaleSpace() {
        return this.scaleSpace;
    }

    @JavascriptInterface
    public double getStartScale() {
        return this.startScale;
    }

    @JavascriptInterface
    public String getTitle() {
        return this.title;
    }

    @JavascriptInterface
    public int getWidth() {
        return this.width;
    }

    @JavascriptInterface
    public void setEndScale(double endScale) {
        this.endScale = endScale;
    }

    @JavascriptInterface
    public void setHeight(int height) {
        this.height = height;
    }

    @JavascriptInterface
    public void setScaleSpace(double scaleSpace) {
        this.scaleSpace = scaleSpace;
    }

    @JavascriptInterface
    public void setStartScale(double startScale) {
        this.startScale = startScale;
    }

    @JavascriptInterface
    public void setTitle(String title) {
        this.title = title;
    }

    @JavascriptInterface
    public void setWidth(int width) {
        this.width = width;
    }

}
