package com.cyrato.ammeter.chart.testchartjs;

import java.util.List;

/**
 * One data series of the meter chart: its name, its values and its colour (e.g. "#1f7e92").
 * ChartPramWrapper turns a list of these into the JSON the chart page reads.
 */
public class ChartData {
    private String name;
    private List<Double> values;
    private String color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Double> getValues() {
        return values;
    }

    public void setValues(List<Double> values) {
        this.values = values;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
