/*
 * Shows and edits a coefficient kept as an integer under "t_r_coeff" in the Param map of a Node or
 * a Terminal, the two types the Object parameter is checked against. The dialog displays the
 * stored value divided by 100 and reads two integers from the user. It turns their ratio into a
 * percentage and, if that lies between 50 and 20000, sends it to the server. Only after the server
 * accepts does the code write the new value into the local Param map, notify the listener and
 * close the dialog.
 */
package app.ammeter.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.db2.entity.Terminal;

import api.AmmeterApi;

import app.api2.HttpEngine;
import app.api2.LoadingCallback;
import app.request2.ParamValueRequest;

import app.callback.OnCoefficientChangedListener;

import rose.android.jlib.widget.dialog.DConfirmCancel;

import app.util.time.ToastHandler;

import com.cyrato.ammeter.http.response.PlainResponseJ;

/**
 * 变比系数dialog
 *
 */
public class TurnsRatioDialog {

    /**
     * 展示变比系数弹框
     *
     * @param activity
     * @param modifier
     * @param context
     */
    @Deprecated
    public static void showCoefficientDialog(Activity activity, Object modifier, OnCoefficientChangedListener context) {
        // The init callback fills in the current value when the dialog is built, and the click
        // callback runs validation and the upload on confirm.
        DConfirmCancel.builder(activity)
                .layout(R.layout.d_turns_ratio_coefficient_modify)
                .bt(activity.getString(R.string.AM_change))
                .init((dcc) -> {
                    showCurrentCoefficient(modifier, dcc);
                })
                .click((dcc, dialog) -> {
                    onCoefficientConfirm(modifier, activity, context, dcc, dialog);
                })
                .create()
                .show();
    }

    /**
     * 返回当前变比系数
     * @return
     */
    @Deprecated
    public static int getTurnsRatioCoefficient(Object modifier) {
        // A missing key (null unboxing) or a non-Integer value throws inside the try and yields 0,
        // as does any other object type.
        try {
            if (modifier instanceof Node && ((Node) modifier).getParam() != null) {
                return (int) ((Node) modifier).getParam().get("t_r_coeff");
            } else if (modifier instanceof Terminal && ((Terminal) modifier).getParam() != null) {
                return (int) ((Terminal) modifier).getParam().get("t_r_coeff");
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 变比系数转化为百分比表示
     *
     * @param modifier
     * @param dcc
     */
    private static void showCurrentCoefficient(Object modifier, DConfirmCancel dcc) {
        TextView tv_curcoeff = dcc.view(R.id._tv_currentCoefficient);
        // A stored 150 shows as "当前值: 1.5".
        tv_curcoeff.setText(String.format("当前值: %1$s", String.valueOf((float)getTurnsRatioCoefficient(modifier) / 100f)));
    }

    /**
     * 修改变比系数
     *
     * @param activity
     * @param context
     * @param dcc
     * @param dialog
     */
    private static void onCoefficientConfirm(Object modifier, Activity activity, OnCoefficientChangedListener context, DConfirmCancel dcc, Dialog dialog) {
        EditText editText0 = dcc.view(R.id._et_coefficient0);
        EditText editText1 = dcc.view(R.id._et_coefficient1);
        String str_coe0 = editText0.getText().toString();
        String str_coe1 = editText1.getText().toString();
        // Every failed check shows a toast and returns without dismissing, so the user can correct
        // the input.
        if (TextUtils.isEmpty(str_coe0) || TextUtils.isEmpty(str_coe1)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_turnsRatioCoefficientInputHint);
            return;
        }
        int coe0;
        int coe1;
        try {
            coe0 = Integer.parseInt(str_coe0);
            coe1 = Integer.parseInt(str_coe1);
        } catch (Exception e) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
            return;
        }
        // For inputs 3 and 2 this is 150.0. 0 over 0 gives NaN, and a zero divisor with a non-zero
        // numerator gives an infinity; the range check below rejects all of these.
        float coefficientPercent = ((float)coe0 / (float)coe1) * 100f;//保留俩位小数
        if (Float.isNaN(coefficientPercent) || (coefficientPercent < 50f) || (coefficientPercent > 20000f)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_turnsRatioCoefficientRange);
            return;
        }
        // The cast truncates, so inputs 2 and 3 give 66.66… and store 66.
        final int coeValue = (int) coefficientPercent;
        if (modifier instanceof Node) {
            // Nodes are updated through an HTTP request keyed by nid; super.onSuccess runs in
            // LoadingCallback before the local update.
            HttpEngine.execute(new ParamValueRequest(((Node) modifier).getNid(),"t_r_coeff", coeValue),
                    new LoadingCallback<PlainResponseJ>(activity){
                        @Override
                        public void onSuccess(PlainResponseJ obj) {
                            super.onSuccess(obj);
                            setTurnsRatioCoefficient(modifier, coeValue);
                            if (context != null) {
                                context.onCoefficientChanged(coeValue);
                            }
                            dialog.dismiss();
                        }
                    });
        } else if (modifier instanceof Terminal) {
            // Terminals go through the API's Observable; the local update, listener call and
            // dismiss happen inside map as the response passes through.
            AmmeterApi.currentInstance()
					.setTerminalParam(activity,((Terminal) modifier).getCid(),"t_r_coeff", coeValue)
                    .map(terminal -> {
                        setTurnsRatioCoefficient(modifier, coeValue);
                        if (context != null) {
                            context.onCoefficientChanged(coeValue);
                        }
                        dialog.dismiss();
                        return terminal;
                    })
                    .subscribe();
        }
    }

    @Deprecated
    public static void setTurnsRatioCoefficient(Object modifier, int coeValue) {
        // Types other than Node or Terminal, or a null Param map, are ignored.
        if(modifier instanceof Node && ((Node) modifier).getParam() !=null){
            ((Node) modifier).getParam().put("t_r_coeff", (int)coeValue);
        }else if(modifier instanceof Terminal && ((Terminal) modifier).getParam() !=null){
            ((Terminal) modifier).getParam().put("t_r_coeff", (int)coeValue);
        }

    }

}
