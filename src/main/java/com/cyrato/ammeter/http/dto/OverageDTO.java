/*
 * Carries two amounts, paymentmoney and waitmoney, through getters and setters.
 * freezeservicefeemoney is a public field that is read and written directly, with no accessor.
 */
package com.cyrato.ammeter.http.dto;

import java.io.Serializable;

public class OverageDTO implements Serializable {
    private float paymentmoney;
    private float waitmoney;
    public float freezeservicefeemoney;

    public float getPaymentmoney() {
        return paymentmoney;
    }

    public float getWaitmoney() {
        return waitmoney;
    }

    public void setPaymentmoney(float paymentmoney) {
        this.paymentmoney = paymentmoney;
    }

    public void setWaitmoney(float waitmoney) {
        this.waitmoney = waitmoney;
    }

}
