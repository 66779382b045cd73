/*
 * Shows and edits one device's fee collection config as a refreshable list of fee items. Each
 * refresh fetches the config, and the enable switch, delete button and adapter follow feeConfig,
 * the state shared by every handler. Adding an item opens AFeeCollectItem, and a returned item is
 * appended locally. Save sends the config with the adapter's new items, then reloads. The enable
 * switch reaches the server at once only for a config that has a Uuid, and delete asks for
 * confirmation and then closes the screen.
 */
package com.cyrato.ammeter.bizz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import api.AmmeterApi;
import api.ApiResult;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.ApFeeItem;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.modle2.FeeConfigDto;
import com.cyrato.ammeter.modle2.FeeItemDto;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.widget.dialog.DialogPool;

public class AFeeCollectConfig extends ABaseRefreshRv<FeeItemDto, ApFeeItem.VhFeeItem, ApFeeItem> {
    @BindView(R.id._st_enable)
    Switch _st_enable;
    @BindView(R.id._v_addItem)
    View _v_addItem;
    @BindView(R.id._v_delete)
    View _v_delete;

    /**
     * Device id from the "devid" extra. It is sent to queryFeeConfig and stored in a config
     * created locally.
     */
    private String devId;

    /**
     * Null until the first load finishes, and onClick and saveFeeConfig do nothing while it is
     * null. It then holds the server config or a new local one with no Uuid set here.
     */
    private FeeConfigDto feeConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.a_fee_collect_config;
    }

    @Override
    protected ApFeeItem createAdapter() {
        return new ApFeeItem(this, _rv_);
    }

    @Override
    protected Observable<List<FeeItemDto>> getApi(int page) {
        // The page argument is ignored, so each call reloads the whole config.
        return AmmeterApi.currentInstance().queryFeeConfig(devId).map(this::onFeeConfigLoaded);
    }

    /**
     * A config from the server hides the top bar's right view and supplies the item list. With no
     * Data, a new config tied to devId and an empty list are used. Either way the switch, the
     * delete button and the adapter are then synced to feeConfig.
     */
    private List onFeeConfigLoaded(ApiResult result) throws Throwable {
        List<FeeItemDto> data;
        if (result.Data != null) {
            topBar._tv_tbRight.setVisibility(View.GONE);
            feeConfig = (FeeConfigDto) result.Data;
            data = feeConfig.FeeItems;
        } else {
            feeConfig = new FeeConfigDto();
            feeConfig.Devid = devId;
            data = new ArrayList<>();
        }
        _st_enable.setChecked(feeConfig.Enable);

        // Delete is enabled only for a config that already has a server Uuid.
        _v_delete.setEnabled(!TextUtils.isEmpty(feeConfig.Uuid));

        adapter.setConfig(feeConfig);
        return data;
    }

    @OnClick({R.id._st_enable, R.id._v_addItem, R.id._v_delete})
    public void onClick(View v) {
        if (feeConfig == null) {
            return;
        }

        int id = v.getId();

        if (id == R.id._v_addItem) {
            // Passes the config Uuid, which is empty for an unsaved config. A result carrying an
            // itemDto extra is appended in onActivityResult.
            AFeeCollectItem.start(this, feeConfig.Uuid, null);

        } else if (id == R.id._st_enable) {
            // Not yet saved on the server: only keep the flag locally
            if (TextUtils.isEmpty(feeConfig.Uuid)) {
                feeConfig.Enable = _st_enable.isChecked();
                return;
            }
            // The new state is sent right away. onEnableUpdated keeps it on success or flips the
            // switch back on failure.
            boolean checked = _st_enable.isChecked();
            API_REQUEST(AmmeterApi.currentInstance().enableFee(this, feeConfig.Uuid, checked)
                    .filter(result -> onEnableUpdated(checked, result)));

        } else if (id == R.id._v_delete) {
            DialogPool.Confirm(this, R.string.AM_deleteFeeCollectConfigConfirm, this::confirmDeleteConfig);

        }
    }

    /**
     * Example: with checked true and Code 1, the switch is set back to off and feeConfig.Enable
     * keeps its previous value.
     */
    private boolean onEnableUpdated(boolean checked, ApiResult result) throws Throwable {
        if (result.Code == 0) {
            feeConfig.Enable = checked;
        } else {
            _st_enable.setChecked(!checked);
        }
        return true;
    }

    public static void start(Activity activity, String dev) {
        Intent intent = new Intent(activity, AFeeCollectConfig.class);
        intent.putExtra("devid", dev);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with an itemDto is appended without a reload. RESULT_OK with no data reloads
        // the whole list instead.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                FeeItemDto itemDto = (FeeItemDto) data.getSerializableExtra("itemDto");
                if (itemDto != null) {
                    adapter.addData(itemDto);
                }
            } else {
                refresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        devId = getIntent().getStringExtra("devid");

        topBar.text(R.string.AM_save, view -> saveFeeConfig(view));

        // Pull-to-refresh only, since getApi has no pages to load more of.
        _p2rl_.setMode(PtrFrameLayout.Mode.REFRESH);
    }

    private void saveFeeConfig(View view) {
        if (feeConfig == null) {
            return;
        }
        // The adapter's new items replace FeeItems before the config is sent.
        feeConfig.FeeItems = adapter.getNewItems();

        API_REQUEST(AmmeterApi.currentInstance().saveFeeConfig(feeConfig).filter(this::onSaveDone));
    }

    private boolean onSaveDone(ApiResult result) throws Throwable {
        // Runs for each result the save call emits without reading its Code.
        topBar._tv_tbRight.setVisibility(View.GONE);
        DialogPool.Toast(this, R.string.AM_createSuccess);
        // Reload so the saved config, with its Uuid, replaces the local one.
        refresh();
        return true;
    }

    private void confirmDeleteConfig(DialogInterface dialogInterface, int which) {
        API_REQUEST(AmmeterApi.currentInstance().deleteFee(this, feeConfig.Uuid).filter(this::onDeleteResult));
    }

    /**
     * Closes the screen once the delete call answers. Returning false stops the result at the
     * filter.
     */
    private boolean onDeleteResult(ApiResult result) throws Throwable {
        finish();
        return false;
    }
}
