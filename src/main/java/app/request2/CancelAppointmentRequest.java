/*
 * Describes a PUT that cancels an appointment by appending its id to ammeterUrl +
 * "/appointmentstay/cancel/", and leaves the body to BaseRequest.
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class CancelAppointmentRequest extends BaseRequest {

    private String appointmentId;

    public CancelAppointmentRequest(String appointmentId) {

        this.appointmentId = appointmentId;
    }

    @Override
    public String getPath() {
        return ApiUrls.ammeterUrl + "/appointmentstay/cancel/" + appointmentId;
    }

    @Override
    public String getMethod() {
        return "PUT";
    }

}
