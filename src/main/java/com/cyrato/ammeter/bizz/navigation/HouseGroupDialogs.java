/*
 * Builds four modal dialogs for managing districts and house groups, each acting on a server
 * record through ApiClient and handing the result back through the nested Callback. The create and
 * edit dialogs all inflate the same d_house_group_create layout and adjust it in their init step:
 * only createDistrict shows the district name field, and the others hide it. In each one, the
 * confirm click validates the input. On empty input it shows a toast and keeps the dialog open;
 * otherwise it sends the request and, in the request's result handler, calls back before
 * dismissing. The delete dialog is a plain AlertDialog rather than a DConfirmCancel.
 */
package com.cyrato.ammeter.bizz.navigation;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.ApiClient;
import com.cyrato.ammeter.enums.LocationLevel;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.Location2AreaDto;
import com.cyrato.ammeter.request.body.HouseBody;

import app.util.time.ToastHandler;

import rose.android.jlib.widget.dialog.DConfirmCancel;

public class HouseGroupDialogs
{
    public static void createDistrict(Activity context, String code, Callback<Location2AreaDto> callback)
    {
        // A null or empty code returns before any dialog is built, so callback is never invoked.
        if (TextUtils.isEmpty(code))
            return;

        DConfirmCancel.builder(context)
                .layout(R.layout.d_house_group_create)
                .bt(R.string.AM_createAndChoose)
                .init(d -> {
                    TextView tv_title = d.view(R.id._tv_title);
                    tv_title.setText(R.string.AM_createDistrict);
                    EditText _et_districtName = d.view(R.id._et_districtName);
                    _et_districtName.setVisibility(View.VISIBLE);
                })
                .click((d, w) -> {
                    EditText _et_houseName = d.view(R.id._et_houseName);
                    String title = _et_houseName.getText().toString();
                    // The group name is checked before the district name, so with both empty the
                    // user sees only the group name hint; returning here leaves the dialog open
                    // for correction.
                    if (TextUtils.isEmpty(title)) {
                        ToastHandler.getInstance().showResourceToast(R.string.AM_groupNameEmptyHint);
                        return;
                    }

                    EditText _et_districtName = d.view(R.id._et_districtName);
                    String districtName = _et_districtName.getText().toString();
                    if (TextUtils.isEmpty(districtName)) {
                        ToastHandler.getInstance().showResourceToast(R.string.AM_districtNameEmptyHint);
                        return;
                    }

                    // The request maps the group name to title and the district name to content,
                    // fixes subtype to the AREA level, and takes code from the caller.
                    Location2AreaDto body = new Location2AreaDto();
                    body.setSubtype(LocationLevel.AREA.code);
                    body.setTitle(title);
                    body.setCode(code);
                    body.setContent(districtName);
                    // The callback and the dismissal happen inside the result handler, so the
                    // dialog stays open while the request is in flight.
                    ApiClient.getInstance().saveArea(context, body).requestData(house -> {
                        if (callback != null)
                            callback.onResult(house);

                        w.dismiss();
                    });
                }).create().show();
    }

    public static void createHouseGroup(Activity context, String districtCode, String houseCode, Callback<HouseDTO> callback)
    {
        DConfirmCancel.builder(context)
                .layout(R.layout.d_house_group_create)
                .bt(R.string.AM_createAndChoose)
                .init(d -> {
                    TextView tv_title = d.view(R.id._tv_title);
                    // A null or empty houseCode labels the dialog as a level-one group; any other
                    // value labels it level two.
                    if (TextUtils.isEmpty(houseCode)) {
                        tv_title.setText(R.string.AM_createHouseGroupLevelOne);
                    }
                    else {
                        tv_title.setText(R.string.AM_createHouseGroupLevelTwo);
                    }
                    d.view(R.id._et_districtName).setVisibility(View.GONE);
                })
                .click((d, w) -> {
                    EditText _et_houseName = d.view(R.id._et_houseName);
                    String title = _et_houseName.getText().toString();
                    if (TextUtils.isEmpty(title)) {
                        ToastHandler.getInstance().showResourceToast(R.string.AM_groupNameEmptyHint);
                        return;
                    }
                    HouseDTO body = new HouseDTO();
                    body.setDistrictcode(districtCode);
                    // houseCode decides what is created: null creates a BUILDING with no code set,
                    // while a non-null value is sent as the code of a new FLOOR.
                    if (houseCode != null) {
                        body.setCode(houseCode);
                    }
                    body.setLevel((houseCode == null ? LocationLevel.BUILDING : LocationLevel.FLOOR).code);
                    body.setTitle(title);
                    ApiClient.getInstance().saveHouse(context, body).requestData(house -> {
                        if (callback != null)
                            callback.onResult(house);

                        w.dismiss();
                    });
                }).create().show();
    }

    /**
     * Renames an existing group; house must be non-null with a non-empty Uuid, or the method
     * returns without a dialog. _1st_showed only switches the confirm label between
     * alter-and-choose and change.
     */
    public static void editHouseGroup(Activity context, HouseDTO house, boolean _1st_showed, Callback<HouseDTO> callback)
    {
        if (house == null || TextUtils.isEmpty(house.Uuid))
            return;

        DConfirmCancel.builder(context)
                .layout(R.layout.d_house_group_create)
                .bt(_1st_showed ? R.string.AM_alterAndChoose : R.string.AM_change)
                .init(d -> {
                    TextView tv_title = d.view(R.id._tv_title);
                    tv_title.setText(R.string.AM_groupNameAlter);
                    d.view(R.id._et_districtName).setVisibility(View.GONE);
                    EditText _et_houseName = d.view(R.id._et_houseName);
                    // Prefills the current title so the user edits it instead of retyping it.
                    _et_houseName.setText(house.getTitle());
                })
                .click((d, w) -> {
                    EditText _et_houseName = d.view(R.id._et_houseName);
                    String title = _et_houseName.getText().toString();
                    if (TextUtils.isEmpty(title)) {
                        ToastHandler.getInstance().showResourceToast(R.string.AM_groupNameEmptyHint);
                        return;
                    }

                    // HouseBody combines the existing record with the new title; the callback
                    // receives the returned house2, not the house passed in.
                    ApiClient.getInstance().updateHouse(context, new HouseBody(house, title)).requestData(house2 -> {
                        if (callback != null)
                            callback.onResult(house2);

                        w.dismiss();
                    });
                }).create().show();
    }

    /**
     * Asks for confirmation before deleting house by its Uuid; a null house returns without a
     * dialog.
     */
    public static void deleteHouseGroup(Activity context, HouseDTO house, Callback<HouseDTO> callback)
    {
        if (house == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.AM_houseGroupDelHint, house.getTitle()));
        // Back presses and outside taps do not close the dialog; the cancel button, given a null
        // listener, still dismisses it by default.
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.AM_cancel, null);
        builder.setPositiveButton(R.string.AM_delete, null);
        // The positive button's listener is replaced from the show listener because getButton
        // returns null before the dialog is shown. A listener set directly on the button overrides
        // the builder's handling, which would close the dialog on every click.
        AlertDialog dialog = builder.create();
        // The delete button only dismisses the dialog after the request succeeded
        dialog.setOnShowListener(d ->
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v ->
                        ApiClient.getInstance().deleteHouse(context, house.getUuid()).requestData(r -> {
                            // The callback gets the same house object that was passed in, since
                            // the delete result r is not read.
                            if (callback != null)
                                callback.onResult(house);

                            dialog.dismiss();
                        })
                )
        );
        dialog.show();
    }

    /**
     * Single-method result listener; every method above accepts a null callback and then skips the
     * call.
     */
    public interface Callback<D>
    {
        void onResult(D data);
    }
}
