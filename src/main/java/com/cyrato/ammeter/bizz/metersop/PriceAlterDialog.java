/*
 * Shows an input dialog for editing a device's unit price and service fee. The Builder hosts the
 * dialog and sets its device and listener. The device must be set before the view is created,
 * because onViewCreated reads it to choose the hints and prefill both fields. For water meters the
 * service fee field is hidden. Confirming reads both texts, ignores an empty unit price, passes
 * both strings and the dialog to the listener, then dismisses if cancelable.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.device.DeviceUtils;
import com.cyrato.ammeter.enums.DeviceType;

import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.dialog.DlgBase;

public class PriceAlterDialog extends DlgBase {
    /**
     * Read in onViewCreated, so it must be set through the Builder before showing.
     */
    private Device device;
    private ConfirmListener confirmListener;

    public static PriceAlterDialog.Builder builder(Activity activity) {
        return new PriceAlterDialog.Builder(activity);
    }

    private TextInputLayout unitPriceLayout;
    private TextInputEditText unitPriceEdit;
    private TextInputLayout serviceFeeLayout;
    private TextInputEditText serviceFeeEdit;
    private Button confirmButton;

    /**
     * When true, confirm dismisses the dialog after the listener runs.
     */
    private boolean cancelable = true;

    /**
     * Null text counts as empty. An empty unit price stops here with the dialog still open, but an
     * empty service fee is passed on.
     */
    public void _bt_editConfirm() {
        String unitPrice = unitPriceEdit.getText() == null ? "" : unitPriceEdit.getText().toString();
        String serviceFee = serviceFeeEdit.getText() == null ? "" : serviceFeeEdit.getText().toString();

        if (TextUtils.isEmpty(unitPrice)) return;

        if (null != confirmListener)
            confirmListener.onConfirm(unitPrice, serviceFee, this);
        if (cancelable)
            dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mPadding = 0;
        mTheme = R.style.Dialog_Input;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDlgWindowAppend(Window window) {
        super.onDlgWindowAppend(window);
        // No dialog yet means no listeners to attach.
        Dialog dlg = getDialog();
        if (null == dlg) {
            return;
        }
        dlg.setCanceledOnTouchOutside(true);
        // Back presses and outside touches go through dismiss, so both paths trigger the dismiss
        // listener.
        dlg.setOnCancelListener(dialogInterface -> {
            dismiss();
        });
        // Hides the keyboard for both fields on every dismissal.
        dlg.setOnDismissListener(dialogInterface -> {
            ViewKit.hideInputMgr(unitPriceEdit, serviceFeeEdit);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the caret after the existing unit price, or at 0 when the text is null.
        unitPriceEdit.setSelection(unitPriceEdit.getText() == null ? 0 : unitPriceEdit.getText().length());
        unitPriceEdit.requestFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unitPriceLayout = view.findViewById(R.id._til_unitPrice);
        unitPriceEdit = view.findViewById(R.id._et_unitPrice);
        serviceFeeLayout = view.findViewById(R.id._til_serviceFee);
        serviceFeeEdit = view.findViewById(R.id._et_serviceFee);

        // Only the water meter type hides the service fee; every other type gets the electric hint
        // with the service fee shown.
        DeviceType deviceType = DeviceType.fromCode(device.getDevType());
        if (deviceType == DeviceType.WATERMETER) {
            unitPriceLayout.setHint(R.string.AM_water_unit_price);
            serviceFeeLayout.setVisibility(View.GONE);
        } else {
            unitPriceLayout.setHint(R.string.AM_electric_unit_price);
            serviceFeeLayout.setVisibility(View.VISIBLE);
        }
        // Both fields are prefilled via String.valueOf, including the hidden service fee for water
        // meters, which is still passed to the listener.
        unitPriceEdit.setText(String.valueOf(DeviceUtils.getPowerPrice(device)));
        serviceFeeEdit.setText(String.valueOf(DeviceUtils.getServePrice(device)));

        confirmButton = view.findViewById(R.id._bt_editConfirm);
        confirmButton.setOnClickListener(v -> _bt_editConfirm());
    }

    public PriceAlterDialog show() {
        // Shown under a fixed tag.
        super.selfShow("DPriceAlter");
        return this;
    }

    @Override
    protected int sGetLayout() {
        return R.layout.d_price_alter;
    }

    /**
     * The dialog is created and hosted when the Builder is made; setters write straight into it,
     * and build returns that same instance each time.
     */
    public static class Builder {
        private final PriceAlterDialog dialog = new PriceAlterDialog();

        public Builder(Activity activity) {
            dialog.selfHost(activity);
        }

        public Builder setDevice(Device device) {
            dialog.device = device;
            return this;
        }

        public Builder setListener(ConfirmListener listener) {
            dialog.confirmListener = listener;
            return this;
        }

        public PriceAlterDialog build() {
            return dialog;
        }
    }

    /**
     * Receives the raw field strings, unparsed, plus the dialog itself.
     */
    public interface ConfirmListener {
        void onConfirm(String unitPrice, String serviceFee, PriceAlterDialog dlg);
    }
}
