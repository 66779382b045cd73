/*
 * Edits one fee collection item held in a FeeItemDto. The cycle, period and type pickers write
 * into the DTO and into the matching text views, and the top-bar button saves it. The activity
 * takes an optional "uuid" extra and an optional serialized "itemDto" extra. When no DTO arrives,
 * the item counts as new and its type and description stay editable. On save without a uuid, the
 * DTO is returned to the caller as the "itemDto" result extra. With a uuid, it is sent to the
 * server through one API call for new items or another for existing ones, and the activity then
 * finishes with RESULT_OK.
 */
package com.cyrato.ammeter.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.FeeItemDto;

import api.AmmeterApi;
import api.ApiResult;

import app.ui.TopBarActivity;

import ammeter.enums.FeeCollectCycle;
import ammeter.enums.FeeCollectType;

import rose.android.jlib.widget.dialog.DItemBUConfirm;

import app.helpers.TextViewHelper;

public class AFeeCollectItem extends TopBarActivity {

    @BindView(R.id._et_feeCollectAmount)
    EditText _et_feeCollectAmount;

    @BindView(R.id._et_feeCollectDesc)
    EditText _et_feeCollectDesc;

    @BindView(R.id._l_feeCollectCyclePeriod)
    View _l_feeCollectCyclePeriod;

    @BindView(R.id._sw_feeItemEnable)
    Switch _sw_feeItemEnable;

    @BindView(R.id._tv_feeCollectCycle)
    TextView _tv_feeCollectCycle;

    @BindView(R.id._tv_feeCollectCyclePeriod)
    TextView _tv_feeCollectCyclePeriod;

    @BindView(R.id._tv_feeCollectType)
    TextView _tv_feeCollectType;

    /**
     * Shared target of every picker callback and of onSave. onCreate replaces a missing extra with
     * a fresh instance, so the field is non-null after onCreate.
     */
    private FeeItemDto feeItemDto;

    private String itemUuid;

    /**
     * True when no DTO extra was passed. It picks the button label, whether type and description
     * can be edited, and which server call onSave makes.
     */
    private boolean isNewItem = false;

    private String[] weekNames;

    /**
     * Hides the period row for the daily cycle and clears any period chosen before. A weekday or
     * day-of-month value picked for another cycle would not fit the new one.
     */
    private void applyCycle(int itemOptV, String title) {
        _l_feeCollectCyclePeriod.setVisibility(itemOptV == FeeCollectCycle.DAILY.code ? View.GONE : View.VISIBLE);
        feeItemDto.Cycle = itemOptV;
        feeItemDto.CyclePeriod = "";
        _tv_feeCollectCyclePeriod.setText("");
    }

    /**
     * Stores the picked weekday as a decimal string. onCreate later reads it back as an index into
     * weekNames, so "2" shows weekNames[2].
     */
    private void applyWeeklyPeriod(int itemOptV, String period) {
        feeItemDto.CyclePeriod = String.valueOf(itemOptV);
        _tv_feeCollectCyclePeriod.setText(period);
    }

    /**
     * The value comes from the minDay..maxDay range picker. onCreate shows it again through the
     * AM_feeCollectCyclePeriodF format.
     */
    private void applyMonthlyPeriod(int itemOptV, String period) {
        feeItemDto.CyclePeriod = String.valueOf(itemOptV);
        _tv_feeCollectCyclePeriod.setText(period);
    }

    /**
     * The type's title also becomes the description, in both the DTO and the field. For new items,
     * onSave then copies the field back, so any edit the user made to the description wins.
     */
    private void applyType(int itemOptV, String title) {
        feeItemDto.Type = itemOptV;
        feeItemDto.Description = title;
        _et_feeCollectDesc.setText(title);
    }

    @OnClick(R.id._tv_feeCollectCycle)
    public void _tv_feeCollectCycle() {
        DItemBUConfirm.obtain(this)
                .callback((itemOptV, title) -> applyCycle(itemOptV, title))
                .values(FeeCollectCycle.getCycleCodes())
                .texts(FeeCollectCycle.getCycleNames(this))
                .anchor(_tv_feeCollectCycle)
                .show();
    }

    /**
     * Which picker opens depends on the cycle already stored. For the daily cycle or any other
     * code, the click does nothing.
     */
    @OnClick(R.id._tv_feeCollectCyclePeriod)
    public void _tv_feeCollectCyclePeriod() {
        int cycle = feeItemDto.Cycle;
        if (cycle == FeeCollectCycle.WEEKLY.code) {
            //以一周为最小单位进行选择
            DItemBUConfirm.obtain(this)
                    .texts(weekNames)
                    .callback((itemOptV, title) -> applyWeeklyPeriod(itemOptV, title))
                    .show();

        } else if (cycle == FeeCollectCycle.MONTHLY.code) {
            DItemBUConfirm.obtain(this)
                    .range(FeeCollectCycle.minDay, FeeCollectCycle.maxDay, getString(R.string.AM_feeCollectCyclePeriodF))
                    .callback((itemOptV, title) -> applyMonthlyPeriod(itemOptV, title))
                    .show();
        }
    }

    @OnClick(R.id._tv_feeCollectType)
    public void _tv_feeCollectType() {
        DItemBUConfirm.obtain(this)
                .callback((itemOptV, title) -> applyType(itemOptV, title))
                .values(FeeCollectType.getCodes())
                .texts(FeeCollectType.getNames(this))
                .anchor(_tv_feeCollectType)
                .show();
    }

    /**
     * Finishes with RESULT_OK as soon as the result passes through the filter. Returning false
     * keeps the result from going further downstream.
     */
    private boolean onAddDone(ApiResult r) throws Throwable {
        setResult(RESULT_OK);
        finish();
        return false;
    }

    private boolean onUpdateDone(ApiResult r) throws Throwable {
        setResult(RESULT_OK);
        finish();
        return false;
    }

    private void onSave(View v) {
        // Stops the save when the amount field is empty. checkNotEmpty takes a string resource for
        // its message.
        if (!TextViewHelper.checkNotEmpty(_et_feeCollectAmount, R.string.AM_feeCollectAmount_)) return;
        String colTxt = _et_feeCollectAmount.getText().toString();
        feeItemDto.CollectAmount = Float.parseFloat(colTxt);
        // The enable switch is copied for every item. The description is copied only for new
        // items, because existing items have the description field disabled.
        feeItemDto.Enable = _sw_feeItemEnable.isChecked();
        if (isNewItem) {
            feeItemDto.Description = _et_feeCollectDesc.getText().toString();
        }

        // Without a uuid there is nothing to update on the server, so the DTO goes back to the
        // starting activity as a serializable extra.
        if (TextUtils.isEmpty(itemUuid)) {
            //仅限需要通过activity返回结果
            Intent data = new Intent();
            data.putExtra("itemDto", feeItemDto);
            setResult(RESULT_OK, data);
            finish();
            return;
        }

        // A new item with a uuid goes through updateFee, and an existing one through
        // updateFeeItem. Both end the activity in their filter.
        if (isNewItem) {
            API_REQUEST(AmmeterApi.currentInstance()
                    .updateFee(itemUuid, feeItemDto)
                    .filter(r -> onAddDone(r)));

        } else {
            API_REQUEST(AmmeterApi.currentInstance()
                    .updateFeeItem(itemUuid, feeItemDto)
                    .filter(r -> onUpdateDone(r)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_fee_collect_item);

        itemUuid = getIntent().getStringExtra("uuid");
        feeItemDto = (FeeItemDto) getIntent().getSerializableExtra("itemDto");
        // A missing DTO extra marks the item as new.
        isNewItem = (feeItemDto == null);
        if (isNewItem) {
            feeItemDto = new FeeItemDto();
        }

        weekNames = getResources().getStringArray(R.array.AM_week);

        // The same top-bar button saves in both modes. Only its label changes, from "new append"
        // to "save".
        topBar.text((isNewItem ? R.string.AM_new_append : R.string.AM_save), v -> onSave(v));

        // An existing item has its type and description locked, and every field is filled from the
        // DTO passed in.
        if (!isNewItem) {
            //查阅缴费项目
            _tv_feeCollectType.setEnabled(false);
            _et_feeCollectDesc.setEnabled(false);

            _tv_feeCollectType.setText(FeeCollectType.fromCode(feeItemDto.Type).nameRes);
            _et_feeCollectDesc.setText(feeItemDto.Description);

            FeeCollectCycle cycle = FeeCollectCycle.fromCode(feeItemDto.Cycle);
            _tv_feeCollectCycle.setText(cycle.nameRes);
            if (cycle == FeeCollectCycle.DAILY) {
                _l_feeCollectCyclePeriod.setVisibility(View.GONE);

            } else if (cycle == FeeCollectCycle.WEEKLY) {
                // The weekday is shown only when CyclePeriod is all digits and inside weekNames.
                // For example, "7" against seven names is skipped and the field stays blank.
                if (!TextUtils.isEmpty(feeItemDto.CyclePeriod) && TextUtils.isDigitsOnly(feeItemDto.CyclePeriod)) {
                    int pos = Integer.parseInt(feeItemDto.CyclePeriod);
                    if (pos >= 0 && pos < weekNames.length) {
                        _tv_feeCollectCyclePeriod.setText(weekNames[pos]);
                    }
                }

            } else if (cycle == FeeCollectCycle.MONTHLY) {
                _tv_feeCollectCyclePeriod.setText(getString(R.string.AM_feeCollectCyclePeriodF, feeItemDto.CyclePeriod));
            }

            _et_feeCollectAmount.setText(String.valueOf(feeItemDto.CollectAmount));
            _sw_feeItemEnable.setChecked(feeItemDto.Enable);
        }
    }

    /**
     * uuid and t may be null; this is how the new-item and return-only modes are chosen. The
     * caller gets request code 0x2009 back in onActivityResult.
     */
    public static void start(Activity context, String uuid, FeeItemDto t) {
        Intent i = new Intent(context, AFeeCollectItem.class);
        i.putExtra("uuid", uuid);
        i.putExtra("itemDto", t);
        context.startActivityForResult(i, 0x2009);
    }

}
