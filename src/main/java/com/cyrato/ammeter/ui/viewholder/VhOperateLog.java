/*
 * Shows one operation-log entry: its content, extra info and time stamp, with the time formatted
 * using a fixed pattern.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.OperateLogDto;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.format.DateFormatter;

public class VhOperateLog extends VhBase<OperateLogDto> {

    @BindView(R.id._tv_content)
    TextView _tv_content;

    @BindView(R.id._tv_extraInfo)
    TextView _tv_extraInfo;

    @BindView(R.id._tv_time)
    TextView _tv_time;

    public <Ap extends ApBase> VhOperateLog(Ap adapter) {
        super(adapter, R.layout.ir_operate_log);
    }

    @Override
    public void bind(OperateLogDto data, int position) {
        super.bind(data, position);

        // The pattern gives a four-digit year, month and day, then a 24-hour time down to the
        // second.
        _tv_time.setText(DateFormatter.format(data.getAddtime(), "yyyy-MM-dd HH:mm:ss"));
        // Each bind rewrites all three views, so a recycled row keeps nothing from a previous
        // entry.
        _tv_extraInfo.setText(data.getExtraInfo());
        _tv_content.setText(data.getContent());
    }
}
