/*
 * Section that lists appointment stay records for a meter device in a RecyclerView. Each bind
 * checks the host page's appointmentReady flag and clears it, so the query runs once until the
 * host resets the flag. Devices without a stay date skip the query. Otherwise the section is
 * hidden, the query is sent through the host's API_REQUEST, and the section reappears only when a
 * non-empty list comes back.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import androidx.fragment.app.Fragment;
import com.cyrato.ammeter.bizz.metersop.MeterSectionHost;

import com.cyrato.ammeter.db2.entity.Device;

import adapter.SimpleAppointmentAdapter;

import api.AmmeterApi;

import app.ammeter.util.MeterDeviceUtils;

import java.util.List;

import rose.android.jlib.kit.view.LhBase;

public class LhAppointmentRecord extends LhBase<Device> {
  @BindView(R.id._rv_appointmentRecord)
  RecyclerView _rv_appointmentRecord;
  private MeterSectionHost ammeterPage;
  private SimpleAppointmentAdapter recordAdapter;

  /**
   * The bound type H requires the caller to be both a Fragment and a MeterSectionHost, so one
   * reference serves as the base's caller and as the host holding the flag.
   */
  public <H extends Fragment & MeterSectionHost> LhAppointmentRecord(H caller, int rsid) {
    super(caller, rsid);
    this.ammeterPage = caller;
    recordAdapter = new SimpleAppointmentAdapter(this.mAct, _rv_appointmentRecord);
  }

  /**
   * Runs only for lists that got past hasRecords, so the section becomes visible only when it has
   * rows.
   */
  private boolean showRecords(List list) throws Throwable {
    mLayout.setVisibility(View.VISIBLE);
    recordAdapter.setData(list);
    return true;
  }

  @SuppressLint("CheckResult")
  @Override
  public void bind(Device dev) {
    super.bind(dev);
    if (!ammeterPage.isAppointmentReady()) {
      return;
    }
    // The flag is cleared before the stay-date check, so a device with no stay date also uses up
    // the one query until the host resets the flag.
    ammeterPage.setAppointmentReady(false);
    if (!MeterDeviceUtils.hasStayDate(mData)) {
      return;
    }
    // Hidden while the query runs; if it fails or returns a null or empty list, the section stays
    // hidden.
    mLayout.setVisibility(View.GONE);
    ammeterPage.API_REQUEST(
      AmmeterApi.currentInstance().queryAppointStays(dev.getUuid(), 0)
      .filter(LhAppointmentRecord::hasRecords)
      .filter(this::showRecords)
    );
  }

  private static boolean hasRecords(List list) throws Throwable {
    return list != null && !list.isEmpty();
  }
}
