/*
 * Builds the dialogs for creating, renaming and deleting houses and for creating a district. All
 * but the delete dialog share the R.layout.d_house_group_create layout. Each public show method
 * checks its input and wires two steps: an init step that sets the title and field visibility, and
 * a click step that validates the text fields, builds a DTO and calls AmmeterApi. The response
 * goes to a finish helper that hands it to the optional ResultCallback and then dismisses the
 * dialog, so the click steps close the dialog only after a reply arrives. Deletion instead uses a
 * plain AlertDialog whose positive button is rebound once the dialog is shown.
 */
package app.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.Location2AreaDto;

import api.AmmeterApi;
import api.ApiResult;

import ammeter.enums.RegionLevel;

import rose.android.jlib.widget.dialog.DConfirmCancel;

import app.util.time.ToastHandler;

import app.request2.HouseBody;

public class HouseGroupDialogs {


    /**
     * 修改地址
     */
    public static void showAlterHouse(Activity act, HouseDTO house, boolean b, ResultCallback<HouseDTO> callback) {
        // Without a Uuid no dialog appears; b picks the button label, AM_alterAndChoose when true
        // and AM_change otherwise.
        if (house == null || TextUtils.isEmpty(house.Uuid)) return;
        DConfirmCancel.builder(act)
                .layout(R.layout.d_house_group_create)
                .bt(b ? R.string.AM_alterAndChoose : R.string.AM_change)
                .init(cancel -> initAlterHouseDialog(house, cancel))
                .click((cancel, d) -> alterHouse(act, house, callback, cancel, d))
                .create().show();
    }

    /**
     * 新建小区
     */
    public static void showCreateDistrict(Activity act, String towncode, ResultCallback<Location2AreaDto> callback) {
        // A null or empty towncode shows nothing, because createDistrict copies it into the new
        // area's code.
        if (TextUtils.isEmpty(towncode)) return;
        DConfirmCancel.builder(act)
                .layout(R.layout.d_house_group_create)
                .bt(R.string.AM_createAndChoose)
                .init(cancel -> initCreateDistrictDialog(cancel))
                .click((cancel, dialog) -> createDistrict(towncode, act, callback, cancel, dialog))
                .create().show();
    }

    /**
     * 删除地址
     */
    public static void showDeleteHouse(Activity act, HouseDTO item, ResultCallback<HouseDTO> callback) {
        if (item == null) return;

        // setCancelable(false) keeps back presses and outside touches from closing the dialog,
        // leaving only the cancel button or a finished delete.
        final AlertDialog alert = new AlertDialog.Builder(act)
                .setTitle(act.getString(R.string.AM_houseGroupDelHint, item.getTitle()))
                .setCancelable(false)
                .setNegativeButton(R.string.AM_cancel, null)
                .setPositiveButton(R.string.AM_delete, null)
                .create();
        // getButton returns the button only once the dialog is shown, which is why the rebinding
        // waits for the show listener.
        alert.setOnShowListener(dialog -> bindDeleteButton(alert, act, item, callback, dialog));
        alert.show();
    }

    /**
     * 添加地址
     */
    public static void showCreateHouse(Activity act, String coderegion, String towncode, ResultCallback<HouseDTO> callback) {
        // There is no input check here; towncode is passed on and decides both the title and the
        // level of the new house.
        DConfirmCancel.builder(act)
                .layout(R.layout.d_house_group_create)
                .bt(R.string.AM_createAndChoose)
                .init(cancel -> initCreateHouseDialog(towncode, cancel))
                .click((cancel, d) -> createHouse(coderegion, towncode, act, callback, cancel, d))
                .create().show();
    }

    private static void initCreateHouseDialog(String towncode, final DConfirmCancel cancel) {
        // This test uses isEmpty, so an empty towncode gets the level-one title, while createHouse
        // tests only for null and treats an empty string as level two.
        if (TextUtils.isEmpty(towncode)) {
            // 创建一级地址
            ((TextView) cancel.view(R.id._tv_title)).setText(R.string.AM_createHouseGroupLevelOne);
        } else {
            // 创建二级地址
            ((TextView) cancel.view(R.id._tv_title)).setText(R.string.AM_createHouseGroupLevelTwo);
        }

        // Creating a house needs only the house name, so the district short-name field is hidden.
        cancel.view(R.id._et_districtName).setVisibility(View.GONE);
    }

    private static void createHouse(String coderegion, String towncode, Activity act, ResultCallback<HouseDTO> callback, DConfirmCancel cancel, Dialog d) {
        final CharSequence groupName = ((EditText) cancel.view(R.id._et_houseName)).getText();
        // An empty name shows a toast and returns without a request, so the dialog stays up for
        // correction.
        if (TextUtils.isEmpty(groupName)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_groupNameEmptyHint);
            return;
        }
        final HouseDTO house = new HouseDTO();
        house.setDistrictcode(coderegion);
        // A null towncode makes a BUILDING-level house with no code; any other value, even "", is
        // written as the code and gives FLOOR level.
        if (towncode != null) {
            house.setCode(towncode);
        }
        house.setLevel(towncode == null ? RegionLevel.BUILDING.code : RegionLevel.FLOOR.code);
        house.setTitle(groupName.toString());

        // Creation goes through updateHouse, and the HouseDTO the server returns, not the local
        // one, is what reaches the callback.
        AmmeterApi.currentInstance().updateHouse(act, house)
                .subscribe(houseDTO -> finishHouseCallback(callback, d, houseDTO));
    }

    private static void bindDeleteButton(AlertDialog alert, Activity act, HouseDTO item, ResultCallback<HouseDTO> callback, DialogInterface dialogInterface) {
        // The positive button gets its own handler so the dialog closes only after the deletion succeeded
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> deleteHouse(act, item, callback, alert, view));
    }

    /**
     * The clicked view is not used; the delete request is keyed only by the item's Uuid.
     */
    private static void deleteHouse(Activity act, HouseDTO item, ResultCallback callback, AlertDialog alert, View view) {
        // 删除
        AmmeterApi.currentInstance().deleteHouse(act, item.getUuid())
                .subscribe(apiResult -> {
                    finishDeleteCallback(callback, item, alert, apiResult);
                });
    }

    /**
     * The ApiResult is received but not read; the callback gets the original item so the caller
     * can drop it from its list.
     */
    private static void finishDeleteCallback(ResultCallback callback, HouseDTO item, AlertDialog alert, ApiResult apiResult) throws Throwable {
        // The callback runs before dismiss, and a null callback is allowed, so the dialog still
        // closes.
        if (callback != null) callback.onResult(item);
        alert.dismiss();
    }

    private static void initCreateDistrictDialog(final DConfirmCancel cancel) {
        ((TextView) cancel.view(R.id._tv_title)).setText(R.string.AM_createDistrict);
        // Only the district dialog shows the short-name field; the create and alter dialogs hide
        // it.
        cancel.view(R.id._et_districtName).setVisibility(View.VISIBLE);
    }

    private static void createDistrict(String towncode, Activity act, ResultCallback<Location2AreaDto> callback, DConfirmCancel cancel, Dialog dialog) {
        // 小区名称
        final CharSequence groupName = ((EditText) cancel.view(R.id._et_houseName)).getText();
        // Two fields are required and checked in order: the full name first, then the short name,
        // each with its own toast.
        if (TextUtils.isEmpty(groupName)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_groupNameEmptyHint);
            return;
        }

        // 简称
        final CharSequence districtName = ((EditText) cancel.view(R.id._et_districtName)).getText();
        if (TextUtils.isEmpty(districtName)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_districtNameEmptyHint);
            return;
        }

        // The title holds the full name and the content holds the short name. Subtype AREA marks
        // the level, and code is the parent towncode.
        final Location2AreaDto area = new Location2AreaDto();
        area.setSubtype(RegionLevel.AREA.code);
        area.setTitle(groupName.toString());
        area.setCode(towncode);
        area.setContent(districtName.toString());

        AmmeterApi.currentInstance().addDistrict(act, area)
                .subscribe(area2 -> finishDistrictCallback(callback, dialog, area2));
    }

    private static void finishDistrictCallback(ResultCallback callback, Dialog dialog, Location2AreaDto area2) throws Throwable {
        // A null callback is skipped, and the dialog closes only after a response arrives.
        if (callback != null) callback.onResult(area2);
        dialog.dismiss();
    }


    private static void initAlterHouseDialog(HouseDTO house, final DConfirmCancel cancel) {
        ((TextView) cancel.view(R.id._tv_title)).setText(R.string.AM_groupNameAlter);
        // The name field is prefilled with the current title, so confirming unchanged text resends
        // the same name.
        cancel.view(R.id._et_districtName).setVisibility(View.GONE);
        ((EditText) cancel.view(R.id._et_houseName)).setText(house.getTitle());
    }

    private static void alterHouse(Activity act, HouseDTO house, ResultCallback<HouseDTO> callback, DConfirmCancel cancel, Dialog dialog) {
        final CharSequence groupName = ((EditText) cancel.view(R.id._et_houseName)).getText();
        if (TextUtils.isEmpty(groupName)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_groupNameEmptyHint);
            return;
        }

        // The existing house plus the new name is what createHouseInfo receives. Only the name
        // comes from the dialog.
        final HouseBody houseBody = new HouseBody(house, groupName.toString());
        // The rename goes through createHouseInfo, and the returned HouseDTO replaces the old one
        // for the caller.
        AmmeterApi.currentInstance().createHouseInfo(act, houseBody)
                .subscribe(houseDTO -> finishAlterHouseCallback(callback, dialog, houseDTO));
    }


    private static void finishAlterHouseCallback(ResultCallback callback, Dialog dialog, HouseDTO houseDTO) throws Throwable {
        if (callback != null) callback.onResult(houseDTO);
        dialog.dismiss();
    }

    /**
     * Receives the server result of a finished dialog action; every finish helper checks for null,
     * so callers may pass none.
     */
    public interface ResultCallback<D> {
        void onResult(D d);
    }

    /**
     * Finish step for createHouse: it passes the new house on, then dismisses the dialog.
     */
    private static void finishHouseCallback(ResultCallback callback, Dialog dialog, HouseDTO houseDTO) throws Throwable {
        if (callback != null) callback.onResult(houseDTO);
        dialog.dismiss();
    }
}
