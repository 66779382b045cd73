/*
 * Names for the bridge between native code and the bundled MeterData.html page: two JavaScript
 * interface keys, the asset URL, and integer codes for the page section to show, where codes 1 to
 * 8 are all distinct. The methods supply the language, the section code and data strings or record
 * lists, and take click and log calls. It also defines option keys and a fixed chart scale table.
 */
package com.cyrato.ammeter.ui._interface_;

import com.cyrato.ammeter.http.dto.AmmeterReportDTO;

import java.util.List;

public interface IDeviceMeterWebViewJSBridge {

    String JsInterface_Host = "__JsInterface_Host";
    String JsInterface_ChartParam = "__JsInterface_ChartParam";

    String MeterDataUrl = "file:///android_asset/MeterData.html";
    int SHOW_DIV_AMMETER_ALL = 1;  // 显示div 类型 电表
    int SHOW_DIV_AMMETER_RECORD = 2;

    int SHOW_DIV_WATERMETER_ALL = 3;  // 显示div 类型 水表
    int SHOW_DIV_WATERMETER_RECORD = 4;
    // 分时段冻结
    int SHOW_HOUR_DATA = 5;
    // 旗程电表
    int SHOW_DIV_QICHENG_ALL = 7;  // 显示div 类型 旗程电表
    int SHOW_DIV_QICHENG_RECORD = 6; // 详细
    int SHOW_QICHENG_HOUR_DATA  = 8; // 显示电表旗程 分时段冻结数据

    int OPT_TYPE_HOUR_DATA = 1;
    int OPT_TYPE_DETAIL = 2;
    String OPT_TYPE = "optType";

    String UUID = "uuid";

    String getLang();

    int getHtmlDivType();

    String statisticData();

    String recordData();

    List<AmmeterReportDTO> getRecordData();

    void click(String ammeterId);

    void log(String log);


    /**
     * Ascending from 0.1 to 20480; from 80 upward each entry is double the one before.
     */
    double[] CHART_Y_AXIS_SCALE = new double[]{
            0.1,
            1.0,
            20.0,
            80.0,
            160.0,
            320.0,
            640,
            1280,
            2560,
            5120,
            10240,
            20480
    };
}
