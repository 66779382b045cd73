/*
 * Edits a virtual device inside EditVirtualDeviceFragment and decides whether the admin-account
 * option applies. onCreate closes the screen at once if the device id is not in the local
 * database. Otherwise it shows the checkbox, already checked, only when the device belongs to
 * another user, and isSelectable reports that choice. The top bar opens the gateway switch screen,
 * and any result returned here is passed on to this activity's caller.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.ui.activity.setting.AVirtualDeviceGatewaySwitch;
import com.cyrato.ammeter.ui.fragment.EditVirtualDeviceFragment;

import app.ui.TopBarActivity;

import java.util.ArrayList;
import java.util.List;

import app.ammeter.util.UserSession;

import group.Selectable;

import com.alibaba.fastjson.JSON;

public class AModifyVirtualDevice extends TopBarActivity implements Selectable {

	public static void start(Activity activity, String devId, ArrayList<String> devIds) {
		Intent i=new Intent(activity, AModifyVirtualDevice.class);
		i.putExtra("devid", devId);
		i.putExtra("devids", JSON.toJSONString(devIds));
		// The id list goes as a JSON string and is parsed back with parseArray in onCreate; the
		// caller gets the result under request code 0x3ed.
		activity.startActivityForResult(i, 0x3ed);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is passed on; the returned data intent is dropped.
		setResult(resultCode);
	}

	private String devId;
	private List<String> devIds;
	@BindView(R.id._cb_opt2AdminAccount)
	CheckBox _cb_opt2AdminAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_modify_virtual_device);


		devId = getIntent().getStringExtra("devid");
		Device dev = DATABASE.DeviceDA().queryByUuid(devId);
		if (dev == null) {
			finish();
			return;
		}


		String userId = UserSession.getUserId();
		if (TextUtils.equals(dev.getUserId(), userId)) {
			_cb_opt2AdminAccount.setVisibility(View.GONE);
		} else {
			_cb_opt2AdminAccount.setVisibility(View.VISIBLE);
			_cb_opt2AdminAccount.setChecked(true);
		}

		devIds = JSON.parseArray(getIntent().getStringExtra("devids"), String.class);
		EditVirtualDeviceFragment editVirtualDeviceFragment = EditVirtualDeviceFragment.newInstance(dev, devIds);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id._fra_container, editVirtualDeviceFragment)
				.commit();

		topBar.text(getString(R.string.AM_termGatewaySwitch), v-> openGatewaySwitch(v));
	}

	private void openGatewaySwitch(View v) {
		AVirtualDeviceGatewaySwitch.start(this, devId);
	}

	@Override
	public boolean isSelectable() {
		// True only when the checkbox is shown, which means the device is owned by another user,
		// and is still checked. For the owner it is always false.
		return _cb_opt2AdminAccount.getVisibility() == View.VISIBLE && _cb_opt2AdminAccount.isChecked();
	}
}
