/*
 * Shows one meter report as fifteen labelled readings. A caller passes the report to start, which
 * serializes it to JSON with fastjson into the "meterDto" extra. onCreate parses that extra back
 * and hands the result to bindReport, which fills each bound TextView through setLabeledValue. The
 * highlight colour is loaded in onCreate before bindReport runs, because setLabeledValue reads the
 * textTitleColor field rather than taking the colour as an argument.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.AmmeterReportDTO;

import app.helpers.DisplayFormats;
import app.ui.TopBarActivity;

import com.alibaba.fastjson.JSON;

public class AMeterDetail extends TopBarActivity {
    @BindView(R.id._tv_initElec)
    TextView _tv_initElec;
    @BindView(R.id._tv_apportionElec)
    TextView _tv_apportionElec;
    @BindView(R.id._tv_totalElec)
    TextView _tv_totalElec;
    @BindView(R.id._tv_tipElectric)
    TextView _tv_tipElectric;
    @BindView(R.id._tv_peakElectric)
    TextView _tv_peakElectric;
    @BindView(R.id._tv_usualElectric)
    TextView _tv_usualElectric;
    @BindView(R.id._tv_valleyElectric)
    TextView _tv_valleyElectric;
    @BindView(R.id._tv_initTipElec)
    TextView _tv_initTipElec;
    @BindView(R.id._tv_initPeakElec)
    TextView _tv_initPeakElec;
    @BindView(R.id._tv_initUsualElec)
    TextView _tv_initUsualElec;
    @BindView(R.id._tv_initValleyElec)
    TextView _tv_initValleyElec;
    @BindView(R.id._tv_lastTipElec)
    TextView _tv_lastTipElec;
    @BindView(R.id._tv_lastPeakElec)
    TextView _tv_lastPeakElec;
    @BindView(R.id._tv_lastUsualElec)
    TextView _tv_lastUsualElec;
    @BindView(R.id._tv_lastValleyElec)
    TextView _tv_lastValleyElec;

    /**
     * Colour of the value part of every row; it stays zero until onCreate loads it from
     * R.color.txt_title, so bindReport must not run before that.
     */
    private int textTitleColor;

    /**
     * Builds "label<TAB>value", then colours the value part and enlarges it by a factor of 1.2.
     * For a label "Total" and a value "12.5", label is "Total\t" (6 chars) and text is 10 chars,
     * so both spans cover indices 6 to 10 and the label keeps its default look.
     * SPAN_INCLUSIVE_INCLUSIVE lets the spans grow if text is later inserted at either end of that
     * range.
     */
    private void setLabeledValue(TextView textView, int labelResId, String value) {
        String label = getString(labelResId) + "\t";
        String text = label + value;
        int labelLength = label.length();
        int totalLength = text.length();
        Spannable ss = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(textTitleColor);
        ss.setSpan(span, labelLength, totalLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1.2F), labelLength, totalLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(ss);
    }

    /**
     * A null report is replaced by a fresh AmmeterReportDTO, so every row still gets its label.
     * The values are then whatever the new object's fields hold by default, and each value is
     * passed through DisplayFormats.formatTemperatureOrDash before display.
     */
    private void bindReport(AmmeterReportDTO dto) {
        if (dto == null) {
            dto = new AmmeterReportDTO();
        }
        
        setLabeledValue(_tv_initElec, R.string.AM_init_power_, DisplayFormats.formatTemperatureOrDash(dto.initpower));
        setLabeledValue(_tv_apportionElec, R.string.AM_apportion_elec_, DisplayFormats.formatTemperatureOrDash(dto.apportion));
        setLabeledValue(_tv_totalElec, R.string.AM_total_elec_, DisplayFormats.formatTemperatureOrDash(dto.allpower));
        setLabeledValue(_tv_tipElectric, R.string.AM_tip_elec_, DisplayFormats.formatTemperatureOrDash(dto.tip));
        setLabeledValue(_tv_peakElectric, R.string.AM_peak_elec_, DisplayFormats.formatTemperatureOrDash(dto.peak));
        setLabeledValue(_tv_usualElectric, R.string.AM_usual_elec_, DisplayFormats.formatTemperatureOrDash(dto.usually));
        setLabeledValue(_tv_valleyElectric, R.string.AM_valley_elec_, DisplayFormats.formatTemperatureOrDash(dto.valley));
        setLabeledValue(_tv_initTipElec, R.string.AM_init_tip_elec_, DisplayFormats.formatTemperatureOrDash(dto.initTip));
        setLabeledValue(_tv_initPeakElec, R.string.AM_init_peak_elec_, DisplayFormats.formatTemperatureOrDash(dto.initPeak));
        setLabeledValue(_tv_initUsualElec, R.string.AM_init_usual_elec_, DisplayFormats.formatTemperatureOrDash(dto.initUsually));
        setLabeledValue(_tv_initValleyElec, R.string.AM_init_valley_elec_, DisplayFormats.formatTemperatureOrDash(dto.initValley));
        setLabeledValue(_tv_lastTipElec, R.string.AM_last_tip_elec_, DisplayFormats.formatTemperatureOrDash(dto.lastTip));
        setLabeledValue(_tv_lastPeakElec, R.string.AM_last_peak_elec_, DisplayFormats.formatTemperatureOrDash(dto.lastPeak));
        setLabeledValue(_tv_lastUsualElec, R.string.AM_last_usual_elec_, DisplayFormats.formatTemperatureOrDash(dto.lastUsually));
        setLabeledValue(_tv_lastValleyElec, R.string.AM_last_valley_elec_, DisplayFormats.formatTemperatureOrDash(dto.lastValley));
    }

    public static void start(Activity activity, AmmeterReportDTO meterDto) {
        Intent i = new Intent(activity, AMeterDetail.class);
        // The report travels as a JSON string under the "meterDto" key, and onCreate reads the
        // same key back.
        i.putExtra("meterDto", JSON.toJSONString(meterDto));
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_meter_detail);

        // Must run before bindReport below, which colours every value with this field.
        textTitleColor = getResources().getColor(R.color.txt_title);
        
        String meterDtoJson = getIntent().getStringExtra("meterDto");
        AmmeterReportDTO meterDto = JSON.parseObject(meterDtoJson, AmmeterReportDTO.class);
        bindReport(meterDto);
    }
}
