/*
 * Lets the signed-in user edit nickname and email, see the phone number and replace the avatar.
 * onCreate fills the form from UserSession and puts submitUserInfo on the top bar's right action.
 * That action checks the email and posts the change; on success the session is updated and the
 * screen closes with RESULT_OK. The avatar path runs from a permission check to the image picker,
 * a UCrop crop into the cache directory, a confirm dialog and an upload. The upload's result is
 * written to the local database before the form is redrawn.
 */
package com.cyrato.ammeter.ui.activity.user;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ASmsPack;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.User;
import com.fenletix.lockrepo.ydimpl.bizz.AYDNBAccountMgr;
import com.yalantis.ucrop.UCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import api.AmmeterApi;

import app.helpers.PermissionCenter;
import app.image.ImageLoaders;
import account.AccountInfo;
import app.util.ActivityNavigator;
import app.request2.AccountInfoBody;
import app.ammeter.util.UserSession;
import app.util.time.ToastHandler;
import app.ui.TopBarActivity;

import java.io.File;

import rose.android.jlib.kit.AppHelper;
import rose.android.jlib.kit.data.Formater;
import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DImagePicker;
import rose.android.jlib.widget.dialog.DialogPool;

public class AUserInfo extends TopBarActivity {

    /**
     * Filled from the inflated layout by AUserInfo_ViewBinding; _li_phone is the row around
     * _tv_phone.
     */
    @BindView(R.id._civ_avatar) CircleImageView _civ_avatar;
    @BindView(R.id._et_nickname) EditText _et_nickname;
    @BindView(R.id._et_email) EditText _et_email;
    @BindView(R.id._tv_phone) TextView _tv_phone;
    @BindView(R.id._li_phone) View _li_phone;

    /**
     * Session user read by showUserInfo, and null when no one is logged in; submitUserInfo and
     * onUserInfoSaved dereference it, and saveAvatar hands it to the database.
     */
    private User user;

    /**
     * Takes a file-system path, not a URI string. The path is wrapped in a File and exposed
     * through the FileProvider authority in AM_fileProviderPkg so the crop screen can read it.
     * Output goes to a new cache file such as crop12345.jpeg, and the crop result comes back in
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop(String uri) {
        @SuppressLint("DefaultLocale")
        String destinationFileName = String.format("crop%d.jpeg", System.currentTimeMillis());
        File img = new File(uri);
        Uri dstUri = Uri.fromFile(new File(this.getCacheDir(), destinationFileName));
        UCrop.of(FileProvider.getUriForFile(this, this.getString(R.string.AM_fileProviderPkg), img), dstUri).start(this);
    }


    private void showUserInfo() {
        user = UserSession.getCurrentUser();
        if (user == null) return;
        _et_nickname.setText(user.getNick());
        _et_email.setText(user.getEmail());
        String pho = user.getPhone();
        // TextUtils.isEmpty covers both null and "", so a user without a phone gets no empty row.
        if (TextUtils.isEmpty(pho)) {
            _li_phone.setVisibility(View.GONE);
        } else {
            _li_phone.setVisibility(View.VISIBLE);
            _tv_phone.setText(pho);
        }

        // The avatar is addressed as user/avatar/<uuid>/<AvatarPath>, with AvatarPath also passed
        // on its own; img_avatar_def is the placeholder.
        ImageLoaders.loadWithPlaceholder(_civ_avatar, R.drawable.img_avatar_def,
                String.format("user/avatar/%s/%s", user.getUuid(), user.AvatarPath), user.AvatarPath);
    }


    /**
     * Runs after a successful upload. It stores the server's AvatarPath on the local user row,
     * then rereads the session user and redraws the whole form. Any database exception propagates
     * out of the filter.
     */
    private boolean saveAvatar(User resultUser) throws Throwable {
        DATABASE.UserDA().updateAvatar(user, resultUser.AvatarPath);
        showUserInfo();
        return true;
    }


    /**
     * Uploads the cropped file through AmmeterApi and hands the returned user to saveAvatar;
     * dialog and which are unused.
     */
    private void uploadAvatar(String filepath, DialogInterface dialog, int which) {
        API_REQUEST(AmmeterApi.currentInstance().uploadAvatar(this, filepath).filter(this::saveAvatar));
    }


    /**
     * Shaped like a dialog click listener so DialogPool.Confirm can call it; camera shots are
     * routed straight into startCrop.
     */
    private void openImagePicker(DialogInterface dialog, int which) {
        DImagePicker.obtain(this)
                .cameraCallback(this::startCrop)
                .fileProvider(getString(R.string.AM_fileProviderPkg))
                .show();
    }


    /**
     * Same picker setup as openImagePicker, without arguments, to fit the callback requestAvatar
     * takes.
     */
    private void openImagePickerAfterPermission() {
        DImagePicker.obtain(this)
                .cameraCallback(this::startCrop)
                .fileProvider(getString(R.string.AM_fileProviderPkg))
                .show();
    }


    /**
     * Re-logs the session with the server's user while keeping the stored password and account
     * info; a sub-account acted for is only stored. Then returns RESULT_OK and closes the screen.
     */
    private boolean onUserInfoSaved(User resultUser) throws Throwable {
        ToastHandler.getInstance().showResourceToast(R.string.AM_saveSuccess);
        if (TextUtils.equals(resultUser.Uuid, AccountInfo.getUuid())) {
            UserSession.login(resultUser, user.getPass(), AccountInfo.current());
        } else {
            UserSession.setUser(resultUser);
        }
        setResult(RESULT_OK);
        ActivityNavigator.finishActivity(this);
        return false;
    }


    /**
     * Only the email is validated; the nickname is sent as typed, even when empty. The record is
     * identified by the current user's Uuid and UserId, and a successful response goes to
     * onUserInfoSaved.
     */
    private void submitUserInfo(View v) {
        String nick = _et_nickname.getText().toString();
        String ema = _et_email.getText().toString();
        // An invalid email ends here with a toast and nothing is sent.
        if (!Formater.isEmail(ema)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_invalidEmailInputHint);
            return;
        }
        AccountInfoBody body = new AccountInfoBody();
        body.setUuid(user.getUuid());
        body.setEmail(ema);
        body.setNick(nick);
        body.setUserId(user.UserId);

        API_REQUEST(AmmeterApi.currentInstance().updateUser(this, body).filter(this::onUserInfoSaved));
    }


    /**
     * Receives the crop output, which startCrop builds with Uri.fromFile, so getPath gives the
     * file path to upload. Only the positive button uploads; cancel discards the crop.
     */
    public void showUploadConfirm(Uri uri) {
        final String path = uri.getPath();
        View layout = getLayoutInflater().inflate(R.layout.d_avater_upload_confirm, null);
        Log4Android.e(this, path);

        ImageView civ_avatar = layout.findViewById(R.id._civ_avatar);
        ImageLoaders.loadUri(civ_avatar, uri);

        new AlertDialog.Builder(this)
            .setView(layout)
            .setPositiveButton(R.string.HX_uploadNow, (dialog, which) -> uploadAvatar(path, dialog, which))
            .setNegativeButton(R.string.HX_cancel, null)
            .create()
            .show();
    }


    /**
     * 5001 feeds the picked image into the cropper (5002, a camera shot, goes there through the
     * picker's cameraCallback), and the crop result opens the upload confirm.
     * A cancelled crop, or null data, does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 5001: result of the image picker
        if (requestCode == 5001 && resultCode == RESULT_OK && data != null) {
            // The picker gives back a path string, which startCrop turns into a File.
            String uri = DImagePicker.onActivityResult4OneImg(this, requestCode, resultCode, data);
            startCrop(uri);
        }
        // 5002: a camera shot; the picker hands its file to cameraCallback (startCrop)
        else if (requestCode == DImagePicker.REQUEST_CAMERA) {
            DImagePicker.onActivityResult(this, requestCode, resultCode, data);
        }
        else if (requestCode == UCrop.REQUEST_CROP && data != null) {
            if (resultCode == RESULT_OK) {
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    showUploadConfirm(resultUri);
                }
                else {
                    Log4Android.e(this, "ImageCrop error: uri == null !");
                }
            }
            else if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(data);
                Log4Android.e(this, "ImageCrop error: " + (cropError == null ? "" : cropError.getMessage()));
            }
        }
    }


    @OnClick({
            R.id._fr_avatar,
            R.id._item_passAlter,
            R.id._item_smsPack,
            R.id._iv_clearNickname,
            R.id._iv_clearEmail,
            R.id._item_ydAccountMgr,
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._fr_avatar: {
                // Even with permission already granted, a confirm dialog comes before the picker.
                // Without it, PermissionCenter asks first and is given
                // openImagePickerAfterPermission as its callback.
                if (PermissionCenter.getInstance().isAvatarGranted(this)) {
                    DialogPool.Confirm(this, R.string.AM_perm4AvatarToast, this::openImagePicker);
                }
                else {
                    PermissionCenter.getInstance().requestAvatar(this, this::openImagePickerAfterPermission);
                }
                break;
            }
            case R.id._item_passAlter: {
                ActivityNavigator.startActivitySimple(this, APasswordModify.class);
                break;
            }
            case R.id._iv_clearNickname: {
                _et_nickname.setText("");
                break;
            }
            case R.id._iv_clearEmail: {
                _et_email.setText("");
                break;
            }
            case R.id._item_ydAccountMgr: {
                AYDNBAccountMgr.start(this);
                break;
            }
            case R.id._item_smsPack: {
                AppHelper.start(this, ASmsPack.class);
                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before showUserInfo fills its views.
        setContentView(R.layout.a_user_info);
        showUserInfo();
        topBar.right(this::submitUserInfo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to PermissionCenter, through which requestAvatar asked for
        // them.
        PermissionCenter.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
