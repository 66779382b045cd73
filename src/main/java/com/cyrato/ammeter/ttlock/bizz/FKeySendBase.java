/*
 * Base fragment for sending a key to another account. The user enters a receiver account, which
 * can be picked from contacts, and a key name. The send button is enabled only while both are
 * filled. Sending calls TTLockApi.sendKey with the host ATTLKeySend's devId and the startTime and
 * endTime fields, which this class never sets itself. Subclasses supply the layout and
 * pickRequestCode, and may tighten updateSendEnabled.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyrato.ammeter.R;
import rose.android.jlib.kit.view.ViewKit;
import app.helpers.PermissionCenter;
import com.cyrato.ammeter.net.TTLockApi;
import com.fenletix.lockrepo.scienerimpl.bizz.ATTLKeySend;

import rose.android.jlib.components.FBase;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public abstract class FKeySendBase extends FBase {
    EditText _et_receiverAccount;
    EditText _et_keyName;
    ImageView _iv_clear;
    Button _bt_4keySend;

    /**
     * The host activity, cast in onViewCreated. It is used as the context for the API call,
     * dialogs, permissions and the content resolver.
     */
    protected ATTLKeySend keySend;

    /**
     * Set by a subclass factory. onActivityResult uses it to recognise the contact-pick result.
     */
    protected int pickRequestCode;

    public void _bt_4keySend() {
        // Returns early when ViewKit.inputCheck rejects the two fields, so sendKey is called only
        // after the check passes.
        if (!ViewKit.inputCheck(new EditText[]{_et_receiverAccount, _et_keyName})) {
            return;
        }
        String receiver = _et_receiverAccount.getText().toString();
        String keyName = _et_keyName.getText().toString();
        TTLockApi api = TTLockApi.get();
        ATTLKeySend activity = keySend;
        // startTime and endTime are sent as they are, as epoch milliseconds. On success the
        // activity result is set to OK. Both fields are cleared only from the success dialog's
        // callback.
        api.sendKey(activity, activity.devId, receiver, keyName, startTime, endTime).subscribe(o -> {
            keySend.setResult(Activity.RESULT_OK);
            DialogPool.Toast(keySend, R.string.AM_ttlKeySendSuccess, (dialog, which) -> {
                _et_receiverAccount.setText("");
                _et_keyName.setText("");
            });
        });
    }

    public void _iv_clear() {
        _et_receiverAccount.setText("");
    }

    public void _iv_contact() {
        // The pick intent is started from the contacts-permission callback. It asks for the
        // phone_v2 directory type, so the chosen row is a phone number entry, and the result
        // returns under pickRequestCode.
        PermissionCenter.getInstance().requestContacts(keySend, () -> {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setType("vnd.android.cursor.dir/phone_v2");
            startActivityForResult(intent, pickRequestCode);
        });
    }

    protected boolean updateSendEnabled() {
        // Both fields must be non-null and non-empty. The result is also returned so a subclass
        // can add its own conditions.
        boolean enabled = _et_receiverAccount.getText() != null && _et_receiverAccount.getText().length() > 0 &&
                _et_keyName.getText() != null && _et_keyName.getText().length() > 0;
        _bt_4keySend.setEnabled(enabled);
        return enabled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request codes, a cancelled pick and missing data are all ignored.
        if (requestCode == pickRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null || intent.getData() == null) {
                    return;
                }

                ContentResolver cr = keySend.getContentResolver();
                Cursor cursor = cr.query(intent.getData(), null, null, null, null);
                if (cursor == null) {
                    return;
                }
                cursor.moveToFirst();
                // 取得联系人姓名
                int nameFieldColumnIndex = cursor.getColumnIndex(
                        ContactsContract.PhoneLookup.DISPLAY_NAME);
                String contact = cursor.getString(nameFieldColumnIndex);
                // 取得电话号码
                int zoneId = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                // _ID of the picked row. The next query selects the Phone row with that _id; for
                // example, an _ID of 42 gives the selection "_id = 42", and that row's NUMBER is
                // taken.
                String ContactId = cursor.getString(zoneId);
                cursor.close();

                Cursor phone = cr.query(Phone.CONTENT_URI, null,
                        Phone._ID + " = " + ContactId, null, null);
                String phoneNumber = null;
                if (phone != null) {
                    // Moves from before the first row to the first row.
                    phone.moveToNext();
                    int phoneNumberColumn = phone.getColumnIndex(Phone.NUMBER);
                    phoneNumber = phone.getString(phoneNumberColumn);
                    phone.close();
                }

                // phoneNumber stays null when the phone query returns no cursor, and setText(null)
                // shows an empty field.
                _et_receiverAccount.setText(phoneNumber);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes each permission result to PermissionCenter so it can act on the outcome of
        // requestContacts.
        PermissionCenter.getInstance().onRequestPermissionsResult(getContext(), requestCode, permissions, grantResults);
    }

    /**
     * Epoch milliseconds passed to sendKey; set by subclasses.
     */
    protected long startTime, endTime;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be an ATTLKeySend, or this cast throws.
        keySend = (ATTLKeySend) getActivity();

        _et_receiverAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the receiver field has text.
                _iv_clear.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);// bt清除
                updateSendEnabled();
            }
        });

        _et_keyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendEnabled();
            }
        });
    }
}
