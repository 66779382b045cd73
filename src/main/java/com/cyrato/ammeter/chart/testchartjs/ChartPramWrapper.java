/*
 * Turns chart series and x-axis labels into JSON array text. Each static method builds a fresh
 * JSONArray, fills it in input order and returns its string form, or null if building fails.
 * PackagePostData and datas both emit one name/value/color object per series, but they differ in
 * how the value list is written.
 */
package com.cyrato.ammeter.chart.testchartjs;

import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChartPramWrapper {

    public static String PackagePostData(Vector<ChartData> chartDatas) {

        // 创建data数据数组
        JSONArray jsonArray = new JSONArray();
        try {
            // A null vector or null element throws NullPointerException, which the JSONException
            // handler below does not catch.
            for (int i = 0; i < chartDatas.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", chartDatas.get(i).getName());
                // The List is handed to JSONObject as is, so its serialized form is left to
                // JSONObject; datas builds the array explicitly instead.
                jsonObject.put("value", chartDatas.get(i).getValues());
                jsonObject.put("color",chartDatas.get(i).getColor());
                jsonArray.put(jsonObject);
                // Each built object is also printed to standard output.
                System.out.println(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException drops any partial array, and the caller gets null instead of a
            // string.
            return null;
        }

        return jsonArray.toString();
    }

    public static String datas(Vector<ChartData> chartDatas) {

        // 创建data数据数组
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < chartDatas.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", chartDatas.get(i).getName());
                JSONArray jsonArray1 = new JSONArray();
                List<Double> values = chartDatas.get(i).getValues();
                // Example: values [1.5, 2.0] become the nested array [1.5,2.0], and an empty list
                // gives [].
                for (int n = 0; n < values.size(); n++) {
                    jsonArray1.put(chartDatas.get(i).getValues().get(n));
                }
                jsonObject.put("value", jsonArray1);
                jsonObject.put("color",chartDatas.get(i).getColor());
                jsonArray.put(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonArray.toString();
    }


    public static String xAxisLabels(String[] xRemark) {

        JSONArray jsonArray = new JSONArray();

        try {
            // A null xRemark throws NullPointerException here, which the catch turns into a null
            // return.
            for (int i = 0; i < xRemark.length; i++) {
                jsonArray.put(xRemark[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }
}
