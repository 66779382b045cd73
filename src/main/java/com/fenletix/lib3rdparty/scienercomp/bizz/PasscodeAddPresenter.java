/*
 * A passcode-creation page inside a ViewPager for one lock. bindPasscodeType sets the mode (0 to
 * 5) and the lock UUID, then picks the hint, which inputs are visible and default start and end
 * times. The time pickers and the cyclic-type dialog write into fields that submitPasscodeForm
 * reads when the generate button is tapped. After validation, modes 0 to 4 ask the server to
 * create a passcode and show it in the pass field. Mode 5 packs the user's own code into a
 * TTLPassAddStub and lets the user add it over Bluetooth through LockOperationManager or through
 * the gateway via submitPasscode. bindPasscodeType must run before any click, since every handler
 * reads mData, uuid or dateFormat.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLPassAddStub;

import app.lock.op.DeviceRegistry;
import app.format.LayoutIds;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.format.ResourceIds;
import app.lock.op.SdkResourceIds;
import app.format.StringIds;
import app.ui.base.BaseActivity;
import app.lock.model.PassType;
import app.lock.remote.ApiHolder;

import java.util.Calendar;
import java.util.Date;

import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DItemBUConfirm;
import rose.android.jlib.widget.dialog.DialogHelper;

public class PasscodeAddPresenter extends LhBase<Integer> implements View.OnClickListener {
  /**
   * -1 means no cyclic mode chosen yet; submit rejects that while the cyclic item is visible.
   */
  private int cyclicType = -1;
  /**
   * These lookups run after the LhBase constructor returns, so they read the layout it holds.
   */
  private LinearItem cyclicTypeItem = mLayout.findViewById(ResourceIds._item_cyclicType);
  private LinearItem startTimeItem = mLayout.findViewById(ResourceIds._item_startTime);
  private LinearItem endTimeItem = mLayout.findViewById(ResourceIds._item_endTime);
  private LinearLayout dateSelectLayout = mLayout.findViewById(ResourceIds._l_dateSelect);
  private View passLayout = mLayout.findViewById(ResourceIds._li_pass);
  private EditText passInput = mLayout.findViewById(ResourceIds._et_pass);
  private EditText passcodeNameInput = mLayout.findViewById(ResourceIds._et_passcodeName);
  private TextView generateButton = mLayout.findViewById(ResourceIds._tv_passcodeGenerate);
  private TextView addHintView = mLayout.findViewById(ResourceIds._tv_addHint);
  /**
   * Defaults come from bindPasscodeType and the pickers replace them; modes 0, 2 and 3 null them
   * on submit.
   */
  private Date startDate, endDate;
  /**
   * Chosen at bind time, and also passed to both pickers so their text matches the initial
   * display.
   */
  private String dateFormat;
  private String uuid;
  /**
   * Created lazily on the first mode-5 submit and reused afterwards; submitPasscode relies on it
   * already existing.
   */
  private TTLPassAddStub passAddStub;

  public PasscodeAddPresenter(Activity act, ViewPager vp) {
    super(act, vp, LayoutIds.l_ttl_passcode_add);

    cyclicTypeItem.setOnClickListener(this);
    startTimeItem.setOnClickListener(this);
    endTimeItem.setOnClickListener(this);
    generateButton.setOnClickListener(this);
  }

  public void bindPasscodeType(int type, String uuid) {
    super.bind(type);
    this.uuid = uuid;

    // Modes 1 and 5 share the timed hint; any other value leaves the previous hint in place.
    switch (type) {
      case 1:
        addHintView.setText(StringIds.SC_ttlockPasscodeAddHint4Timed);
        break;
      case 2:
        addHintView.setText(StringIds.SC_ttlockPasscodeAddHint4OneTime);
        break;
      case 3:
        addHintView.setText(StringIds.SC_ttlockPasscodeAddHint4Erase);
        break;
      case 4:
        addHintView.setText(StringIds.SC_ttlockPasscodeAddHint4Cyclic);
        break;
      case 0:
        addHintView.setText(StringIds.SC_ttlockPasscodeAddHint4Permanent);
        break;
      case 5:
        addHintView.setText(StringIds.SC_ttlockPasscodeAddHint4Timed);
        break;
    }

    // hide unnecessary date select layout
    dateSelectLayout.setVisibility(0 == type || 2 == type || 3 == type ? View.GONE : View.VISIBLE);
    // mData holds the type set by super.bind, so comparing it with 4 unboxes the Integer.
    cyclicTypeItem.setVisibility(4 == mData ? View.VISIBLE : View.GONE);
    startDate = new Date();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(startDate);

    // The default end is the current time plus a per-mode number of hours. For example, starting
    // at 10:15, mode 2 ends at 16:15 and mode 4 ends at 11:15.
    switch (type) {
      case 0:
        calendar.add(Calendar.HOUR, 24);
        break;
      case 1:
        calendar.add(Calendar.HOUR, 24);
        break;
      case 2:
        calendar.add(Calendar.HOUR, 6);
        break;
      case 3:
        calendar.add(Calendar.HOUR, 24);
        break;
      case 4:
        calendar.add(Calendar.HOUR, 1);
        break;
      case 5:
        calendar.add(Calendar.HOUR, 24);
        // Only mode 5 enables and reveals the custom passcode input.
        passInput.setEnabled(true);
        passLayout.setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }

    endDate = calendar.getTime();

    // The pattern truncates only the shown text: mode 4 displays 10:15 as "10:00" while startDate
    // keeps its minutes.
    dateFormat = 4 == mData ? "HH:00" : "yyyy-MM-dd HH:00";
    startTimeItem.text(DateFormat.format(dateFormat, startDate).toString());
    endTimeItem.text(DateFormat.format(dateFormat, endDate).toString());
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == ResourceIds._item_cyclicType) {
      showCyclicTypeDialog();
    } else if (v.getId() == ResourceIds._item_startTime) {
      showStartTimePicker();
    } else if (v.getId() == ResourceIds._item_endTime) {
      showEndTimePicker();
    } else if (v.getId() == ResourceIds._tv_passcodeGenerate) {
      submitPasscodeForm();
    }
  }

  @SuppressLint({"CheckResult"})
  private void submitPasscodeForm() {
    // The name is mandatory in every mode; a failed check stops the submit.
    if (!ViewKit.inputCheck(passcodeNameInput)) {
      return;
    }
    String passcodeName = passcodeNameInput.getText().toString();

    // Date checks apply only while the date section is visible, which bindPasscodeType allows for
    // modes 1, 4 and 5.
    if (LinearLayout.VISIBLE == dateSelectLayout.getVisibility()) {
      if (null == startDate) {
        ViewKit.selectCheckToast(mAct, StringIds.HX_startTime);
        return;
      }

      if (null == endDate) {
        ViewKit.selectCheckToast(mAct, StringIds.HX_endTime);
        return;
      }

      // Only an end strictly before the start is rejected; equal times pass.
      if (endDate.getTime() < startDate.getTime()) {
        Toast.makeText(mAct, StringIds.SC_ttlockCyclicTimeCheckHint, Toast.LENGTH_SHORT).show();
        return;
      }

      if (LinearLayout.VISIBLE == cyclicTypeItem.getVisibility() && -1 == cyclicType) {
        ViewKit.selectCheckToast(mAct, StringIds.SC_ttlockCyclicType);
        return;
      }
    }

    int passType = 0;

    int theCyclicType = cyclicType;
    switch (mData) {
      case 1:
        passType = PassType.Timed.code;
        break;
      case 2:
        // One-time, erase and permanent codes send no dates, so both fields are cleared before the
        // request.
        startDate = endDate = null;
        passType = PassType.OneTime.code;
        break;
      case 3:
        passType = PassType.Erase.code;
        startDate = endDate = null;
        break;
      case 4:
        // The cyclic pick is sent as the pass type itself; the earlier visibility check makes sure
        // one was chosen.
        passType = theCyclicType;
        break;
      case 0:
        passType = PassType.Permanent.code;
        startDate = endDate = null;
        break;
      case 5: {
        passType = PassType.Timed.code;
        // An empty custom code ends the submit without any message.
        if (TextUtils.isEmpty(passInput.getText())) {
          return;
        }
        if (null == passAddStub) {
          passAddStub = new TTLPassAddStub();
        }
        passAddStub.KeyboardPwd = passInput.getText().toString();
        passAddStub.KeyboardPwdName = passcodeName;
        passAddStub.startDate(startDate);
        passAddStub.endDate(endDate);
        // The raw millisecond values are stored alongside the Date setters, so startDate and
        // endDate must be non-null here.
        passAddStub.Start = startDate.getTime();
        passAddStub.End = endDate.getTime();

        AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
        builder.setMessage(StringIds.SC_ttlCustomPassAdding);
        // Bluetooth looks the device up by UUID and runs ADD_CUSTOM_PASS with the stub; the other
        // button goes through the gateway request instead.
        builder.setPositiveButton(StringIds.SC_ttlAddByBLE, (dialog, which) -> {
          DeviceIntf device = DeviceRegistry.getDeviceStore().getDevice(uuid);
          LockOperationManager.getInstance(mAct).execute(device, LockOperation.ADD_CUSTOM_PASS, passAddStub);
        });

        builder.setNegativeButton(StringIds.SC_ttlAddByGateway, (dialog, which) -> submitPasscode(true));
        DialogHelper.BtnFlat(builder.create(), null).show();
        // Mode 5 always returns here and never reaches createPasscode below.
        return;
      }
    }

    // On success the name input is cleared and the pass row is shown as code(name), for example
    // "123456(Guest)".
    passInput.setText("");
    ((BaseActivity) mAct).API_REQUEST(
        ApiHolder.getApi().createPasscode(mAct, uuid, passType, startDate, endDate, passcodeName).filter(pass -> {
          passcodeNameInput.setText("");
          passLayout.setVisibility(View.VISIBLE);
          passInput.setText(String.format("%1$s(%2$s)", pass, passcodeName));

          mAct.setResult(Activity.RESULT_OK);
          return true;
        })
    );
  }

  /**
   * Needs passAddStub built by a mode-5 submit; the stub's AddType is set before it is sent.
   */
  public void submitPasscode(boolean viaGateway) {
    passAddStub.AddType = viaGateway ? /* AddTypeGateway */2 :
        /* AddTypeBluetooth */1;

    ((BaseActivity) mAct).API_REQUEST(
        ApiHolder.getApi().addPasscodeStub(mAct, uuid, passAddStub).filter(rr -> {
          mAct.setResult(Activity.RESULT_OK);
          return true;
        })
    );
  }

  /**
   * The chosen date is only stored; submitPasscodeForm compares it with the start. The picker mode
   * differs for cyclic codes.
   */
  private void showEndTimePicker() {
    DDateTimeSelect.obtain(mAct)
        .anchor(endTimeItem._tv_right())
        .mode(4 == mData ? 8 : 120)
        .decoFormat(dateFormat)
        .callback(date -> {
          endDate = date;
        })
        .show();
  }

  private void showStartTimePicker() {
    DDateTimeSelect.obtain(mAct)
        .anchor(startTimeItem._tv_right())
        .mode(4 == mData ? 8 : 120)
        .decoFormat(dateFormat)
        .callback(date -> {
          startDate = date;
        })
        .show();
  }

  /**
   * Item index t maps to a PassType code, so the order must match the SC_ttlockPasscodeModes
   * array; an index outside 0–9 leaves cyclicType unchanged.
   */
  private void showCyclicTypeDialog() {
    DItemBUConfirm.obtain(mAct)
        .texts(mAct.getResources().getStringArray(SdkResourceIds.SC_ttlockPasscodeModes))
        .anchor(cyclicTypeItem._tv_right())
        .callback((t, s) -> {
              switch (t) {
                case 0:
                  cyclicType = PassType.Weekend.code;
                  break;
                case 1:
                  cyclicType = PassType.Daily.code;
                  break;
                case 2:
                  cyclicType = PassType.Workday.code;
                  break;
                case 3:
                  cyclicType = PassType.Monday.code;
                  break;
                case 4:
                  cyclicType = PassType.Tuesday.code;
                  break;
                case 5:
                  cyclicType = PassType.Wednesday.code;
                  break;
                case 6:
                  cyclicType = PassType.Thursday.code;
                  break;
                case 7:
                  cyclicType = PassType.Friday.code;
                  break;
                case 8:
                  cyclicType = PassType.Saturday.code;
                  break;
                case 9:
                  cyclicType = PassType.Sunday.code;
                  break;
              }
            }
        )
        .show();
  }

}
