/*
 * Transaction history screen that swaps a recharge record fragment and a withdraw record fragment
 * in one container as the radio selection changes, starting with the recharge fragment. The top
 * bar's right action exports recharge records. It asks for storage permission, lets the user pick
 * a folder, confirms the target file path and hands that path to the recharge fragment. Permission
 * results are forwarded to PermissionCenter, which runs the callback given with the request.
 */
package com.cyrato.ammeter.bizz.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.fragment.FPaymentRechargeRecord;
import com.cyrato.ammeter.ui.fragment.FWithdrawRecords;

import app.helpers.PermissionCenter;
import app.ui.TopBarActivity;
import app.util.time.DateUtil;

import dialog.FolderPickerDialog;

import rose.android.jlib.kit.log.Log4Android;

public class ATransactionDetail extends TopBarActivity implements RadioGroup.OnCheckedChangeListener
{
    RadioGroup _rg_transactionType;

    private FPaymentRechargeRecord rechargeRecordFragment;
    private FWithdrawRecords withdrawRecordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_transcaction_detail);
        // The export always goes through rechargeRecordFragment, and this action is hidden while
        // the withdraw tab is selected.
        topBar.right(v -> PermissionCenter.getInstance().requestStorage(this, R.string.AM_permStorageDenied4Export,R.string.AM_permStorage4Export,
                new PermissionCenter.Callback[]{
                new PermissionCenter.Callback()
                {
                    @Override
                    public void run()
                    {
                        FolderPickerDialog pPickerDialog = new FolderPickerDialog(ATransactionDetail.this, 0);
                        pPickerDialog.setOnFolderSelected(path -> {
                            Log4Android.sysout("file", path);
                            // The name embeds the current timestamp, so the folder
                            // /sdcard/Download yields /sdcard/Download/_电表充值记录_<timestamp>.xls.
                            // The path is passed on only if the user confirms and
                            // rechargeRecordFragment is non-null.
                            String fileName = "_电表充值记录_" + DateUtil.currentTimestamp() + ".xls";
                            String filePath = path + "/" + fileName;
                            AlertDialog.Builder builder = new AlertDialog.Builder(ATransactionDetail.this);
                            builder.setMessage("您正在导出充值记录，导出路径为\n" + filePath);
                            builder.setNegativeButton(R.string.AM_cancel, null);
                            builder.setPositiveButton(R.string.AM_sure, (d2, w2) -> {
                                if (rechargeRecordFragment != null) {
                                    rechargeRecordFragment.showRechargeWayDialog(filePath);
                                }
                            });
                            builder.show();
                        });
                        pPickerDialog.show();
                    }
                }}));

        // Fresh instances are made on every create. After a restore, the fragment found in the
        // container replaces the matching field, so tab switches reuse the restored instance,
        // while the other tab keeps a fresh one.
        rechargeRecordFragment = FPaymentRechargeRecord.newInstance();
        withdrawRecordFragment = FWithdrawRecords.newInstance();
        _rg_transactionType.setOnCheckedChangeListener(this);
        // Only a first launch adds the initial fragment; on recreation the fragment manager has
        // already restored the container, and adding again would stack a second fragment.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id._fra_container, rechargeRecordFragment);
            transaction.commit();
        } else {
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id._fra_container);
            if (restored instanceof FPaymentRechargeRecord) {
                rechargeRecordFragment = (FPaymentRechargeRecord) restored;
            } else if (restored instanceof FWithdrawRecords) {
                withdrawRecordFragment = (FWithdrawRecords) restored;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionCenter see the outcome of requestStorage and run the matching
        // callback.
        PermissionCenter.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        switch (checkedId)
        {
            // Each tab sets the export action's visibility and uses replace, so after each switch
            // the container holds a single fragment.
            case R.id._rb_rechargeTransaction:
            {
                topBar._tv_tbRight.setVisibility(View.VISIBLE);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id._fra_container, rechargeRecordFragment);
                transaction.commit();
                break;
            }
            case R.id._rb_withdrawTransaction:
            {
                topBar._tv_tbRight.setVisibility(View.GONE);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id._fra_container, withdrawRecordFragment);
                transaction.commit();
                break;
            }
        }
    }
}
