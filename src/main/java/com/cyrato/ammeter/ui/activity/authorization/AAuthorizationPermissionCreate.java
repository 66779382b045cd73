/*
 * An activity that edits one PermissionDTO through a grid of checkboxes and saves it to the
 * server. onCreate reads the DTO passed by start and closes the screen if it is missing. It picks
 * a create or alter title from whether the DTO has a manager, then loadPermissions copies the user
 * id and the stored flags into the checkboxes. The top bar's right action asks for confirmation,
 * and confirming runs submitPermissions. That method rebuilds the flag map from the checkbox tags,
 * stores it in AppPrefs and sends savePermission. finishWithResult then sets the result and closes
 * the screen. Every step reads and writes the same permission field.
 */
package com.cyrato.ammeter.ui.activity.authorization;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.PermissionDTO;

import api.AmmeterApi;

import enums.PermissionRole;

import app.util.ActivityNavigator;

import app.util.time.ToastHandler;

import app.ui.TopBarActivity;

import app.ammeter.util.AppPrefs;
import app.ammeter.util.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 授权权限列表,新授权或编辑权限
 */
public class AAuthorizationPermissionCreate extends TopBarActivity {

    @BindView(R.id._gl_permissions)
    GridLayout _gl_permissions;

    @BindView(R.id._et_userId)
    EditText _et_userId;

    /**
     * 外部传入继续编辑权限
     */
    private PermissionDTO permission;

    /**
     * The caller receives the outcome under request code 101, which is the code
     * FAuthorizationMgr.onActivityResult checks before it reloads its list.
     */
    public static void start(Activity activity, PermissionDTO permission){
        Intent intent = new Intent(activity, AAuthorizationPermissionCreate.class);
        intent.putExtra("permission", permission);
        activity.startActivityForResult(intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_authorization_permission_create);

        // The right action is registered before the null check, but when no DTO arrived the
        // activity finishes at once, so it can never fire with a null permission.
        topBar.right(this::showConfirmDialog);
        permission = (PermissionDTO) getIntent().getSerializableExtra("permission");
        if(permission == null){
            ActivityNavigator.finishActivity(this);
            return;
        }

        // An empty manager marks a new grant, and the same test chooses the dialog text and the
        // save path later.
        topBar.title(TextUtils.isEmpty(permission.getManager()) ? R.string.AM_authorizationCreate : R.string.AM_authorizationAlter);

        loadPermissions();
    }

    private void showConfirmDialog(View view){
        // With no user id the user gets a hint toast, and no dialog or request is made.
        if(TextUtils.isEmpty(_et_userId.getText().toString())){
            ToastHandler.getInstance().showResourceToast(R.string.AM_beAuthorizedAccountInputHint);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        int hint = TextUtils.isEmpty(permission.getManager()) ? R.string.AM_authorizationCreateHint : R.string.AM_authorizationAlterHint;
        builder.setMessage(hint);
        builder.setNegativeButton(R.string.AM_cancel, null);
        // Only the positive button saves; the cancel button has no listener and just dismisses the
        // dialog.
        builder.setPositiveButton(R.string.AM_sure, this::onConfirm);
        builder.show();
    }

    private void onConfirm(DialogInterface dialog, int which) {
        submitPermissions();
    }

    private void loadPermissions(){
        final int viewCount = _gl_permissions.getChildCount();

        // The user id field is disabled, so the id always comes from the passed DTO, and
        // showConfirmDialog reads it back from this field.
        _et_userId.setEnabled(false);
        _et_userId.setText(permission.getUserId());
        // A null map leaves every checkbox in the state the layout gives it.
        if(permission.getPermissions() == null){
            return;
        }

        final Map<String, Integer> permissions = permission.getPermissions();
        for (int i = 0; i < viewCount; i++) {
            View itemView = _gl_permissions.getChildAt(i);
            if(!(itemView instanceof CheckBox)){
                continue;
            }
            CheckBox cb = (CheckBox) itemView;
            Object tag = cb.getTag();
            if(tag != null){
                // The box tagged with the Manager role's code as a string is always checked,
                // whatever the map holds.
                if(tag.equals(String.valueOf(PermissionRole.Manager.code))){
                    cb.setChecked(true);
                    continue;
                }
                // Tags are cast to String and used as map keys: a stored 1 checks the box, while
                // any other value or a missing key unchecks it.
                Integer value = permissions.get((String) tag);
                if(value != null){
                    cb.setChecked(value == 1);
                }
                else{
                    cb.setChecked(false);
                }
            }
        }
    }

    private void submitPermissions() {
        // This is read before setManager runs below, so it still reflects whether the DTO arrived
        // without a manager.
        final boolean isNewPermission = TextUtils.isEmpty(permission.getManager());
        // The map is replaced by an empty one, and for a new permission the current user becomes
        // manager. Only the checkbox states written below are then sent.
        permission.setPermissions(new HashMap<String, Integer>());
        if(isNewPermission){
            permission.setManager(UserSession.getCurrentUser().getUserId());
        }
        permission.setUserid(_et_userId.getText().toString());
        Map<String, Integer> permissions = permission.getPermissions();

        final int viewCount = _gl_permissions.getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View itemView = _gl_permissions.getChildAt(i);
            if(!(itemView instanceof CheckBox)){
                continue;
            }
            CheckBox cb = (CheckBox) itemView;
            Object tag = cb.getTag();
            // Checkboxes without a tag are not sent; each tagged box maps to 1 when checked and 0
            // otherwise, so unchecked roles are sent explicitly as 0.
            if(tag == null) continue;

            permissions.put((String)tag, cb.isChecked() ? 1 : 0);
        }

        // The same map is saved locally; FAuthorizationAddress.collectPermissions reads it back
        // into its own DTO.
        AppPrefs.setPermissionChoices(permissions);

        // The emitted string only starts the chain. buildRequest ignores it, and finishWithResult
        // runs on each DTO the save returns.
        API_REQUEST(Observable.just("--")
                .flatMap(input -> buildRequest(isNewPermission, input))
                .filter(_dto -> finishWithResult(isNewPermission, _dto)));
    }

    /**
     * A new grant is saved with an empty uuid argument, and an edit is saved with the DTO's own
     * uuid.
     */
    private ObservableSource<PermissionDTO> buildRequest(boolean isNewPermission, String input) throws Throwable{
        return isNewPermission ?
                AmmeterApi.currentInstance().savePermission(this, permission, "")
                : AmmeterApi.currentInstance().savePermission(this, permission, permission.getUuid());
    }

    /**
     * Always returns false, so the filter passes nothing downstream. Its work is the side effect:
     * a new grant shows a toast and returns RESULT_OK with no data, while an edit returns the
     * server's DTO under "permission". Both cases then finish.
     */
    private boolean finishWithResult(boolean isNewPermission, PermissionDTO _dto) throws Throwable{
        if(isNewPermission){
            Toast.makeText(this, R.string.AM_createSuccess, Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_OK);
        }
        else{
            Intent data = new Intent();
            data.putExtra("permission", _dto);
            setResult(Activity.RESULT_OK, data);
        }

        ActivityNavigator.finishActivity(AAuthorizationPermissionCreate.this);
        return false;
    }
}
