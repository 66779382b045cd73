/*
 * Form fragment that binds a lock to the id stored in hid. The scan button hands off to the host
 * activity when it implements IntentCallback. A result for request code 101 is parsed by that same
 * callback, and a non-empty token is written into the lock-code field. Submit sends Hid, LockCode,
 * Remark and LockVersion through the LockServiceHolder service. On a successful response,
 * handleResult sets RESULT_OK and finishes the host activity.
 */
package app.lock.ui;

import app.api.ApiResponse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import ammeter.enums.DeviceType;

import app.format.IntentCallback;
import app.format.ResourceIds;
import app.format.Layout;

import app.lock2.LockServiceHolder;

import java.util.HashMap;
import java.util.Map;

import rose.android.jlib.components.FBase;

/**
 * 功能：添加锁
 */
@SuppressLint("CheckResult")
public class LockBindFragment extends FBase implements View.OnClickListener {
    private String hid;
    private Activity activity;
    private int lockType = DeviceType.YDNBLOCK.code;
    private EditText lockCodeEdit, remarkEdit, lockVersionEdit;

    public static LockBindFragment newInstance(String hid) {
        LockBindFragment lockBindFragment = new LockBindFragment();
        // hid is kept both as a field and in the arguments, and onViewCreated reads it back from
        // the arguments, so it is still present when the fragment is recreated from its Bundle.
        lockBindFragment.hid = hid;
        Bundle args = new Bundle();
        args.putString("hid", hid);
        lockBindFragment.setArguments(args);
        return lockBindFragment;
    }

    /**
     * Returns false in every case, so the filter lets no response through to the subscriber. Its
     * work is the side effect on success of setting RESULT_OK and finishing the activity.
     */
    private boolean handleResult(ApiResponse response) throws Throwable {
        if (response.Succeed()) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        return false;
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        // Only request code 101 with RESULT_OK is handled. The result is ignored if the host does
        // not implement IntentCallback, and an empty token leaves the current field text
        // unchanged.
        if (reqCode == 101 && resCode == Activity.RESULT_OK) {
            if (!(activity instanceof IntentCallback)) {
                return;
            }
            String lockCode = ((IntentCallback) activity).parseToken(data);

            if (!TextUtils.isEmpty(lockCode)) {
                lockCodeEdit.setText(lockCode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Scanning is handed to the host's reset(). Nothing happens if the host does not implement
        // IntentCallback.
        if (v.getId() == ResourceIds.btScan) {
            if (!(activity instanceof IntentCallback)) {
                return;
            }
            ((IntentCallback) activity).reset();
        } else if (v.getId() == ResourceIds.btSubmit) {
            // The three fields are sent as typed, with no empty check. The map keys are the
            // parameter names passed to bindDevice.
            String lockCode = lockCodeEdit.getText().toString();
            String remark = remarkEdit.getText().toString();
            String lockVersion = lockVersionEdit.getText().toString();
            Map<String, Object> params = new HashMap<>();
            params.put("Hid", hid);
            params.put("LockCode", lockCode);
            params.put("Remark", remark);
            params.put("LockVersion", lockVersion);
            LockServiceHolder.getService().bindDevice(activity, params)
                    .filter(response -> {
                        return handleResult(response);
                    }).subscribe();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The host activity is captured here, and the scan, result and submit handlers rely on it.
        activity = getActivity();
        if (getArguments() != null) {
            hid = getArguments().getString("hid");
        }

        lockCodeEdit = v.findViewById(ResourceIds.etLockCode);
        remarkEdit = v.findViewById(ResourceIds.etRemark);
        lockVersionEdit = v.findViewById(ResourceIds.etLockVersion);
        v.findViewById(ResourceIds.btScan).setOnClickListener(this);
        v.findViewById(ResourceIds.btSubmit).setOnClickListener(this);
    }

    @Override
    public int sGetLayout() {
        return Layout.lockBind;
    }
}
