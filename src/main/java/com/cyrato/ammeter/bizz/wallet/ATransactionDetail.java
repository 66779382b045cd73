package com.cyrato.ammeter.bizz.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.BaseActivity;
import com.cyrato.ammeter.format.PermissionCenter;
import com.cyrato.ammeter.ui.fragment.FPaymentRechargeRecord;
import com.cyrato.ammeter.ui.fragment.FWithdrawRecords;

import app.util.picker.PathPickerDialog;

import app.util.time.DateUtil;

import rose.android.jlib.kit.log.Log4Android;

/**
 * Switches between recharge and withdraw record fragments. The top bar action exports recharge
 * records only.
 */
public class ATransactionDetail extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
    RadioGroup _rg_transactionType;

    private FPaymentRechargeRecord rechargeRecordFragment;
    private FWithdrawRecords withdrawRecordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_transcaction_detail);
        // Export needs storage permission; its result arrives through onRequestPermissionsResult
        // below.
        topBar.right(v -> PermissionCenter.getInstance().requestStorage(this, R.string.AM_permStorageDenied4Export,R.string.AM_permStorage4Export,
                new PermissionCenter.PermCallback[]{
                new PermissionCenter.PermCallback()
                {
                    @Override
                    public void onReady()
                    {
                        PathPickerDialog pPickerDialog = new PathPickerDialog(ATransactionDetail.this, 0);
                        pPickerDialog.setOnPathSelected(path -> {
                            Log4Android.sysout("file", path);
                            // The timestamp gives each export a new file name under the chosen
                            // path.
                            String fileName = "_电表充值记录_" + DateUtil.currentTimestamp() + ".xls";
                            String filePath = path + "/" + fileName;
                            AlertDialog.Builder builder = new AlertDialog.Builder(ATransactionDetail.this);
                            builder.a("您正在导出充值记录，导出路径为\n" + filePath);
                            builder.a(R.string.AM_cancel, null);
                            builder.c(R.string.AM_sure, (d2, w2) -> {
                                // Export runs only when the recharge fragment exists.
                                if (rechargeRecordFragment != null) {
                                    rechargeRecordFragment.exportRecords(filePath);
                                }
                            });
                            builder.c();
                        });
                        pPickerDialog.show();
                    }
                }}));

        // Both fragments are created once and reused on every switch.
        rechargeRecordFragment = FPaymentRechargeRecord.newInstance();
        withdrawRecordFragment = FWithdrawRecords.newInstance();
        _rg_transactionType.setOnCheckedChangeListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().b();
        transaction.a(R.id._fra_container, rechargeRecordFragment);
        transaction.a();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionCenter can act on the result of requestStorage.
        PermissionCenter.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            case R.id._rb_rechargeTransaction:
            {
                // The export action shows only on the recharge tab, since it exports only recharge
                // records.
                topBar._tv_tbRight.setVisibility(View.VISIBLE);
                FragmentTransaction transaction = getSupportFragmentManager().b();
                transaction.b(R.id._fra_container, rechargeRecordFragment);
                transaction.a();
                break;
            }
            case R.id._rb_withdrawTransaction:
            {
                topBar._tv_tbRight.setVisibility(View.GONE);
                FragmentTransaction transaction = getSupportFragmentManager().b();
                transaction.b(R.id._fra_container, withdrawRecordFragment);
                transaction.a();
                break;
            }
        }
    }
}
