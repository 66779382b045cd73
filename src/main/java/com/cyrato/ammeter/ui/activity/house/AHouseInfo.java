/*
 * Screen for adding a house or viewing and editing one, chosen by the operateMode extra: 1 adds,
 * and any other value (default 2) loads the house named by the hid extra. showHouse fills the form
 * from the loaded HouseDTO. collectInput reads the form back and validates it, and the result is
 * sent through AmmeterApi to create or modify the house; the saved house is handed back to the
 * caller as the "house" result extra. The editing flag decides which widgets are enabled and
 * whether back and picture taps ask for confirmation; the top-bar button flips it, and so does
 * each successful update. A repair dialog uploads a repair record for the loaded house.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.HouseRepairData;
import com.cyrato.ammeter.modle2.Location2AreaDto;

import api.AmmeterApi;

import app.address.PermissionFilter;
import app.ammeter.util.AppPrefs;
import app.ammeter.util.UserSession;
import app.helpers.TextViewHelper;
import app.ui.TopBarActivity;
import app.util.ActivityNavigator;

import ammeter.enums.LockStatus;
import ammeter.enums.RegionLevel;
import ammeter.enums.RepairType;

import rose.android.jlib.widget.dialog.DConfirmCancel;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DItemBUConfirm;

import app.util.time.ToastHandler;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

import java.util.Date;

/**
 *  住房信息
 */
public class AHouseInfo extends TopBarActivity {


	@BindView(R.id._l_houseAddress)
	LinearLayout _l_houseAddress;

	@BindView(R.id._tv_houseAddress)
	TextView _tv_houseAddress;

	@BindView(R.id._l_houseStructure)
	LinearLayout _l_houseStructure;

	@BindView(R.id._tv_houseStructure)
	TextView _tv_houseStructure;

	@BindView(R.id._et_houseName)
	EditText _et_houseName;

	@BindView(R.id._et_houseHost)
	EditText _et_houseHost;

	@BindView(R.id._et_houseContact)
	EditText _et_houseContact;

	@BindView(R.id._et_houseContactPhone)
	EditText _et_houseContactPhone;

	private LhHouseInfoNationChargeInfoPanel nationChargePanel;

	@BindView(R.id._l_trusteeship)
	LinearLayout _l_trusteeship;

    @BindView(R.id._tv_trusteeshipExpireDate)
	TextView _tv_trusteeshipExpireDate;

    @BindView(R.id._et_trusteeshipDays)
	EditText _et_trusteeshipDays;

	@BindView(R.id._sw_hasDoorLock)
	Switch _sw_hasDoorLock;

    @BindView(R.id._et_remark)
	EditText _et_remark;

	@BindView(R.id._l_housePic)
	LinearLayout _l_housePic;

	@BindView(R.id._tv_housePic)
	TextView _tv_housePic;

	@BindView(R.id._bt_save)
	Button _bt_save;

	/**
	 * Localized structure names; a house's structure code is the index into this array, and the
	 * structure view's tag holds that index.
	 */
	private String[] structureNames;

	/**
	 *  操作模式： 1.添加  2.查看/修改
	 */
	private int operateMode;

	/**
	 *  是否处于编辑模式
	 */
	private boolean editing;

	/**
	 * House last loaded from the server; it stays null until queryHouseById answers, and it
	 * supplies the Uuid for updates and the ids for repairs.
	 */
	private HouseDTO house;

    /**
     * Opens the add form for a result with request code 2011; the extras should carry "code",
     * "districtcode" and "address", otherwise onCreate sends the user to the area chooser first.
     */
    public static void startAdd(Activity activity, Bundle extras) {
		Intent intent = new Intent(activity, AHouseInfo.class);
		intent.putExtras(extras);
		intent.putExtra("operateMode", 1);
        activity.startActivityForResult(intent, 2011);
	}

	/**
	 * Opens an existing house by uuid for viewing or editing, for a result with request code 2014.
	 */
	public static void startEdit(Activity activity, String uuid) {
		Intent intent = new Intent(activity, AHouseInfo.class);
		intent.putExtra("operateMode", 2);
		intent.putExtra("hid", uuid);
        activity.startActivityForResult(intent, 2014);
	}
	
	 
	@OnClick({R.id._l_housePic, R.id._tv_houseAddress, R.id._tv_houseStructure, R.id._tv_trusteeshipExpireDate, R.id._bt_save, R.id._l_repair})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id._l_housePic:
			// While editing, confirm saves the form but does not open the pictures, and cancel
			// opens the pictures without saving.
			if(editing) {
				new AlertDialog.Builder(this).setMessage(R.string.AM_houseInfoAlterSaveConfirm)
				.setNegativeButton(R.string.AM_cancel, (d,w)->{ onPicturesConfirm(d,w); })
				.setPositiveButton(R.string.AM_confirm, (d,w)->{ saveAlteredHouse(d,w); })
				.show();
			}
			else {
				openPictures();
			}
			break;
		case R.id._tv_houseAddress:
			// Request code 1 is handled in onActivityResult, which rebuilds the address from
			// stored preferences.
			ActivityNavigator.startActivityForResult(this, ALocationAreaChoose.class, null, 1);
			break;
		case R.id._tv_houseStructure:

            DItemBUConfirm.obtain(this)
                    .texts(structureNames)
                    .anchor(_tv_houseStructure)
                    .show();
            break;

        case R.id._tv_trusteeshipExpireDate:
            DDateTimeSelect.obtain(this)
                    .fillAfterSelect(true)
                    .anchor(_tv_trusteeshipExpireDate)
                    .decoFormat("yyyy-MM-dd")
                    .mode(DDateTimeSelect.MODE_YEAR_MONTH_DAY)
                    .callback((d)->{ onDateSelected(d); })
                    .show();
            break;

		case R.id._bt_save:
            // h0 is assigned only once, so it stays effectively final for the confirm lambda
            // below.
            HouseDTO h0;

			// collectInput has already shown a toast when it returns null.
			if((h0 = collectInput()) == null) {
				return;
			}

			// Adding saves at once; an existing house is only modified after a confirm dialog.
			if(operateMode == 1) {
				saveNewHouse(h0);
			}
			else {
				new AlertDialog.Builder(this)
				.setMessage(R.string.AM_houseInfoSaveConfirm)
				.setNegativeButton(R.string.AM_cancel, null)
				.setPositiveButton(R.string.AM_confirm, (d,w)->{ onSaveConfirmed(h0,d,w); })
				.show();
			}
			break;
		case R.id._l_repair:
			// Repairs need a loaded house with both its Uuid and Userid, since both go into the
			// upload.
			if(house == null || house.Uuid == null || house.Userid == null) {
				return;
			}
			DConfirmCancel.builder(this)
			.layout(R.layout.d_house_repair)
			.title(R.string.AM_houseRepair)
			.bt(R.string.AM_submit)
			.init((bind)->{ bindRepairDialog(bind); })
			.click((bind, d)->{ submitRepair(bind,d); })
			.create()
			.show();
			break;
		}
	}

	private static void onDateSelected(Date d) {

    }


	/**
	 * Validates in a fixed order (address, title, structure, then the nation charge panel) and
	 * returns null at the first failure; otherwise builds a fresh HouseDTO from the form. In edit
	 * mode only the Uuid is copied from the loaded house, so every other field sent comes from the
	 * widgets or the panel.
	 */
	private HouseDTO collectInput() {
		String title;
        HouseDTO h0;

        title = _et_houseName.getText().toString();
		
		if(TextUtils.isEmpty(_tv_houseAddress.getText())) {
			TextViewHelper.showSelectToast(this, R.string.AM_houseLocation_);
			return null;
		}
		
		if(TextUtils.isEmpty(title)) {
			ToastHandler.getInstance().showResourceToast(R.string.AM_houseTitleInputHint);
			return null;
		}
		
		// The tag holds the structure index, set to 0 on add and to the house's code in showHouse.
		Object structure = _tv_houseStructure.getTag();
		if(structure == null) {
			TextViewHelper.showSelectToast(this, R.string.AM_house_structure_);
			return null;
		}
		
		h0 = new HouseDTO();

        // The panel returns null when its own fields are invalid, which aborts the save.
        if(nationChargePanel.collectHouseDto(h0) == null) {
            return null;
        }
		
		if(operateMode == 2) {
			h0.setUuid(house.getUuid());
		}

		h0.setTitle(title);
		h0.setStructure((Integer)structure);
		
		h0.setPhone(_et_houseContactPhone.getText().toString());
		h0.setContact(_et_houseContact.getText().toString());
		h0.setHousehost(_et_houseHost.getText().toString());
		
		h0.Doorlock = _sw_hasDoorLock.isChecked() ? LockStatus.HAS_LOCK.code : LockStatus.NO_LOCK.code;
		h0.Remark = _et_remark.getText() == null ? "" : _et_remark.getText().toString().trim();
		
		// Local may still be null on a fresh DTO, and the expiry date is stored inside it under
		// "expiredate".
		if(h0.Local == null) {
			h0.Local = new JSONObject();
		}

		if(!TextUtils.isEmpty(_tv_trusteeshipExpireDate.getText())) {
			h0.Local.put("expiredate", _tv_trusteeshipExpireDate.getText().toString());
		}

		CharSequence s = _et_trusteeshipDays.getText();

		// Non-digit text such as the "--" shown for no days leaves Trusteeshipday untouched; "30"
		// gives 30.
		if(!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
            h0.Trusteeshipday = Integer.parseInt(s.toString());
        }

		return h0;
	}

	private void onPicturesConfirm(DialogInterface d, int w) {
		openPictures();
	}
	
	/**
	 * Clearing editing first makes the repeated onBackPressed take the normal exit path instead of
	 * asking again.
	 */
	private void onExitConfirmed(DialogInterface d, int w) {
		editing = false;
		onBackPressed();
	}

	private void onSaveConfirmed(HouseDTO h, DialogInterface d, int w) {
        updateHouse(h);
	}
	
	private void saveAlteredHouse(DialogInterface d, int w) {
		HouseDTO h = collectInput();
		
		if(h == null) {
			return;
		}
		
		updateHouse(h);
	}

	/**
	 * The repair record type shows the trusteeship days row and hides the outlet number row; every
	 * other type does the reverse.
	 */
	private static void onRepairTypeSelected(View l_abnormalInstallationOutletNo, View l_trusteeshipDays, int position, String content) {
		if(position == RepairType.REPAIR_RECORD.code) {
			l_trusteeshipDays.setVisibility(View.VISIBLE);
			l_abnormalInstallationOutletNo.setVisibility(View.GONE);
		}
		else {
			l_trusteeshipDays.setVisibility(View.GONE);
			l_abnormalInstallationOutletNo.setVisibility(View.VISIBLE);
		}
	}

	private void showRepairTypePicker(View l_abnormalInstallationOutletNo, View l_trusteeshipDays, View anchor) {
		DItemBUConfirm.obtain(this)
		.texts(RepairType.getNames(this))
		.anchor(((TextView)anchor))
		.callback((p,c)->{ onRepairTypeSelected(l_abnormalInstallationOutletNo, l_trusteeshipDays, p, c); })
		.show();
	}
	
	private void showRepairDatePicker(View anchor) {
		DDateTimeSelect.obtain(this)
		.mode(DDateTimeSelect.MODE_YEAR_MONTH_DAY)
		.decoFormat("yyyy-MM-dd")
		.anchor(((TextView)anchor))
		.show();
	}

    /**
     * Looks up the two optional rows once, so the type picker callback can toggle them.
     */
    private void bindRepairDialog(DConfirmCancel bind) {
		View l_abnormalInstallationOutletNo = bind.view(R.id._l_abnormalInstallationOutletNo);
		View l_trusteeshipDays = bind.view(R.id._l_trusteeshipDays);

		bind.view(R.id._tv_repairType).setOnClickListener((repairType)->{ showRepairTypePicker(l_abnormalInstallationOutletNo, l_trusteeshipDays, repairType); });
		bind.view(R.id._tv_repairDate).setOnClickListener((repairDate)->{ showRepairDatePicker(repairDate); });
    }
	
	/**
	 * Without a chosen repair type, read from the type view's tag, the dialog stays open and
	 * nothing is sent.
	 */
	private void submitRepair(DConfirmCancel bind, Dialog d) {
    	TextView _tv_repairType = ((TextView)bind.view(R.id._tv_repairType));
    	if(_tv_repairType.getTag() == null)return;
    	
    	TextView _tv_repairDate = ((TextView)bind.view(R.id._tv_repairDate));
    	EditText _et_abnormalInstallationOutletNo = ((EditText)bind.view(R.id._et_abnormalInstallationOutletNo));
    	EditText _et_trusteeshipDays = ((EditText)bind.view(R.id._et_trusteeshipDays));
    	EditText _et_worker = ((EditText)bind.view(R.id._et_worker));
    	EditText _et_remark = ((EditText)bind.view(R.id._et_remark));
    	
    	HouseRepairData repair = new HouseRepairData();
    	repair.Hid = house.Uuid;
    	repair.UserId = house.getUserId();
    	repair.RepairType = (Integer)_tv_repairType.getTag();

    	CharSequence t;
    	
    	t = _et_abnormalInstallationOutletNo.getText();
    	// Empty or non-digit input becomes 0: "" or "3a" give 0, while "12" gives 12.
    	repair.DeviceNum = TextUtils.isEmpty(t) || !TextUtils.isDigitsOnly(t) ? 0 : Integer.parseInt(t.toString());
    	
    	t = _et_trusteeshipDays.getText();
    	repair.TrusteeshipDay = TextUtils.isEmpty(t) || !TextUtils.isDigitsOnly(t) ? 0 : Integer.parseInt(t.toString());
    	
    	repair.Worker = _et_worker.getText() == null ? "" : _et_worker.getText().toString();
    	repair.Remark = _et_remark.getText() == null ? "" : _et_remark.getText().toString();
    	repair.RepairDate = _tv_repairDate.getText() == null ? "" : _tv_repairDate.getText().toString();
    	
    	// The dialog is dismissed inside the response filter, so it stays open until the upload
    	// answers.
    	API_REQUEST(AmmeterApi.currentInstance().uploadRepair(this, repair).filter((r)->{
    		d.dismiss();
    		return false;
    	}));
	}
	
	private void toggleEditMode(View v) {
		// Only the house's owner may enter edit mode; showHouse also hides the toggle for everyone
		// else.
		if(!PermissionFilter.isOwnedByCurrentUser(house)) {
			return;
		}

		editing = !editing;
		setEditable(editing);
		_et_houseName.requestFocus();
	}


	/**
	 *  @param	reload 为true时将加载到的房屋设为返回结果.
	 */
	public void loadHouse(boolean reload) {
		// In add mode houseId is never set, so nothing is loaded.
		if(TextUtils.isEmpty(houseId)) {
			return;
		}
		API_REQUEST(AmmeterApi.currentInstance().queryHouseById(this, houseId).filter((h0)->{ return onHouseLoaded(reload, h0); }));
	}

	/**
	 * When insertIfNo is true, the fetched house becomes the activity result without finishing, so
	 * the caller receives the refreshed house.
	 */
	private boolean onHouseLoaded(boolean insertIfNo, HouseDTO h0) throws Throwable {
		if(insertIfNo) {
			setResultHouse(h0, false);
		}
		
		house = h0;
		
		showHouse();
		return true;
	}

	/**
	 * Runs after a successful modify while editing is true, so the flip leaves edit mode; the
	 * updated house becomes the result while the screen stays open.
	 */
	private Object onHouseUpdated(HouseDTO t, Object u) throws Throwable {
		editing = !editing;
		setEditable(editing);
		setResultHouse(t, false);
		return u;
	}
	 
	/**
	 * Rebuilds the address from the location and house group choices kept in AppPrefs, appending
	 * titles with no separators. The labeled block stops at the first missing or unparsable level
	 * and keeps whatever was appended so far.
	 */
	private void fillAddress() {
		StringBuilder sb = new StringBuilder();
		
		String province = AppPrefs.getLocationProvince();
		String city = AppPrefs.getLocationCity();
		String district_ = AppPrefs.getLocationDistrict();

		Location2AreaDto h, p, c;
		HouseDTO g0, g1;

		// 地址拼到哪一级就显示到哪一级
		build: {
			// Province, city and district are all needed before any text is added, so a missing
			// one yields an empty address.
			if(TextUtils.isEmpty(province)
			|| TextUtils.isEmpty(city)
			|| TextUtils.isEmpty(district_)) {
				break build;
			}
			if((p = JSON.parseObject(province, Location2AreaDto.class)) == null
			|| (c = JSON.parseObject(city, Location2AreaDto.class)) == null
			|| (h = JSON.parseObject(district_, Location2AreaDto.class)) == null) {
				break build;
			}
			sb.append(p.getTitle());
			sb.append(c.getTitle());
			sb.append(h.getTitle());
			
			String community = AppPrefs.getLocationCommunity();
			if(TextUtils.isEmpty(community)) {
				break build;
			}
			Location2AreaDto d0 = JSON.parseObject(community, Location2AreaDto.class);
			if(d0 == null) {
				break build;
			}

			// Both codes start as the community's code, and each house group level found below
			// narrows areaCode. With a community and group 0 but no group 1, districtCode is the
			// community code and areaCode is group 0's code.
			districtCode = d0.getCode();
			areaCode = d0.getCode();
			sb.append(d0.getTitle());
			
			String houseGroup0 = AppPrefs.getHouseGroup0();
			if(TextUtils.isEmpty(houseGroup0)) {
				break build;
			}
			if((g0 = JSON.parseObject(houseGroup0, HouseDTO.class)) == null)
				break build;
			
			areaCode = g0.getCode();
			sb.append(g0.getTitle());

			String houseGroup1 = AppPrefs.getHouseGroup1();
			if(TextUtils.isEmpty(houseGroup1)) {
				break build;
			}
			if((g1 = JSON.parseObject(houseGroup1, HouseDTO.class)) == null)
				break build;
			
			areaCode = g1.getCode();
			sb.append(g1.getTitle());
		}
		
		address = sb.toString();
		_tv_houseAddress.setText(address);
	}

	/**
	 * Copies the loaded house into the form and shows the edit toggle only to its owner.
	 */
	private void showHouse() {
		boolean self = PermissionFilter.isOwnedByCurrentUser(house);
		if(self) topBar._tv_tbRight.setVisibility(View.VISIBLE);
		else topBar._tv_tbRight.setVisibility(View.GONE);

		_tv_houseAddress.setText(house.getAddr());

		// An out-of-range structure code leaves the view's text and tag as they were.
		if(house.getStructure() >= 0 && house.getStructure() < structureNames.length) {
			_tv_houseStructure.setText(structureNames[house.getStructure()]);
			_tv_houseStructure.setTag(house.getStructure());
		}

		_et_houseName.setText(house.getTitle());

		_et_houseHost.setText(house.getHousehost());
		_et_houseContact.setText(house.getContact());
		_et_houseContactPhone.setText(house.getPhone());
		
		nationChargePanel.bind(house);

		String expire_date = house.Local == null ? "" : house.Local.getString("expiredate");

		if(!TextUtils.isEmpty(expire_date)) {
		    _tv_trusteeshipExpireDate.setText(expire_date);
        }

        // Zero or negative days show "--", which collectInput later skips as non-numeric.
        _et_trusteeshipDays.setText(house.Trusteeshipday > 0 ? String.valueOf(house.Trusteeshipday) : "--");

        _sw_hasDoorLock.setChecked(house.Doorlock == LockStatus.HAS_LOCK.code ? true : false);

		// 设置备注
        _et_remark.setText(house.Remark);
	}

	/**
	 *  将房屋设为返回结果
	 *  
	 *  @param	finish 为true时结束该Activity.
	 */
	private void setResultHouse(HouseDTO h, boolean finish) {
		Intent intent = new Intent();
		intent.putExtra("house", h);
		setResult(RESULT_OK, intent);

		if(finish) {
			finish();		
		}
	}
	
	/**
	 * Passing true finishes the screen, returning the new house to the caller.
	 */
	private Object onHouseAdded(HouseDTO h, Object r) throws Throwable {
		setResultHouse(h, true);
		return r;
	}
	
	/**
	 *  上传并添加新房屋
	 */
	private void saveNewHouse(HouseDTO h) {
		// The codes come from the start extras or, after an area is chosen, from fillAddress.
		h.setLevel(RegionLevel.HOUSE.code);
		h.setDistrictcode(districtCode);
		h.setCode(areaCode);
		
		AmmeterApi.currentInstance().createHouse(this, h).map((r)->{ return onHouseAdded(h, r); }).subscribe();
	}
	
	/**
	 *  上传并更新房屋信息
	 */
	private void updateHouse(HouseDTO h) {
		AmmeterApi.currentInstance().modifyHouse(this, h).map((r)->{ return onHouseUpdated(h, r); }).subscribe();
	}

	/**
	 *  设置为可编辑 
	 */
	private void setEditable(boolean editable) {
		topBar.title(editable ? R.string.AM_houseInfoAlter : R.string.AM_houseInfo);
		topBar.text(getString(editable ? R.string.AM_editCancel : R.string.AM_edit));
		
		
		_tv_houseStructure.setEnabled(editable);
		_et_houseName.setEnabled(editable);
		_et_houseHost.setEnabled(editable);
		_et_houseContact.setEnabled(editable);
		_et_houseContactPhone.setEnabled(editable);

		_tv_trusteeshipExpireDate.setEnabled(editable);
		_et_trusteeshipDays.setEnabled(editable);

		nationChargePanel.setFieldsEnabled(editable);

		
		_bt_save.setVisibility(editable ? View.VISIBLE : View.GONE);
		// The door lock switch is made unclickable rather than disabled.
		_sw_hasDoorLock.setClickable(editable);
		_et_remark.setEnabled(editable);
	}
	

	/**
	 * The picture editor receives the loaded house; a RESULT_OK under requestPicEdit reloads it.
	 */
	private void openPictures() {
		Bundle b = new Bundle();
		b.putSerializable("house", house);
		ActivityNavigator.startActivityForResult(this, AHousePicturesAlter.class, b, requestPicEdit);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		//房屋照片修改..
		if(requestCode == requestPicEdit && RESULT_OK == resultCode) {
			// Reloading with true also refreshes the house given back as the result.
			loadHouse(true);
		}
		
		//选择地址
		if(requestCode == 1 && resultCode == RESULT_OK){
			fillAddress();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Leaving while editing needs confirmation, so unsaved changes are not dropped without
		// asking.
		if(editing) {
			new AlertDialog.Builder(this)
			.setMessage(R.string.AM_exitWhileEditingToast)
			.setNegativeButton(R.string.AM_cancel, null)
			.setPositiveButton(R.string.AM_exit, (d,w)->{ onExitConfirmed(d,w); })
			.show();
		}
		else {
			super.onBackPressed();
		}
	}

	private final int requestPicEdit = 101;	
	
	/**
	 * Address text taken from the start extras or built by fillAddress.
	 */
	private String address;

	/**
	 * 房屋ID,查看/修改时由Intent传入.
	 */
	private String houseId;

	private final int modeAdd = 1;



	//行政区编码与区域编码
	private String districtCode;
	private String areaCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_house_info);
		
		nationChargePanel = new LhHouseInfoNationChargeInfoPanel(this, R.id._l_nationChargeInfoPanel);
		
		structureNames = getResources().getStringArray(R.array.AM_houseStructure);
		
		// A missing mode counts as 2, view or edit.
		operateMode = getIntent().getIntExtra("operateMode", 2);
		editing = operateMode == 1;
		
		_tv_houseAddress.setEnabled(operateMode == 1);
		
		// Runs before the mode branches, so the add title set below replaces the one set here.
		setEditable(editing);
		
		if(operateMode == 1) {
			nationChargePanel.resetDefaults();
			
			topBar.title(R.string.AM_add_house);
			
			topBar._tv_tbRight.setVisibility(View.GONE);
			_l_housePic.setVisibility(View.GONE);

			_tv_houseStructure.setText(structureNames[0]);
			_tv_houseStructure.setTag(0);
			
			areaCode = getIntent().getStringExtra("code");
			districtCode = getIntent().getStringExtra("districtcode");
			address = getIntent().getStringExtra("address");
			// All three extras are required to skip the area chooser.
			if(!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(districtCode) && !TextUtils.isEmpty(address)) {
				_tv_houseAddress.setText(address);
			}
			else {
				ActivityNavigator.startActivityForResult(this, ALocationAreaChoose.class, null, 1);
			}
		}
		else {
			topBar.title(R.string.AM_houseInfo);
			
			houseId = getIntent().getStringExtra("hid");
			if(houseId == null) {
				ActivityNavigator.finishActivity(this);
			}

			topBar.right((v)->{ toggleEditMode(v); });
			
			loadHouse(false);
		}

		// The trusteeship section is shown only to trustee sessions.
		_l_trusteeship.setVisibility(UserSession.isTrustee() ? View.VISIBLE : View.GONE);
	}

}
