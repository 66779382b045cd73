/*
 * Jackson-bound data for one device's tariff record, kept in public fields. @JsonProperty maps
 * snake_case JSON keys onto fields, so the "step_tariff_param" object fills the nested Conf.
 * Template holds a titled array of Item rows under "conf_list", and each Item pairs a minimum
 * power value with a price.
 */
package com.cyrato.ammeter.modle2;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DeviceStepTariff implements Serializable {
    public String Uuid;
    public String Pid;
    public int DevNo;
    public int DevType;
    public boolean IsNode;
    public String Fid;
    public String Cid;
    public int Jid;
    public int Type;
    public long Value;
    public float Price;
    public int Status;
    public String Title;
    @JsonProperty("step_tariff_param")
    public Conf StepTariff;
    public int Virtual;

    public static class Conf implements Serializable {
        @JsonProperty("st_temp_id")
        public String STTempId;
        @JsonProperty("me_reading")
        public float MeReading;
        @JsonProperty("cum_start")
        public float CumStart;
        @JsonProperty("cum_after")
        public float CumAfter;
        @JsonProperty("act_year")
        public int ActYear;
    }

    public static class Template {
        public String Uuid;
        public String Aid;
        public String Title;
        public int Status;
        public String UserId;
        @JsonProperty("conf_list")
        public Item[] ConfList;
    }

    public static class Item {
        @JsonProperty("power_min")
        public float PowerMin;
        public float Price;

        public Item(float powerMin, float price) {
            PowerMin = powerMin;
            Price = price;
        }

        /**
         * Jackson uses this no-argument constructor to create an Item before setting its fields,
         * because the two-argument constructor has no creator annotation.
         */
        public Item() {
        }
    }
}
