/*
 * Shows one electricity payment record, either as a new record built from an alarm entry or as an
 * existing record in read-only form, and sends it to the server. onCreate picks the mode from the
 * intent extras. A new record gets default values and a location lookup, while an existing one has
 * its fields filled and then disabled. The top-bar save button goes through onSaveClick: in edit
 * mode submitPaymentRecord validates the form and asks for confirmation, then confirmCreate posts
 * the record and uploads the gallery images against the uuid the server returns. In read-only mode
 * only the images are uploaded. Chosen type and way indexes, the resolved Address and the chosen
 * supplement record are kept as view tags and read back when the record is built.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.PaymentRecordDTO;
import com.cyrato.ammeter.modle2.AlarmPaymentInfo;
import com.cyrato.ammeter.tools.dialog.D4ItemChooseBase;
import com.cyrato.ammeter.tools.dialog.DPaymentSelect;

import api.AmmeterApi;
import api.ApiResult;

import app.ui.TopBarActivity;
import app.util.ActivityNavigator;
import app.helpers.PermissionCenter;

import hx.image.gallery.AImgGallery;
import hx.image.gallery.ImageAdapter;
import hx.image.gallery.ImageCallback;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rose.android.jlib.kit.view.ClickHelper;
import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DImagePicker;
import rose.android.jlib.widget.dialog.DItemBUConfirm;
import rose.android.jlib.widget.dialog.DLoading;

import app.util.time.ToastHandler;

import com.alibaba.fastjson.JSONObject;

public class APaymentRecordInfo extends TopBarActivity implements ImageCallback {

    /**
     * Null for a new record until submitPaymentRecord creates it; a later submit after a cancelled
     * confirmation reuses and overwrites the same object.
     */
    private PaymentRecordDTO paymentRecord;
    /**
     * Source of the ammeter number and hid in new-record mode; its addr, ammeterinc and ammeterno
     * are copied into the record on submit.
     */
    private AlarmPaymentInfo alarmInfo;
    /**
     * Decides which branch onSaveClick takes and whether a permission result starts a location
     * lookup; set to false only by setEditable(false) for existing records.
     */
    private boolean editable = true;
    /**
     * Indexes into this array are stored as the tag of _tv_paymentWay and sent as payWay.
     */
    private String[] paymentWayNames;//缴费方式

    /**
     * Indexes into this array are stored as the tag of _tv_paymentType and sent as paytype.
     */
    private String[] paymentTargetTypes;//缴费类型
    /**
     * Copied into the record on submit and passed to DPaymentSelect to load this house's records.
     */
    private String hid;

    @BindView(R.id._tv_ammeterNo)
    TextView _tv_ammeterNo;// 电表号
    @BindView(R.id._tv_paymentRecordSupplement)
    TextView _tv_paymentRecordSupplement;// 补缴项
    @BindView(R.id._tv_paymentType)
    TextView _tv_paymentType;// 缴费种类
    @BindView(R.id._tv_paymentWay)
    TextView _tv_paymentWay;// 缴费方式
    @BindView(R.id._tv_paymentTime)
    TextView _tv_paymentTime;// 缴费时间
    @BindView(R.id._et_payMoney)
    EditText _et_payMoney;// 已缴金额
    @BindView(R.id._et_moneyRemainAfterPayment)
    EditText _et_moneyRemainAfterPayment;// 缴费后剩余金额
    @BindView(R.id._et_electricUnitPrice)
    EditText _et_electricUnitPrice;//单价
    @BindView(R.id._tv_meterCheckTime)
    TextView _tv_meterCheckTime;// 抄表时间
    @BindView(R.id._et_currentCheckMeterReading)
    EditText _et_currentCheckMeterReading;// 当前抄表底度
    @BindView(R.id._et_meterCheckWorker)
    EditText _et_meterCheckWorker;// 抄表员
    @BindView(R.id._tv_currentAddress)
    TextView _tv_currentAddress;// 定位地址
    @BindView(R.id._et_remark)
    EditText _et_remark;// 备注
    @BindView(R.id._rv_imgs)
    RecyclerView _rv_imgs;
    @BindView(R.id._iv_addImg)
    ImageView _iv_addImg;
    @BindView(R.id._l_extraInfo)
    View _l_extraInfo;

    @BindView(R.id._tv_lastMeterReadingTime)
    TextView _tv_lastMeterReadingTime;// 上次抄表时间
    @BindView(R.id._tv_lastMeterReading)
    TextView _tv_lastMeterReading;// 上次抄表底度
    @BindView(R.id._tv_currentNationalElecUsed)
    TextView _tv_currentNationalElecUsed;// 至今返回全国用电量
    @BindView(R.id._tv_currentMeterElecUsed)
    TextView _tv_currentMeterElecUsed;// 至今返回表底用电量
    /**
     * Created in onCreate over _rv_imgs and _iv_addImg with this activity as its ImageCallback;
     * its URL list decides whether anything is uploaded.
     */
    private ImageAdapter imgGallery;

    /**
     * Opens the screen for an existing record with request code 101; the caller gets RESULT_OK
     * after an image upload or an image deletion.
     */
    public static void startWithRecord(Activity activity, PaymentRecordDTO record) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("record", record);
        bundle.putString("hid", record.getHid());
        ActivityNavigator.startActivityForResult(activity, APaymentRecordInfo.class, bundle, 101);
    }

    /**
     * Only the form inputs are toggled; the ammeter number, the address and the image gallery keep
     * their state. onBackPressed uses the enabled state of _et_payMoney to know which mode is
     * active.
     */
    public void setEditable(boolean b) {
        this.editable = b;
        _tv_paymentRecordSupplement.setEnabled(b);
        _tv_paymentType.setEnabled(b);
        _tv_paymentTime.setEnabled(b);
        _et_payMoney.setEnabled(b);
        _et_moneyRemainAfterPayment.setEnabled(b);
        _et_electricUnitPrice.setEnabled(b);
        _tv_meterCheckTime.setEnabled(b);
        _et_currentCheckMeterReading.setEnabled(b);
        _et_meterCheckWorker.setEnabled(b);
        _tv_paymentWay.setEnabled(b);
        _et_remark.setEnabled(b);
    }

    /**
     * Opens the screen to create a new record from an alarm entry, with request code 101.
     */
    public static void startWithAlarm(Activity activity, AlarmPaymentInfo alarmInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("alarmInfo", alarmInfo);
        bundle.putString("hid", alarmInfo.getHid());
        ActivityNavigator.startActivityForResult(activity, APaymentRecordInfo.class, bundle, 101);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_payment_record_info);

        hid = getIntent().getStringExtra("hid");
        paymentRecord = (PaymentRecordDTO) getIntent().getSerializableExtra("record");
        alarmInfo = (AlarmPaymentInfo) getIntent().getSerializableExtra("alarmInfo");
        // Without either extra there is nothing to show or build, so the activity closes before
        // any view is set up.
        if (paymentRecord == null && alarmInfo == null) {
            finish();
            return;
        }
        paymentWayNames = getResources().getStringArray(R.array.AM_paymentWay);
        paymentTargetTypes = getResources().getStringArray(R.array.AM_paymentTargetType);
        imgGallery = new ImageAdapter(this, _rv_imgs, _iv_addImg);
        // One button serves both modes; onSaveClick branches on editable.
        topBar.right(view -> onSaveClick(view));

        // The extra info block holds server-computed readings, so it is shown only for an existing
        // record.
        _l_extraInfo.setVisibility(paymentRecord == null ? View.GONE : View.VISIBLE);

        //  新增缴费记录
        if (paymentRecord == null) {
            topBar.title(getString(R.string.AM_add_payment_record));
            _tv_ammeterNo.setText(alarmInfo.getAmmeterno());
            // The tag holds the array index that submitPaymentRecord casts to Integer, so both
            // tags must be set before a submit; here the way defaults to index 1 and the type to
            // index 0.
            _tv_paymentWay.setText(paymentWayNames[1]);
            _tv_paymentWay.setTag(1);
            _tv_paymentType.setText(paymentTargetTypes[0]);
            _tv_paymentType.setTag(0);
            // The payment date and the meter-check date both start at today's date; confirmCreate
            // adds the time of day later.
            String today = DDateTimeSelect.current("yyyy-MM-dd");
            _tv_paymentTime.setText(today);
            _tv_meterCheckTime.setText(today);
            // The default unit price of 0.6 passes the price > 0 check in submitPaymentRecord.
            _et_electricUnitPrice.setText(String.valueOf(0.6f));
            // locate runs only once the location permission is granted.
            PermissionCenter.getInstance().requestLocation(this, R.string.AM_permLocDenied4PaymentLocation, R.string.AM_permLoc4PaymentLocation, () -> locate());
        } else {
            _tv_ammeterNo.setText(paymentRecord.getAmmeterno());
            PaymentRecordDTO supplement = paymentRecord.supplementRecord;
            if (supplement != null) {
                // Keeping the supplement record as the tag is what submitPaymentRecord reads to
                // set Makeupid.
                _tv_paymentRecordSupplement.setTag(supplement);
                _tv_paymentRecordSupplement.setText(getString(R.string.AM_paymentRecordSupplimentHint, supplement.getAmmeterno(), supplement.getAmmeterinc(),
                        supplement.getPayTime(), String.valueOf(supplement.getPayMoney())));
            } else {
                _tv_paymentRecordSupplement.setText("--");
            }
            // A payWay or paytype index outside the resource arrays is logged, and the affected
            // text is left as it was.
            try {
                _tv_paymentWay.setText(paymentWayNames[paymentRecord.getPayWay()]);
                _tv_paymentType.setText(paymentTargetTypes[paymentRecord.getPaytype()]);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // Stored times are cut to the date, matching the yyyy-MM-dd format used for new
            // records.
            _tv_paymentTime.setText(DDateTimeSelect.format(paymentRecord.getPayTime(), "yyyy-MM-dd"));
            _tv_meterCheckTime.setText(DDateTimeSelect.format(paymentRecord.getReadingTime(), "yyyy-MM-dd"));
            _et_remark.setText(paymentRecord.getPayRemarks());
            _et_meterCheckWorker.setText(paymentRecord.getPayWorker());
            _et_payMoney.setText(String.valueOf(paymentRecord.getPayMoney()));
            _et_moneyRemainAfterPayment.setText(String.valueOf(paymentRecord.getPayLeave()));
            _et_electricUnitPrice.setText(String.valueOf(paymentRecord.getPrice()));
            _tv_currentAddress.setText(paymentRecord.getAddress());

            imgGallery.setUrls(paymentRecord.getPics(), this);

            //缴费扩展信息设置
            _tv_currentAddress.setText(paymentRecord.getAddress());
            _et_currentCheckMeterReading.setText(String.valueOf((paymentRecord.Chinespower)));
            _tv_lastMeterReadingTime.setText(TextUtils.isEmpty(paymentRecord.UpReadingTime) ? "--" : paymentRecord.UpReadingTime);
            _tv_lastMeterReading.setText(String.valueOf(paymentRecord.UpChinespower));
            _tv_currentNationalElecUsed.setText(String.valueOf(paymentRecord.ChinesAllpower));
            _tv_currentMeterElecUsed.setText(String.valueOf(paymentRecord.Allpower));

            //不许定位，不是新增操作
            setEditable(false);
        }
    }

    /**
     * In edit mode the keyboard is hidden before the confirmation dialog opens; otherwise only the
     * gallery images are uploaded for the record's uuid.
     */
    private void onSaveClick(View view) {
        if (editable) {
            ViewKit.hideInputMgr(_et_payMoney,
                    _et_moneyRemainAfterPayment,
                    _et_electricUnitPrice,
                    _et_meterCheckWorker,
                    _et_remark
            );
            submitPaymentRecord();
        } else {
            // With no record or no images the click does nothing.
            if (paymentRecord == null || imgGallery.getImageUrls().isEmpty()) return;
            final DLoading loading = DLoading.showForce(this, this.getString(R.string.AM_uploadPaymentInfoImg));
            AmmeterApi.currentInstance().uploadPaymentPhotos(null, imgGallery.getImageUrls(), paymentRecord.getUuid())
                    .doOnTerminate(loading::dismiss)
                    .map(this::finishAfterUpload)
                    .subscribe(result -> { }, Throwable::printStackTrace);
        }
    }

    /**
     * The map step of the upload chain: reports RESULT_OK to the caller and closes the screen,
     * passing the result through unchanged.
     */
    private ApiResult finishAfterUpload(ApiResult result) throws Throwable {
        setResult(Activity.RESULT_OK);
        finish();
        return result;
    }

    /**
     * After PermissionCenter handles the result, a granted location permission in edit mode starts
     * a lookup; read-only records never locate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCenter.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (editable && PermissionCenter.getInstance().isLocationGranted(this)) {
            requestLocation();
        }
    }

    /**
     * Each clickable field opens its own picker; the five ids match the listeners set up in the
     * view binding.
     */
    @OnClick({R.id._tv_paymentRecordSupplement, R.id._tv_paymentType, R.id._tv_paymentWay, R.id._tv_paymentTime, R.id._tv_meterCheckTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id._tv_paymentType:
                DItemBUConfirm.obtain(this)
                        .anchor(_tv_paymentType)
                        .texts(paymentTargetTypes)
                        .show();
                break;
            case R.id._tv_paymentWay:
                DItemBUConfirm.obtain(this)
                        .anchor(_tv_paymentWay)
                        .texts(paymentWayNames)
                        .show();
                break;
            case R.id._tv_paymentRecordSupplement:
                // Lists this house's records; the one chosen becomes the supplement target through
                // showSupplement.
                DPaymentSelect.newInstance(this, hid)
                        .setLoadingLockView(_tv_paymentRecordSupplement)
                        .setTitle(R.string.AM_paymentRecordSuppliment)
                        .setConfirmText(R.string.AM_confirm)
                        .setOnItemChosen((D4ItemChooseBase.OnItemChosen<PaymentRecordDTO>) record -> {
                            showSupplement(record);
                        })
                        .show2();
                break;
            case R.id._tv_paymentTime:
                DDateTimeSelect.obtain(this)
                        .mode(DDateTimeSelect.MODE_YEAR_MONTH_DAY)
                        .decoFormat("yyyy-MM-dd")
                        .yearRange(2015, Calendar.getInstance().get(Calendar.YEAR))
                        .defDate(_tv_paymentTime.getText() == null ? null : _tv_paymentTime.getText().toString())
                        .anchor(_tv_paymentTime)
                        .show();
                break;
            case R.id._tv_meterCheckTime:
                DDateTimeSelect.obtain(this)
                        .mode(DDateTimeSelect.MODE_YEAR_MONTH_DAY)
                        .decoFormat("yyyy-MM-dd")
                        .yearRange(2015, Calendar.getInstance().get(Calendar.YEAR))
                        .defDate(_tv_meterCheckTime.getText() == null ? null : _tv_meterCheckTime.getText().toString())
                        .anchor(_tv_meterCheckTime)
                        .show();
                break;

        }
    }

    /**
     * Stores the chosen record as the tag for submitPaymentRecord and shows its ammeter number,
     * ammeterinc, pay time and amount.
     */
    private void showSupplement(PaymentRecordDTO record) {
        _tv_paymentRecordSupplement.setTag(record);
        _tv_paymentRecordSupplement.setText(getString(R.string.AM_paymentRecordSupplimentHint, record.getAmmeterno(), record.getAmmeterinc(), record.getPayTime(), String.valueOf(record.getPayMoney())));
    }


    /**
     * While the form is editable, leaving asks for confirmation so the entries are not lost by
     * accident.
     */
    @Override
    public void onBackPressed() {
        if (this._et_payMoney.isEnabled()) {
            ClickHelper.editExitConfirm(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Validates the form, writes the values into paymentRecord and shows a confirmation dialog;
     * nothing is sent until confirmCreate. The remark is the only field that may be empty. For
     * example, a price of "abc" fails parsing and a price of "0" parses but fails the > 0 check,
     * each with its own toast.
     */
    private void submitPaymentRecord() {
        String paymentType = _tv_paymentType.getText().toString();
        String payTime = _tv_paymentTime.getText().toString();
        String payMoney = _et_payMoney.getText().toString();
        String payLeave = _et_moneyRemainAfterPayment.getText().toString();
        String electricUnitPrice = _et_electricUnitPrice.getText().toString();
        String worker = _et_meterCheckWorker.getText().toString();
        String readingTime = _tv_meterCheckTime.getText().toString();
        String reading = _et_currentCheckMeterReading.getText().toString();
        String way = _tv_paymentWay.getText().toString();
        String remark = _et_remark.getText().toString();
        if (TextUtils.isEmpty(payMoney)
                || TextUtils.isEmpty(payLeave)
                || TextUtils.isEmpty(worker)
                || TextUtils.isEmpty(payTime)
                || TextUtils.isEmpty(readingTime)
                || TextUtils.isEmpty(reading)
                || TextUtils.isEmpty(way)
                || TextUtils.isEmpty(paymentType)
                || TextUtils.isEmpty(electricUnitPrice)
        ) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_fullRecordInfoInputHint);
            return;
        }
        // Only the unit price is kept; the other parses only check that the text is numeric before
        // the setters parse it again.
        float tmp;
        try {
            tmp = Float.parseFloat(electricUnitPrice);
            Float.parseFloat(payMoney);
            Float.parseFloat(payLeave);
            Float.parseFloat(reading);
        } catch (NumberFormatException e) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_fullRecordInfoInputHint);
            return;
        }
        if (tmp <= 0) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_electricUnitPriceInputHint);
            return;
        }
        if (paymentRecord == null) {
            paymentRecord = new PaymentRecordDTO();
        }
        paymentRecord.setHid(hid);
        paymentRecord.setPayMoney(Float.parseFloat(payMoney));
        paymentRecord.setPayLeave(Float.parseFloat(payLeave));
        paymentRecord.setPrice(Float.parseFloat(electricUnitPrice));
        paymentRecord.setPayWorker(worker);
        paymentRecord.setPayTime(payTime);
        paymentRecord.setReadingTime(readingTime);
        paymentRecord.Chinespower = Float.parseFloat(reading);
        paymentRecord.setPayRemarks(remark);
        // These casts need the Integer tags set in onCreate for new records.
        paymentRecord.setPaytype((Integer) _tv_paymentType.getTag());
        paymentRecord.setPayWay((Integer) _tv_paymentWay.getTag());
        // Only a new record from an alarm entry gets the ammeter fields here; an existing record
        // keeps its own.
        if (alarmInfo != null) {
            paymentRecord.setAddr(alarmInfo.getAddr());
            paymentRecord.setAmmeterinc(alarmInfo.getAmmeterinc());
            paymentRecord.setAmmeterno(alarmInfo.getAmmeterno());
        }
        // The tag is the Address set by resolveAddress, so expand is sent only after a location
        // was resolved; it carries latitude, longitude and the shown address text.
        if (_tv_currentAddress.getTag() != null) {
            Address location = (Address) _tv_currentAddress.getTag();
            JSONObject expandData = new JSONObject();
            expandData.put("lat", location.getLatitude());
            expandData.put("lon", location.getLongitude());
            expandData.put("address", _tv_currentAddress.getText().toString());
            paymentRecord.setExpand(expandData);
        }
        // Links this payment to the supplement record chosen in the picker.
        if (_tv_paymentRecordSupplement.getTag() != null) {
            PaymentRecordDTO tag = (PaymentRecordDTO) _tv_paymentRecordSupplement.getTag();
            paymentRecord.Makeupid = tag.getUuid();
        }
        // free-text input is escaped because the message is rendered as HTML
        String msg = getString(R.string.AM_paymentRecordInfo, paymentType, payTime, payMoney, payLeave, electricUnitPrice, TextUtils.htmlEncode(worker), way, readingTime, reading, TextUtils.htmlEncode(remark));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.AM_paymentRecordCreateHint);
        builder.setMessage(Html.fromHtml(msg));
        // Cancel only closes the dialog; the values already written into paymentRecord stay there.
        builder.setPositiveButton(R.string.AM_createConfirm, this::confirmCreate);
        builder.setNegativeButton(R.string.AM_cancel, null);
        builder.show();
    }

    /**
     * Adds the current time of day to both dates, so a date shown as yyyy-MM-dd is sent as
     * yyyy-MM-dd HH:mm:ss, with the same time for both. The times are set on the object returned
     * by reflect().
     */
    private void confirmCreate(DialogInterface dialog, int which) {
        String time = DDateTimeSelect.current("HH:mm:ss");
        String payTime = String.format("%1$s %2$s", paymentRecord.getPayTime(), time);
        String readingTime = String.format("%1$s %2$s", paymentRecord.getReadingTime(), time);
        PaymentRecordDTO record = paymentRecord.reflect();
        record.setPayTime(payTime);
        record.setReadingTime(readingTime);
        DLoading loading = DLoading.showForce(this, getString(R.string.AM_uploadPaymentInfo));
        // The record is posted first; its response goes to uploadRecordWithImages, the loading
        // dialog is closed whether the chain ends or fails, and each emitted item reaches
        // finishOnSuccess.
        API_REQUEST(
                AmmeterApi.currentInstance()
                        .addPaymentRecord(null, record)
                        .flatMap(data -> uploadRecordWithImages(loading, data))
                        .doFinally(loading::dismiss)
                        .filter(data -> finishOnSuccess(data))
        );
    }

    /**
     * Reports RESULT_OK, closes the screen and returns true so the filter passes the item on.
     */
    private boolean finishOnSuccess(Object data) throws Throwable {
        setResult(Activity.RESULT_OK);
        ActivityNavigator.finishActivity(this);
        return true;
    }

    /**
     * Images are uploaded against the uuid in data, the record returned by addPaymentRecord,
     * because a new record has no uuid of its own on the client. With no images, nothing is
     * uploaded and data goes to Observable.H instead.
     */
    private ObservableSource uploadRecordWithImages(DLoading loading, PaymentRecordDTO data) throws Throwable {
        if (imgGallery.getImageUrls().isEmpty()) {
            return Observable.just(data);
        }
        loading.hint(getString(R.string.AM_uploadPaymentInfoImg));
        return AmmeterApi.currentInstance()
                .uploadPaymentPhotos(null, imgGallery.getImageUrls(), data.getUuid());
    }

    /**
     * Callback for PermissionCenter once the location permission is granted.
     */
    private void locate() {
        requestLocation();
    }

    /**
     * The permission lint is suppressed because both callers run only after the location
     * permission is granted. A dedicated HandlerThread receives the update, so the blocking
     * geocoder call in resolveAddress stays off the main thread. The listener stops updates and
     * quits the thread after the first fix.
     */
    @SuppressLint("MissingPermission")
    private void requestLocation() {
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return;

        HandlerThread thread = new HandlerThread("location");
        thread.start();

        //获取Location
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                //更新当前设备的位置信息
                onLocationFound(location);
                locationManager.removeUpdates(this);
                thread.quitSafely();
            }

            private void onLocationFound(Location location) {
                resolveAddress(location);
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        // A cached network location gives an address at once; the single update that follows may
        // replace it with a fresher one.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            new Handler(thread.getLooper()).post(() -> resolveAddress(location));
        }
        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, thread.getLooper());
    }

    private void resolveAddress(Location location) {
        // getFromLocation blocks on network I/O, so this runs on the location thread; it asks for
        // at most one address.
        Geocoder geocoder = new Geocoder(this, Locale.CHINA);

        try {
            // 解析经纬度为地址列表
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            Address address = addresses != null && !addresses.isEmpty() ? addresses.get(0) : null;

            if (address != null) {
                // 获取地址描述
                String addressFeatureName = address.getFeatureName();

                // The description falls back from the feature name, to the first address line, and
                // then to sub-admin area, locality and thoroughfare joined together.
                String addressDescription = TextUtils.isEmpty(addressFeatureName) ? address.getAddressLine(0) : addressFeatureName;
                if (TextUtils.isEmpty(addressDescription)) {
                    addressDescription = address.getSubAdminArea() + address.getLocality() + address.getThoroughfare();
                }
                final String description = addressDescription;
                // Views may only be changed on the UI thread; the Address tag later gives
                // submitPaymentRecord the latitude and longitude.
                runOnUiThread(() -> {
                    _tv_currentAddress.setText(description);
                    _tv_currentAddress.setTag(address);
                });
            }
        } catch (IOException e) {
            // 处理IOException
            e.printStackTrace();
        }
    }

    /**
     * Runs after the server deletes the file; RESULT_OK tells the caller something changed, and
     * the local item is removed only then.
     */
    private boolean onImageDeleted(ApBase adapter, int position, ApiResult result) throws Throwable {
        setResult(RESULT_OK);
        adapter.remove(position);
        return true;
    }

    /**
     * Builds the server path from the record id and file name; for record id "abc" and file
     * "x.jpg" this gives files/paymentrecord/abc/x.jpg.
     */
    @Override
    public AImgGallery.ImageItem createItem(String fileName) {
        String pathWithName = String.format("files/paymentrecord/%1$s/%2$s",
                getRecordId(),
                fileName);
        return new AImgGallery.ImageItem(pathWithName, fileName).withName(fileName);
    }

    /**
     * The record's uuid when one is loaded, otherwise the alarm entry's hid, otherwise an empty
     * string.
     */
    private String getRecordId() {
        return paymentRecord == null ? alarmInfo == null ? "" : alarmInfo.getHid() : paymentRecord.getUuid();
    }

    /**
     * The server file is deleted first; onImageDeleted removes the list item only when the request
     * succeeds.
     */
    @Override
    public void onDelete(ApBase adapter, AImgGallery.ImageItem item, int position) {
        API_REQUEST(
                AmmeterApi.currentInstance()
                        .deletePaymentRecordFile(this, getRecordId(), item.name)
                        .filter(result -> onImageDeleted(adapter, position, result))
        );
    }

    /**
     * DImagePicker turns the picker result into file paths, which are added to the gallery for a
     * later upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> paths = DImagePicker.onActivityResult(this, requestCode, resultCode, data);
        imgGallery.addUrls(paths);
    }
}
