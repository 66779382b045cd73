/*
 * Reads, writes and edits the "t_r_coeff" entry in the Param map of a Node or Terminal. The value
 * stored is the turns ratio times 100, kept as an int; other object types are ignored. The dialog
 * shows the current value divided by 100 and reads two integer fields. It computes
 * first/second*100, checks that the result is between 50 and 20000, and sends it to the server. It
 * changes the local map, calls the callback and closes only after the server call succeeds.
 */
package com.cyrato.ammeter.device;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.ApiClient;
import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.db2.entity.Terminal;
import com.cyrato.ammeter.listener.IntCallback;
import app.api2.HttpEngine;
import app.api2.LoadingCallback;
import app.request2.ParamValueRequest;
import com.cyrato.ammeter.http.response.PlainResponseJ;

import app.util.time.ToastHandler;

import rose.android.jlib.widget.dialog.DConfirmCancel;

/**
 * 变比系数助手
 */
public class TurnsRatioHelper {
    /**
     * 获取变比系数
     */
    @Deprecated
    public static int getTurnsRatio(Object object) {
        // A missing entry fails on unboxing and a wrong type fails on the cast; both are caught,
        // so either gives 0.
        try {
            if (object instanceof Node) {
                return (((Node) object).getParam() == null) ?
                        0 : (Integer) ((Node) object).getParam().get("t_r_coeff");
            } else if (object instanceof Terminal) {
                return (((Terminal) object).getParam() == null) ?
                        0 : (Integer) ((Terminal) object).getParam().get("t_r_coeff");
            }
        } catch (Exception ignored) {
        }

        return 0;
    }

    @Deprecated
    public static void setTurnsRatio(Object object, int coefficient) {
        // When Param is null nothing is stored, and objects that are neither Node nor Terminal are
        // ignored.
        if(object instanceof Node) {
            Node node = (Node) object;
            if(node.getParam() != null) node.getParam().put("t_r_coeff", coefficient);
        } else if(object instanceof Terminal) {
            Terminal terminal = (Terminal) object;
            if(terminal.getParam() != null) terminal.getParam().put("t_r_coeff", coefficient);
        }
    }

    @Deprecated
    public static void showTurnsRatioDialog(Activity host, Object object, IntCallback function) {
        DConfirmCancel.builder(host)
                .layout(R.layout.d_turns_ratio_coefficient_modify)
                .bt(host.getString(R.string.AM_change))
                .init(dConfirmCancel -> {  // 当前系数
                    ((TextView) dConfirmCancel.view(R.id._tv_currentCoefficient)).setText(String.format("当前值: %1$s", String.valueOf(getTurnsRatio(object) / 100f)));
                })
                .click((dConfirmCancel, yes) -> {  // 确定
                    EditText etCoefficient0 = (EditText) dConfirmCancel.view(R.id._et_coefficient0);
                    EditText etCoefficient1 = (EditText) dConfirmCancel.view(R.id._et_coefficient1);

                    String s0 = etCoefficient0.getText().toString();
                    String s1 = etCoefficient1.getText().toString();
                    if(!TextUtils.isEmpty(s0) && !TextUtils.isEmpty(s1)) {
                        float coefficient = 0;
                        try {
                            // Input with a decimal point, such as "1.5", fails parseInt and shows
                            // the invalid-input toast.
                            float s0f = Integer.parseInt(s0);
                            float s1f = Integer.parseInt(s1);
                            // Float division by zero does not throw: "3" over "0" gives Infinity
                            // and "0" over "0" gives NaN, and the range check below rejects both.
                            coefficient = (s0f / s1f) * 100;
                        } catch (Exception ignored) {
                            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
                            return;
                        }
                        // This allows ratios from 0.5 to 200; for example 300 over 5 gives 6000,
                        // which passes.
                        if(Float.isNaN(coefficient) || coefficient < 50 || coefficient > 20000) {
                            ToastHandler.getInstance().showResourceToast(R.string.AM_turnsRatioCoefficientRange);
                            return;
                        }
                        // The cast truncates, so 2 over 3 gives 66.66… and is stored as 66.
                        int coeff = (int) coefficient;
                        if(object instanceof Node) {
                            // For a Node the server call goes through HttpEngine. The local write
                            // happens only in onSuccess, so the dialog stays open if that is never
                            // reached.
                            HttpEngine.execute(new ParamValueRequest(((Node) object).getNid(), "t_r_coeff", coeff),
                                    new LoadingCallback<PlainResponseJ>(host) {
                                        @Override
                                        public void onSuccess(PlainResponseJ plainResponse) {
                                            super.onSuccess(plainResponse);
                                            setTurnsRatio(object, coeff);
                                            if(function != null) function.onResult(coeff);
                                            yes.dismiss();
                                        }
                                    });
                        } else if(object instanceof Terminal) {
                            // For a Terminal the local write, the callback and the dismiss sit
                            // inside map, so they run only when setTerminalParam emits.
                            ApiClient.getInstance().setTerminalParam(host, ((Terminal) object).getCid(), "t_r_coeff", coeff).map(terminal -> {
                                setTurnsRatio(object, coeff);
                                if(function != null) function.onResult(coeff);
                                yes.dismiss();
                                return terminal;
                            }).subscribe();
                        }
                    } else {
                        // Either field left empty shows the input hint and keeps the dialog open.
                        ToastHandler.getInstance().showResourceToast(R.string.AM_turnsRatioCoefficientInputHint);
                    }

                })
                .create()
                .show();
    }

}
