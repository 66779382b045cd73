/*
 * A form for creating a time-limited keypad or card password on a lock. The device is looked up in
 * the local cache by the "devid" extra, and the screen closes if it is not found. The category
 * comes from the caller and cannot be changed here. The role and the start and end times are
 * chosen with picker dialogs, and the times default to a 24-hour window starting now. submit
 * checks the inputs in a fixed order and sends a create request. On success the password and name
 * fields are cleared and RESULT_OK is set, which isAddSucceeded recognises.
 */
package com.fenletix.lockrepo.ydimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.api.ApiResponse;
import app.ui.base.BaseActivity;
import app.door.model.AuthType;
import app.door.model.UserRole;
import app.format.DeviceStore;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;
import app.lock2.LockServiceHolder;

import com.fenletix.lockrepo.ydimpl.model.DeviceIntf;

import java.util.Calendar;
import java.util.Date;

import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DItemBUConfirm;
import rose.android.jlib.widget.dialog.DialogPool;

public class AYDNBLockPassAdd extends BaseActivity implements View.OnClickListener {
    private DeviceIntf device;
    private String deviceId;
    private Toolbar toolbar;
    private LinearItem categoryItem;
    private LinearItem roleItem;
    private LinearItem startTimeItem;
    private LinearItem endTimeItem;
    private View headerView;
    private EditText passwordEdit;
    private EditText nameEdit;
    private TextView submitButton;
    private View keypadRow;
    private EditText remarkEdit;
    /**
     * Shared by the two time pickers and the initial time labels.
     */
    private final String timeFormat = "yyyy-MM-dd HH:mm:ss";
    private UserRole role = UserRole.NORMAL;
    /**
     * Replaced in onCreate by the category passed in the intent.
     */
    private AuthType category = AuthType.KEYPAD;
    private Date startTime;
    private Date endTime;


    @SuppressLint("CheckResult")
    private void submit() {
        // The first check stops before any text is read when the name is invalid.
        if (!ViewKit.inputCheck(nameEdit)) {
            return;
        }
        String name = nameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String remark = remarkEdit.getText().toString();
        if (!ViewKit.inputCheck(passwordEdit) || !ViewKit.inputCheck(nameEdit)) {
            return;
        }
        // The password must be exactly six characters, so for example "12345" is rejected with a
        // toast.
        if (password.length() != 6) {
            Toast.makeText(this, StringIds.passwordLengthError, Toast.LENGTH_SHORT).show();
            return;
        }
        if (startTime == null) {
            ViewKit.selectCheckToast(this, StringIds.startTimeRequired);
            return;
        }
        if (endTime == null) {
            ViewKit.selectCheckToast(this, StringIds.endTimeRequired);
            return;
        }
        // Equal start and end times pass. Only an end time earlier than the start is rejected.
        if (endTime.getTime() < startTime.getTime()) {
            Toast.makeText(this, StringIds.endBeforeStartError, Toast.LENGTH_SHORT).show();
            return;
        }

        // Category and role are sent as codes, together with the cached device's lock id.
        API_REQUEST(LockServiceHolder.getService().createPassword(this, deviceId, device.getLockId(), category.code, role.code, password, startTime, endTime, name, remark)
                .filter(apiResponse -> onAddDone(password, name, apiResponse)));
    }

    /**
     * The remark and times are kept so that another password can be added with the same settings.
     * RESULT_OK tells the caller that at least one password was created.
     */
    private boolean onAddDone(String password, String name, ApiResponse apiResponse) throws Throwable {
        DialogPool.Toast(AYDNBLockPassAdd.this, getString(StringIds.addSucceededMsg, password, name));
        passwordEdit.setText("");
        nameEdit.setText("");
        setResult(Activity.RESULT_OK);
        return true;
    }

    /**
     * Index 0 selects keypad and 1 selects card. Any other index leaves category unchanged.
     */
    private void onCategoryChosen(int index, String name) {
        if (index == 0) {
            category = AuthType.KEYPAD;
        } else if (index == 1) {
            category = AuthType.CARD;
        }
    }

    /**
     * Index 0 selects a normal user and 1 selects a manager. Any other index leaves role
     * unchanged.
     */
    private void onRoleChosen(int index, String name) {
        if (index == 0) {
            role = UserRole.NORMAL;
        } else if (index == 1) {
            role = UserRole.MANAGER;
        }
    }

    /**
     * The category is passed as its code under "CATEGORY". Request code 4097 is the one
     * isAddSucceeded checks.
     */
    public static void start(Activity activity, String deviceId, AuthType category) {
        Intent intent = new Intent(activity, AYDNBLockPassAdd.class);
        intent.putExtra("devid", deviceId);
        intent.putExtra("CATEGORY", category.code);
        activity.startActivityForResult(intent, 4097);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.categoryItem) {
            String[] categories = new String[]{
                    getResources().getString(StringIds.categoryKeypadLabel),
                    getResources().getString(StringIds.categoryCardLabel)
            };
            // The chooser anchors to the item's right-hand text, and its order must match the
            // index mapping in onCategoryChosen.
            DItemBUConfirm.obtain(this).texts(categories)
                    .anchor(categoryItem._tv_right()).callback(this::onCategoryChosen)
                    .show();
        } else if (v.getId() == ResourceIds.roleItem) {
            String[] init = new String[]{
                    getResources().getString(StringIds.roleNormalLabel),
                    getResources().getString(StringIds.roleManagerLabel)
            };
            DItemBUConfirm.obtain(this).texts(init)
                    .anchor(roleItem._tv_right()).callback(this::onRoleChosen)
                    .show();
        } else if (v.getId() == ResourceIds.startTimeItem) {
            // The picker callback only stores the chosen Date, and submit validates it.
            DDateTimeSelect.obtain(this).anchor(startTimeItem._tv_right()).mode(DDateTimeSelect.MODE_FULL).decoFormat(timeFormat).callback(this::setStartTime).show();
        } else if (v.getId() == ResourceIds.endTimeItem) {
            DDateTimeSelect.obtain(this).anchor(endTimeItem._tv_right()).mode(DDateTimeSelect.MODE_FULL).decoFormat(timeFormat).callback(this::setEndTime).show();
        } else if (v.getId() == ResourceIds.submitButton) {
            submit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.layoutLockPassAdd);

        toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
        deviceId = getIntent().getStringExtra("devid");
        // If the device is not in the cache, the screen closes before any views are wired.
        device = DeviceStore.getDeviceCache().findByUuid(deviceId);
        if (device == null) {
            finish();
            return;
        }

        // A missing or unrecognised code falls back to keypad.
        category = AuthType.fromCode(getIntent().getStringExtra("CATEGORY"));
        if (category == AuthType.UNKNOWN) {
            category = AuthType.KEYPAD;
        }

        toolbar.setNavigationOnClickListener(this::onNavigateBack);

        categoryItem = findViewById(ResourceIds.categoryItem);
        roleItem = findViewById(ResourceIds.roleItem);
        startTimeItem = findViewById(ResourceIds.startTimeItem);
        endTimeItem = findViewById(ResourceIds.endTimeItem);
        headerView = findViewById(ResourceIds.headerView);
        passwordEdit = findViewById(ResourceIds.passwordInput);
        nameEdit = findViewById(ResourceIds.nameInput);
        submitButton = findViewById(ResourceIds.submitButton);
        keypadRow = findViewById(ResourceIds.keypadRow);
        remarkEdit = findViewById(ResourceIds.remarkInput);
        categoryItem.setOnClickListener(this);
        roleItem.setOnClickListener(this);
        startTimeItem.setOnClickListener(this);
        endTimeItem.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        categoryItem.text(getString(category.textRes));
        roleItem.text(getString(role.textRes));
        // Default window: if the screen opens at 10:00, the end time is 10:00 the next day.
        startTime = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTime);
        calendar.add(Calendar.HOUR, 24);
        endTime = calendar.getTime();
        startTimeItem.text(DateFormat.format(timeFormat, startTime).toString());
        endTimeItem.text(DateFormat.format(timeFormat, endTime).toString());
        // The category row is disabled, so the category fixed by the caller cannot be changed.
        categoryItem.setEnabled(false);
        // Password input is hidden only when the auth state asks for masking.
        passwordEdit.setInputType(DeviceStore.getAuthState().isPasswordMasked()
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
        // The keypad row is shown only for keypad passwords.
        keypadRow.setVisibility(category == AuthType.KEYPAD ? View.VISIBLE : View.GONE);

    }

    /**
     * Lets the caller test its onActivityResult arguments against this screen's request code and a
     * successful result.
     */
    public static boolean isAddSucceeded(int requestCode, int resultCode) {
        return requestCode == 4097 && resultCode == Activity.RESULT_OK;
    }

    private void setStartTime(Date date) {
        this.startTime = date;
    }

    private void setEndTime(Date date) {
        this.endTime = date;
    }

    private void onNavigateBack(View view) {
        finish();
    }
}
