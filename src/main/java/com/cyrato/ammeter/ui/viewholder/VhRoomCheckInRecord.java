/*
 * Binds one room check-in or vacancy record into a list row and lets the user add a checkout
 * remark to it. bind chooses its layout by the record's type. Check-in rows show the stay dates,
 * tenant, checkout type and remark, and other rows show the vacancy date. The remain and recharge
 * blocks are hidden for vacancy rows and for the row at position 0, while readings, totals and
 * price are filled for every row. Tapping the row opens the recharge records for the bound
 * record's uuid. Tapping the append view opens an input dialog whose text goes through
 * AmmeterApi.addRemark and is shown once that call emits.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ARoomRechargeRecord;
import com.cyrato.ammeter.http.dto.ExternalSettlement;
import com.cyrato.ammeter.http.dto.RoomCheckInInfoDto;

import ammeter.enums.CheckoutType;
import ammeter.enums.RoomStatus;

import api.AmmeterApi;

import app.helpers.DisplayFormats;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DInput;

import app.format.DateFormatter;

import com.alibaba.fastjson.JSONObject;

public class VhRoomCheckInRecord extends VhBase<RoomCheckInInfoDto> implements View.OnClickListener {
    @BindView(R.id._tv_checkStatusAndTime)
    TextView _tv_checkStatusAndTime;
    @BindView(R.id._tv_tenant)
    TextView _tv_tenant;
    @BindView(R.id._tv_checkInElec)
    TextView _tv_checkInElec;
    @BindView(R.id._tv_checkOutElec)
    TextView _tv_checkOutElec;
    @BindView(R.id._tv_totalElecOfRent)
    TextView _tv_totalElecOfRent;
    @BindView(R.id._tv_apportionElec)
    TextView _tv_apportionElec;
    @BindView(R.id._tv_totalElec4Account)
    TextView _tv_totalElec4Account;
    @BindView(R.id._tv_price)
    TextView _tv_price;
    @BindView(R.id._tv_onlineRecharge)
    TextView _tv_onlineRecharge;
    @BindView(R.id._tv_offlineRecharge)
    TextView _tv_offlineRecharge;
    @BindView(R.id._tv_remainElec)
    TextView _tv_remainElec;
    @BindView(R.id._tv_remainMoney)
    TextView _tv_remainMoney;
    @BindView(R.id._tv_checkoutType)
    TextView _tv_checkoutType;
    @BindView(R.id._tv_checkoutTip)
    TextView _tv_checkoutTip;
    @BindView(R.id._tv_checkoutTipAppend)
    TextView _tv_checkoutTipAppend;
    @BindView(R.id._li_remainInfo)
    View _li_remainInfo;
    @BindView(R.id._li_rechargeInfo)
    View _li_rechargeInfo;
    @BindView(R.id._li_extra)
    View _li_extra;
    @BindView(R.id._li_checkoutTip)
    View _li_checkoutTip;
    /**
     * Inflates the row layout through the base class and sends a tap anywhere on the row to
     * onClick.
     */
    public <Ap extends ApBase> VhRoomCheckInRecord(Ap adapter) {
        super(adapter, R.layout.ir_room_checkin_record);
        itemView.setOnClickListener(this);
    }

    /**
     * The text is the localized label followed by the value, and a null value leaves only the
     * label, so callers can pass fields that may be null, such as CheckoutTip.
     */
    private void setLabelText(TextView tv, int idStr, String data) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(tv.getResources().getString(idStr));
        if (data != null)
            sb.append(data);
        tv.setText(sb);
    }

    /**
     * Runs when addRemark emits. It closes the dialog, which stays open on submit because
     * autoDismiss is false, and shows the CheckoutTip of the returned record rather than the text
     * that was typed.
     */
    private void applyCheckoutTip(DInput dlg, RoomCheckInInfoDto item) throws Throwable {
        dlg.dismiss();
        setLabelText(_tv_checkoutTip, R.string.AM_checkoutTip_, item.CheckoutTip);
    }

    private void submitCheckoutTip(String data, final DInput dlg) {
        // Here this.data is the bound record, whose uuid names the remark's target, while the
        // parameter data is the text typed into the dialog.
        AmmeterApi.currentInstance().addRemark(
                this.data.getUuid(),
                data,
                this.mAct
        ).subscribe(
                item -> this.applyCheckoutTip(dlg, item)
        );
    }

    @OnClick(R.id._tv_checkoutTipAppend)
    public void _tv_checkoutTipAppend() {
        // The callback passes both the text and the dialog to submitCheckoutTip, so the dialog can
        // be dismissed after the server replies.
        DInput.builder(mAct).anchor(_tv_checkoutTipAppend)
                .title(R.string.AM_checkoutTip_)
                .hint(R.string.AM_checkoutTipInputHint)
                .bt(R.string.AM_checkoutTipAppend)
                .type(InputType.TYPE_CLASS_TEXT)
                .fillAfterInput(false)
                .autoDismiss(false)
                .callback((data, dlg) -> submitCheckoutTip(data, dlg))
                .build().show();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(final RoomCheckInInfoDto item, final int idx) {
        super.bind(item, idx);

        // The extra block appears only for check-in rows, and every other type hides it.
        _li_extra.setVisibility(item.getType() == RoomStatus.CheckIn.code ? View.VISIBLE : View.GONE);

        if(item.getType() == RoomStatus.CheckIn.code){
            // The blocks further down read these visibilities, so they must be set here first,
            // before those checks run.
            _li_remainInfo.setVisibility(idx == 0 ? View.GONE: View.VISIBLE);
            _li_rechargeInfo.setVisibility(idx == 0 ? View.GONE: View.VISIBLE);

            JSONObject expand = item.getExpand();
            // With no expand, the period shows just " ~ ". Otherwise it shows staydate and
            // checkoutdate joined by " ~ ".
            final String checkInAndouputDate = (expand != null ? expand.getString("staydate") + " ~ " + expand.getString("checkoutdate") : " ~ ");
            setLabelText(_tv_checkStatusAndTime, R.string.AM_checkIn_,  checkInAndouputDate);

            // 外部用户
            ExternalSettlement externalSettlement = expand == null ? null : expand.toJavaObject(ExternalSettlement.class);
            // The tenant line shows when the name or the phone is non-empty, as "(name phone)".
            // For example, name A with an empty phone gives "(A )".
            if (externalSettlement != null && (!TextUtils.isEmpty(externalSettlement.getName()) || !TextUtils.isEmpty(externalSettlement.getPhone()))) {
                _tv_tenant.setVisibility(View.VISIBLE);
                setLabelText(
                        _tv_tenant,
                        R.string.AM_tenant_,
                        String.format(
                                "(%1$s %2$s)",
                                externalSettlement.getName(),
                                externalSettlement.getPhone()
                        )
                );
            } else {
                // INVISIBLE rather than GONE keeps the tenant line's space, so rows with and
                // without a tenant keep the same layout.
                _tv_tenant.setVisibility(View.INVISIBLE);
            }

            // The remark row appears unless the checkout type equals the code of
            // CheckoutType.CHECKIN.
            _li_checkoutTip.setVisibility(item.CheckoutType != CheckoutType.CHECKIN.code ? View.VISIBLE : View.GONE);

            setLabelText(_tv_checkoutType, R.string.AM_checkoutType_, getString(CheckoutType.getResIdForValue(item.CheckoutType)));
            setLabelText(_tv_checkoutTip, R.string.AM_checkoutTip_, item.CheckoutTip);
        }
        else{
            // Vacancy rows show the record's addtime as yyyy/MM/dd and hide both blocks and the
            // tenant line.
            final String checkVancancy = DateFormatter.format(item.getAddtime(), "yyyy/MM/dd");

            _li_remainInfo.setVisibility(View.GONE);
            _li_rechargeInfo.setVisibility(View.GONE);
            setLabelText(_tv_checkStatusAndTime, R.string.AM_vacancy_, checkVancancy);
            _tv_tenant.setVisibility(View.INVISIBLE);
        }

        if(_li_remainInfo.getVisibility() == View.VISIBLE){
            // A price of exactly zero shows the price-is-zero text for both remaining values
            // instead of computed numbers.
            if(0.0f == item.getPrice()){
                setLabelText(_tv_remainElec, R.string.AM_remainElec_, mAct.getString(R.string.AM_priceIsZero));
                setLabelText(_tv_remainMoney, R.string.AM_remain_money_, mAct.getString(R.string.AM_priceIsZero));
            }
            else{
                // Remaining electricity is the negated surpluspower, and remaining money is that
                // value times price. For example, a surpluspower of -12.5 at a price of 0.6 passes
                // 12.5 and about 7.5 to the formatter.
                setLabelText(_tv_remainElec, R.string.AM_remainElec_, DisplayFormats.formatTemperature(-item.getSurpluspower()));
                setLabelText(_tv_remainMoney, R.string.AM_remain_money_, DisplayFormats.formatTemperature(-item.getSurpluspower()  * item.getPrice()));
            }
        }

        if(_li_rechargeInfo.getVisibility() == View.VISIBLE){
            // Online recharge is the Alipay and WeChat amounts added together, and both totals go
            // through the AM_unit_yuanF format string.
            setLabelText(_tv_onlineRecharge, R.string.AM_onlineRecharge_, mAct.getString(R.string.AM_unit_yuanF, (item.getRechargealipay() + item.getRechargewechat())));
            setLabelText(_tv_offlineRecharge, R.string.AM_offlineRecharge_, mAct.getString(R.string.AM_unit_yuanF, item.getRechargeline()));
        }

        setLabelText(_tv_checkInElec, R.string.AM_checkInElec_ ,DisplayFormats.formatTemperature(item.getInitpower()));
        setLabelText(_tv_checkOutElec, R.string.AM_checkoutElec_ ,DisplayFormats.formatTemperature(item.getLastpower()));

        setLabelText(_tv_apportionElec, R.string.AM_apportion_elec_ ,DisplayFormats.formatTemperature(item.getApportion()));
        setLabelText(_tv_totalElecOfRent, R.string.AM_totalElecOfRent_ ,DisplayFormats.formatTemperature(item.getAllpower()));
        // Both total views show the same allpower value.
        setLabelText(_tv_totalElec4Account, R.string.AM_totalElecOfRent4Account_ ,DisplayFormats.formatTemperature(item.getAllpower()));
        setLabelText(_tv_price, R.string.AM_unit_price_yuan_ ,DisplayFormats.formatNumber(item.getPrice()));
    }


    /**
     * 入住记录点击 , 进入充值记录页面
     */
    @Override
    public void onClick(final View v) {
        // Uses the uuid of the record last passed to bind.
        ARoomRechargeRecord.start(mAct, data.getUuid());
    }
}
