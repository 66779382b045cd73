/*
 * Handles the server reply to an ammeter collection change made from LhAmmeterCon. On success it
 * writes the new value into the device's meter parameters, stores the device, reloads the host
 * page from the database and shows the server message. On error it only shows the message.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import app.api2.ApiCallback;
import app.util.time.ToastHandler;
import com.cyrato.ammeter.http.response.PlainResponseC;

class AmmeterCollectionCallback extends ApiCallback<PlainResponseC> {

    final LhAmmeterCon ammeterCon;
    final String collectionValue;

    AmmeterCollectionCallback(LhAmmeterCon _this, String _collectionValue) {
        ammeterCon = _this;
        collectionValue = _collectionValue;
    }

    @Override
    public void onError(PlainResponseC response) {
        super.onError(response);
        ToastHandler.getInstance().showToast(response.getMessage());
    }

    @Override
    public void onSuccess(PlainResponseC response) {
        super.onSuccess(response);

        // Integer.valueOf throws NumberFormatException if collectionValue is not a decimal
        // integer, and then the steps below never run.
        Integer value = Integer.valueOf(collectionValue);
        Param4MeterDto pdto = (Param4MeterDto) ammeterCon.mData.getParam();
        if (pdto != null) {
            pdto.setAmmetercollection(value);
        }

        // The device is stored even when it has no meter parameters, so the reload below still
        // reads the current row.
        DATABASE.DeviceDA().insert(ammeterCon.mData);

        ammeterCon.host.loadFromDatabase();

        ToastHandler.getInstance().showToast(response.getMessage());
    }


}
