/*
 * Abstract fragment base that holds a withdraw-action listener and a zoom scale, both set through
 * setters by whoever creates the subclass.
 */
package com.cyrato.ammeter.ui.fragment;

import com.cyrato.ammeter.ui._interface_.WithdrawActionListener;

import rose.android.jlib.components.FBase;

public abstract class FBaseCallback extends FBase {

    protected WithdrawActionListener callback;
    protected float scale;

    public void setScale2(float zoomScale) {
        this.scale = zoomScale;
    }

    public void setCallback(WithdrawActionListener callback) {
        this.callback = callback;
    }
}
