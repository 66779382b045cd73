/*
 * Shared screen for sending a key: the user enters a receiver account, typed or picked from
 * contacts, and a key name, then sendKey calls addKey for the host activity's device with
 * startTime and endTime. Subclasses set those two times and the layout. The send button is enabled
 * only while both fields have text. The host activity must be an ATTLKeySend, because
 * onViewCreated casts to it.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenletix.lockrepo.scienerimpl.bizz.ATTLKeySend;

import app.format.PermissionCenter;
import app.format.ResourceIds;
import app.format.StringIds;
import device.LockApiFactory;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public abstract class BaseKeySendFragment extends FBase
{
	protected EditText								receiverAccountInput;
	protected EditText								keyNameInput;
	protected ImageView								clearButton;
	protected Button								sendButton;

	protected ATTLKeySend							keySendActivity;
	/**
	 * Set by each subclass factory; used both to launch the contact picker and to match its
	 * result.
	 */
	protected int									contactRequestCode;
	protected long									startTime;
	protected long									endTime;

	private final View.OnClickListener				clickListener	= v -> {
																		if (v.getId() == ResourceIds._iv_clear)
																			receiverAccountInput.setText("");
																		else if (v.getId() == ResourceIds._iv_contact)
																		{
																			// The picker opens only after the contacts
																			// permission is granted; onRequestPermissionsResult
																			// passes the grant on to PermissionCenter.
																			PermissionCenter.getInstance().requestContacts(keySendActivity, new PermissionCenter.GrantCallback[] { () -> {
																				Intent intent = new Intent();
																				intent.setAction("android.intent.action.PICK");
																				intent.addCategory("android.intent.category.DEFAULT");
																				intent.setType("vnd.android.cursor.dir/phone_v2");
																				startActivityForResult(intent, contactRequestCode);
																			} });
																		}
																		else if (v.getId() == ResourceIds._bt_4keySend)
																			sendKey();
																	};

	protected void sendKey()
	{
		// Stops here if inputCheck rejects either field.
		if (!ViewKit.inputCheck(receiverAccountInput, keyNameInput))
			return;

		final String account = receiverAccountInput.getText().toString();
		final String keyName = keyNameInput.getText().toString();

		LockApiFactory.getApi().addKey(keySendActivity, keySendActivity.devId, account, keyName, startTime, endTime).subscribe(rst -> {
			// On success the activity result becomes RESULT_OK and the toast's callback clears
			// both fields for the next key.
			keySendActivity.setResult(Activity.RESULT_OK);
			DialogPool.Toast(keySendActivity, StringIds.SC_ttlKeySendSuccess, (d2, n2) -> {
				receiverAccountInput.setText("");
				keyNameInput.setText("");
			});
		});
	}

	/**
	 * Returns the result so subclasses can add their own conditions on top of it.
	 */
	protected boolean updateSendButton()
	{
		boolean enable = receiverAccountInput.getText() != null && receiverAccountInput.getText().length() > 0 &&
				keyNameInput.getText() != null && keyNameInput.getText().length() > 0;
		sendButton.setEnabled(enable);
		return enable;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == contactRequestCode && resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
		{
			ContentResolver cr = keySendActivity.getContentResolver();
			// Reads the picked contact's "_id" from the first row.
			Cursor cur = cr.query(data.getData(), null, null, null, null);
			if (cur == null)
				return;

			cur.moveToFirst();
			cur.getString(cur.getColumnIndex("display_name"));
			String id = cur.getString(cur.getColumnIndex("_id"));
			cur.close();

			// Looks up a phone row with that id and takes its "data1" column; if the query returns
			// null, num stays null.
			Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "_id = ?", new String[] { id }, null);
			String num = null;
			if (phones != null)
			{
				phones.moveToNext();
				num = phones.getString(phones.getColumnIndex("data1"));
				phones.close();
			}
			receiverAccountInput.setText(num);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionCenter.getInstance().onRequestResult(this.getContext(), requestCode, permissions, grantResults);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		this.receiverAccountInput = (EditText) view.findViewById(ResourceIds._et_receiverAccount);
		this.keyNameInput = (EditText) view.findViewById(ResourceIds._et_keyName);
		this.clearButton = (ImageView) view.findViewById(ResourceIds._iv_clear);
		this.sendButton = (Button) view.findViewById(ResourceIds._bt_4keySend);
		clearButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		view.findViewById(ResourceIds._iv_contact).setOnClickListener(clickListener);

		keySendActivity = (ATTLKeySend) this.getActivity();
		receiverAccountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The clear icon is shown only while the account field has text.
				clearButton.setVisibility(s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
				updateSendButton();
			}
		});
		keyNameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s)
			{
				updateSendButton();
			}
		});
	}

}
