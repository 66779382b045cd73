/*
 * Edits the time-of-use price segments of one meter, picked by the "devid" extra, and sends them
 * to the server. The editable list starts from the segment text stored in the local Device row. A
 * second list shows the segments read back from the device on request. Both lists are filled
 * through fillSegmentsFromText. The time pickers and the type radio group fill the one editSegment
 * draft, which _bt_add validates and appends. Saving encodes the list into a fixed 14-entry
 * command. On success the activity returns RESULT_OK to the caller that started it with request
 * code 109.
 */
package com.cyrato.ammeter.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.modle2.PriceRateSegment;

import app.ammeter.util.MeterDeviceUtils;

import app.ui.adapter.PriceRateSegmentAdapter;

import api.AmmeterApi;
import api.ApiResult;

import app.ui.TopBarActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DDateTimeSelect;

public class AQiChengPriceRate extends TopBarActivity {

    private String devUuid;

    @BindView(R.id._tv_priceStartTime) TextView _tv_priceStartTime;
    @BindView(R.id._tv_priceEndTime) TextView _tv_priceEndTime;
    @BindView(R.id._rv_priceTimeSegment) RecyclerView _rv_priceTimeSegment;
    @BindView(R.id._rg_priceType) RadioGroup _rg_priceType;
    @BindView(R.id._rv_priceSegFromDev) RecyclerView _rv_priceSegFromDev;    //从设备中读取的电价时段

    PriceRateSegmentAdapter timeSegmentAdapter;
    PriceRateSegmentAdapter deviceSegmentAdapter;


    private final String defaultTimeText = "00:00";

    /**
     * The draft must exist before any click or picker callback, since each of them writes into
     * editSegment without a null check.
     */
    public AQiChengPriceRate() {
        editSegment = new PriceRateSegment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_qicheng_price_rate);

        // 传入的设备uuid
        devUuid = getIntent().getStringExtra("devid");
        // 初始化表格
        timeSegmentAdapter = new PriceRateSegmentAdapter(this, _rv_priceTimeSegment);
        deviceSegmentAdapter = new PriceRateSegmentAdapter(this, _rv_priceSegFromDev);

        // The top bar's right action is the only way onSaveClick is reached.
        topBar.right(view -> onSaveClick(view));

        _tv_priceStartTime.setText(defaultTimeText);
        _tv_priceEndTime.setText(defaultTimeText);

        // 从数据库加载
        loadSegmentsFromDb();
    }

    @OnClick(R.id._bt_add)
    public void _bt_add() {
        // 根据选中的电价类型设置时段类型
        switch (_rg_priceType.getCheckedRadioButtonId())
        {
            case R.id._rb_peak:
                editSegment.type = 2;
                break;
            case R.id._rb_tip:
                editSegment.type = 1;
                break;
            case R.id._rb_usual:
                editSegment.type = 3;
                break;
            case R.id._rb_valley:
                editSegment.type = 4;
                break;
        }
        // 判断合法性
        if (!timeSegmentAdapter.isValidSegment(editSegment)) {
            Toast.makeText(this, R.string.AM_timeRangeInvalid, Toast.LENGTH_SHORT).show();
            return;
        }

        // The list receives editSegment.reflect(), not editSegment itself, which stays the draft
        // for the next add.
        timeSegmentAdapter.addData(editSegment.reflect());
    }

    /**
     * Shared draft segment. startTime and endTime are minutes since midnight, set by the pickers.
     * type is set by _bt_add just before validation.
     */
    PriceRateSegment editSegment;
    private void onSaveClick(View view) {
        // 判断
        if (timeSegmentAdapter.getData().isEmpty()) {
            Toast.makeText(this, getString(R.string.AM_pleaseAddTimeSeg), Toast.LENGTH_SHORT).show();
            return;
        }

        // 判断规则
        if (timeSegmentAdapter.getItemCount() > 14) {
            Toast.makeText(this, R.string.AM_timeRangeSegsLimit, Toast.LENGTH_SHORT).show();
            return;
        }

        // Nothing is sent until the user confirms, and dismissing the dialog leaves the list as it
        // is.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.AM_priceRateSetConfirmHint))
                .setPositiveButton(R.string.AM_confirm, this::onConfirmSend)
                .show();
    }

    private void onConfirmSend(DialogInterface dialog, int which) {
        sendPriceRateCommand();
    }

    @SuppressLint("DefaultLocale")
    private void sendPriceRateCommand() {
        // 先发送命令至服务器设置
        // 首先构造命令
        List<PriceRateSegment> segments = timeSegmentAdapter.getSegmentList();

        StringBuilder timeContent = new StringBuilder();
        for (PriceRateSegment segment : segments) {
            // 将开始时间转化为时分,在将其转化为两位cmd
            int hmTime[] = DDateTimeSelect.minutes2hm(segment.startTime);
            // End times are not sent. Each segment ends where the next one begins, and the last
            // wraps to the first.
            String time = String.format("%1$02d%2$02d%3$02d", segment.type, hmTime[1], hmTime[0]);
            timeContent.append(time);
        }
        // 如果不足14,则补齐
        PriceRateSegment lastSeg = segments.get(segments.size() - 1);
        int lastHm[] = DDateTimeSelect.minutes2hm(lastSeg.startTime);
        int currentCount = segments.size();
        // Padding repeats the last entry: with 3 segments, 11 copies follow, giving 14 entries and
        // 84 characters. When the text is read back, fillSegmentsFromText collapses these repeats
        // because it drops consecutive entries with the same type and start.
        for (int i = currentCount; i < 14; i++) {
            String time = String.format("%1$02d%2$02d%3$02d", lastSeg.type, lastHm[1], lastHm[0]);
            timeContent.append(time);
        }

        final String timeContentCmd = timeContent.toString();
        Log4Android.i(this, "PriceRate Cmd : " + timeContentCmd);

        // The outcome is handled only by showSetResult; this method does not touch the local
        // Device row.
        AmmeterApi.currentInstance().setRateTime(this, devUuid, timeContentCmd)
                .subscribe(result -> showSetResult(result));
    }

    private void showSetResult(ApiResult result) {
        // Code 0 means success. On failure, the server's Message is shown if it is non-empty,
        // otherwise the generic failure text.
        boolean success = result.Code == 0;
        final String msg = success
                ? getString(R.string.AM_priceRateSetSuccess)
                : !TextUtils.isEmpty(result.Message) ? result.Message : getString(R.string.AM_priceRateSetFailed);

        // The dialog cannot be dismissed without a button. A null negative label leaves only the
        // confirm button on success.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(R.string.AM_confirm, (x, y) -> onSetResultConfirmed(success, x, y))
                .setNegativeButton(success ? null : getString(R.string.AM_cancel), null)
                .create().show();
    }

    /** 电价设置结果对话框的确认处理*/
    private void onSetResultConfirmed(boolean ok, DialogInterface dialog, int which) {
        if (ok) {
            // 如果是成功的,则直接返回,并记录被更改了
            setResult(Activity.RESULT_OK);
            finish();
        }
        else {
            // After a failure, the edited list is dropped and rebuilt from the stored Device text.
            // Clearing first keeps the stored segments from being appended after the edited ones.
            timeSegmentAdapter.clear();
            loadSegmentsFromDb();
        }
    }

    @OnClick(R.id._bt_priceRateQuery)
    @SuppressLint("CheckResult")
    public void _bt_priceRateQuery() {
        // Fetches the device's current segments and shows them only in the lower list; the
        // editable list is not changed.
        AmmeterApi.currentInstance()
                .getRateTime(this, devUuid)
                .subscribe(device -> {
                    // 设置到设备电价时段表格中
                    fillSegmentsFromDevice(device);
                });
    }

    /** 从数据库读取电价时段*/
    private void loadSegmentsFromDb() {
        Device device = DATABASE.DeviceDA().queryByUuid(devUuid);
        String timeRate = MeterDeviceUtils.getTimeRate(device);
        fillSegmentsFromText(timeRate, timeSegmentAdapter);
    }

    private void fillSegmentsFromText(String timeRate, PriceRateSegmentAdapter adapter) {
        // Works in three passes: split the text into six-character entries, drop consecutive
        // duplicates, then turn start points into start–end ranges. A trailing group shorter than
        // six characters is ignored, and a non-digit character makes parseInt throw.
        char[] carray = timeRate.toCharArray();
        int index = 0;

        List<PriceRateSegment> resultList1 =  new ArrayList<>();
        // 先将电价时段整理出来
        while (index + 6 <= carray.length) {
            PriceRateSegment segment = new PriceRateSegment();
            // index:电价标识类型
            segment.type = Integer.parseInt(String.valueOf(carray[index + 1]));
            // 分钟在前,小时在后
            int minute =  Integer.parseInt(String.valueOf(carray[index + 2]) + String.valueOf(carray[index + 3]));
            int hour = Integer.parseInt(String.valueOf(carray[index + 4]) + String.valueOf(carray[index + 5]));
            // 换算为分钟
            segment.startTime = hour * 60 + minute;
            resultList1.add(segment);
            index += 6;
        }

        // 去除两个相同的时间点
        for (int i = 1; i < resultList1.size();) {
            PriceRateSegment preSegment = resultList1.get(i - 1);
            PriceRateSegment segment = resultList1.get(i);
            if (segment.startTime == preSegment.startTime && segment.type == preSegment.type) {
                resultList1.remove(segment);
            }
            else {
                i++;
            }
        }

        List<PriceRateSegment> resultList2 = new ArrayList<>();
        int index2 = 0;
        // Each range ends at the next entry's start, and the last wraps to the first start. For
        // example, starts 0, 480 and 1320 yield 0–480, 480–1320 and 1320–0.
        while (index2 < resultList1.size()) {
            PriceRateSegment segment1 = resultList1.get(index2);
            index2++;

            if (index2 <= resultList1.size() - 1) {
                PriceRateSegment next = resultList1.get(index2);
                PriceRateSegment rateSegment = new PriceRateSegment();
                rateSegment.type = segment1.type;
                rateSegment.startTime = segment1.startTime;
                rateSegment.endTime = next.startTime;
                resultList2.add(rateSegment);
            }
            else {
                PriceRateSegment next = resultList1.get(0);
                PriceRateSegment rateSegment = new PriceRateSegment();
                rateSegment.type = segment1.type;
                rateSegment.startTime = segment1.startTime;
                rateSegment.endTime = next.startTime;
                resultList2.add(rateSegment);
                break;
            }
        }

        // 类型为3的时段不显示
        for (PriceRateSegment segment1 : resultList2) {
            // Type 3 is what _rb_usual selects, so those ranges are parsed but never listed.
            if(segment1.type == 3) continue;
            adapter.addData(segment1);
        }
    }

    /**
     * Reads the text through getSecondTimeRate, where loadSegmentsFromDb uses getTimeRate. It
     * fills only deviceSegmentAdapter.
     */
    private void fillSegmentsFromDevice(Device device) throws Throwable {
        String timeRate = MeterDeviceUtils.getSecondTimeRate(device);
        fillSegmentsFromText(timeRate, deviceSegmentAdapter);
    }


    @OnClick(R.id._tv_priceStartTime)
    public void _tv_priceStartTime() {
        // The picker opens at the draft's current start, and onStartTimePicked stores the choice.
        DDateTimeSelect.obtain(this)
                .mode(DDateTimeSelect.MODE_HOUR_MINUTE)
                .decoFormat("HH:mm")
                .anchor(_tv_priceStartTime)
                .defValues(editSegment.startTime)
                .callback(date -> onStartTimePicked(date))
                .show();
    }

    /**
     * Only the hour and minute of the picked Date are used, so 08:30 is stored as 510.
     */
    private void onStartTimePicked(Date date) {
        int hour = DDateTimeSelect.getCalendarField(date, Calendar.HOUR_OF_DAY);
        int minute = DDateTimeSelect.getCalendarField(date, Calendar.MINUTE);
        // 转化为分钟
        editSegment.startTime = hour * 60 + minute;
    }

    @OnClick(R.id._tv_priceEndTime)
    public void _tv_priceEndTime() {
        DDateTimeSelect.obtain(this)
                .mode(DDateTimeSelect.MODE_HOUR_MINUTE)
                .decoFormat("HH:mm")
                .anchor(_tv_priceEndTime)
                .defValues(editSegment.endTime)
                .callback(date -> onEndTimePicked(date))
                .show();
    }

    /**
     * Stores the end in the same minutes-since-midnight form. The range is checked only later, by
     * isValidSegment in _bt_add.
     */
    private void onEndTimePicked(Date date) {
        int hour = DDateTimeSelect.getCalendarField(date, Calendar.HOUR_OF_DAY);
        int minute = DDateTimeSelect.getCalendarField(date, Calendar.MINUTE);
        editSegment.endTime = hour * 60 + minute;
    }

    /**
     * Started for a result with request code 109. RESULT_OK comes back only after a successful
     * send.
     */
    public static void start(Activity context, String uuid) {
        Intent intent = new Intent(context, AQiChengPriceRate.class);
        intent.putExtra("devid", uuid);
        context.startActivityForResult(intent, 109);
    }
}
