/*
 * Lets the user edit the pictures of one house, which arrives as a serialized "house" extra. The
 * adapter shows thumbnails built from the house's picture names. Tapping add checks storage
 * permission, asks for plain or panorama mode, then opens the image picker. Picked files are
 * compressed and uploaded, and a delete is confirmed in a dialog before the server call. Both
 * paths update the in-memory house, redraw through refreshPictures and set RESULT_OK so the caller
 * knows to reload.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.ui.adpter.ApHousePicture;

import app.ui.TopBarActivity;
import app.helpers.PermissionCenter;
import app.api2.ApiCallback;
import app.api2.HttpEngine;
import app.image.ImageLoaders;
import picker.ImagePicker;
import picker.MimeTypes;
import app.request2.DeleteHouseRequest;
import app.request2.HouseImageUploadRequest;
import app.request2.ThumbnailPath;
import com.cyrato.ammeter.http.response.PlainResponseC;
import com.cyrato.ammeter.http.response.HouseResponse;
import app.util.time.ToastHandler;
import app.util.ActivityNavigator;
import app.util.NetworkUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.kit.data.BmpBox;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DMenuBU;

/**
 * 房屋图片修改
 */
public class AHousePicturesAlter extends TopBarActivity implements ApHousePicture.OnDeleteListener, ApHousePicture.OnPictureClickListener {

    /**
     * House being edited. An upload replaces it with the server's copy, and a delete edits its
     * picture list in place.
     */
    private HouseDTO house;
    /**
     * Set by the mode menu before the picker opens and read when the upload request is built, so
     * the choice survives the trip to the picker.
     */
    private boolean panorama = false;

    @BindView(R.id._rv_)
    RecyclerView _rv_;

    private ApHousePicture picAdapter;

    private void onPhotoModeChosen(int chosenIndex, String text) {
        // Index 1 is the second menu entry, the panorama text; any other index means a plain house
        // picture.
        panorama = chosenIndex == 1;
        openImagePicker();
    }

    /**
     * 刷新
     */
    private void refreshPictures() {
        // Rebuilds the whole adapter list each time, so a null or empty picture list clears the
        // adapter instead of leaving old thumbnails.
        List<String> list = house.getPics();
        List<ThumbnailPath> all = new ArrayList<>();
        if (list != null && list.size() > 0)
        {
            for (String str : list) {
                all.add(new ThumbnailPath(house.getUuid(), str));
            }
        }
        picAdapter.setData(all);
    }

    private void openImagePicker() {
        // Result code 1 here is the only one onActivityResult uploads on; at most nine images can
        // be picked at once.
        ImagePicker
                .from(this)
                .choose(MimeTypes.ofImage())
                .countable(true)
                .maxSelectable(9)                    // 最多选择照片数量
                .orientation(-1)
                .thumbnailScale(0.85f)                // 缩略图的比例
                .imageEngine(ImageLoaders.getLoader())
                .forResult(1);
    }

    private void uploadPictures(List<String> pictures) {
        // A null picker result sends nothing and shows no loader.
        if (pictures == null) {
            return;
        }
        List<File> compressPictures = new ArrayList<>();
        for (String pic : pictures) {
            // Each picked path is recompressed at quality 30 into a new file, and only those
            // copies are uploaded.
            String file = BmpBox.byQuality(this, pic,30);
            compressPictures.add(new File(file));
        }
        // 发起请求
        DLoading loading = DLoading.showForce(this, getString(R.string.AM_picUploading));
        HouseImageUploadRequest request = new HouseImageUploadRequest(house.getUuid(), compressPictures);
        request.panorama = panorama;
        HttpEngine.execute(request, new ApiCallback<HouseResponse>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs on success and failure alike, so the blocking loader never stays up.
                loading.dismiss();
            }

            @Override
            public void onSuccess(HouseResponse response) {
                super.onSuccess(response);
                // The returned house is swapped in only when the response carries one; RESULT_OK
                // is set and the compressed copies are cleared either way.
                if (response.getData() != null) {
                    house = response.getData();
                    refreshPictures();
                }
                BmpBox.clearDir(AHousePicturesAlter.this);
                setResult(Activity.RESULT_OK);
            }
        });
    }

    @Override
    public void onDelete(int position) {
        // Checks the position against the current list before any dialog or network work; for
        // example, position 3 with three pictures returns here.
        if (house.getPics() == null || position >= house.getPics().size() || position < 0) {
            return;
        }
        // With no network the tap is ignored and no dialog is shown.
        if (!NetworkUtil2.isNetworkAvailable()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.AM_prompt)
                .setMessage(R.string.AM_deleteHousePicConfirm)
                .setPositiveButton(R.string.AM_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 发起请求
                        DLoading loading = DLoading.showForce(AHousePicturesAlter.this, R.string.AM_housePicDeleting);
                        // The picture name is looked up by the captured position only when the
                        // user confirms.
                        HttpEngine.execute(new DeleteHouseRequest(house.getUuid(), house.getPics().get(position)), new ApiCallback<PlainResponseC>() {
                            @Override
                            public void onFinish() {
                                super.onFinish();
                                loading.dismiss();
                            }

                            @Override
                            public void onError(PlainResponseC response) {
                                super.onError(response);
                                ToastHandler.getInstance().showToast(response.getMessage());
                            }

                            @Override
                            public void onSuccess(PlainResponseC response) {
                                super.onSuccess(response);
                                // Removes the picture locally by position instead of fetching the
                                // house again, then redraws.
                                house.getPics().remove(position);
                                refreshPictures();
                                setResult(Activity.RESULT_OK);
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.AM_cancel, null)
                .show();
    }

    @Override
    public void onPictureClick(int position) {
        if (house == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("hid", house.getUuid());
        bundle.putSerializable("house", house);
        // Sends the position, house id and whole house to the gallery under code 104;
        // onActivityResult only acts on code 1.
        ActivityNavigator.startActivityForResult(this, AHousePicGallery.class, bundle, 104);
    }

    @Override
    public void onAddClick() {
        // Without permission it only asks for it and returns, so the user must tap add again after
        // granting.
        if (!PermissionCenter.getInstance().isStorageGranted(this)) {
            PermissionCenter.getInstance().requestStorage(this, R.string.AM_permStorageDenied4HousePic, R.string.AM_permStorage4HousePic);
            return;
        }
        DMenuBU
                .obtain(this)
                .texts(getString(R.string.AM_house_pic), getString(R.string.AM_panoramaPic))
                .callback((chosenIndex, text) -> AHousePicturesAlter.this.onPhotoModeChosen(chosenIndex, text))
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with code 1 leads to an upload.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<String> pictures = ImagePicker.getResultPaths(data);
        uploadPictures(pictures);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_house_pics_alter);
        // A missing house closes the screen before the adapter is built.
        house = (HouseDTO) getIntent().getSerializableExtra("house");
        boolean add = getIntent().getBooleanExtra("addnew", false);
        if (house == null) {
            finish();
            return;
        }
        // With "addnew" the picker opens at once, while panorama is still false, so those pictures
        // upload as plain ones.
        if (add) {
            openImagePicker();
        }

        picAdapter = new ApHousePicture(this, _rv_);
        picAdapter.setListeners(this, this);
        refreshPictures();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on so PermissionCenter can process the grant or denial it asked for.
        PermissionCenter.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
