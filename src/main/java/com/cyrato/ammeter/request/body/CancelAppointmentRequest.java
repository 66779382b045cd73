/*
 * Describes a PUT call that cancels one appointment, identified only by the id placed at the end
 * of the URL path.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import com.cyrato.ammeter.net.ApiUrls;

/**
 * 取消预约
 */
public class CancelAppointmentRequest extends ApiRequest {
    private String appointmentId;

    public CancelAppointmentRequest(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    @Override
    public String url() {
        // For id "a7" this yields ammeterUrl + "/appointmentstay/cancel/a7".
        return ApiUrls.ammeterUrl + "/appointmentstay/cancel" + "/" + appointmentId;
    }

    @Override
    public String method() {
        return "PUT";
    }
}
