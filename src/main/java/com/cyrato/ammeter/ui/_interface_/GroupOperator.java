/*
 * Holds group-editing state in one shared instance and turns user actions on a device group list
 * into server edits. Callers set the adapter, bottom view, nav callback and listener, then either
 * fill group, devices and childGroups before moving devices or call one of the dialog methods.
 * setStatus pushes a status to each UI piece that has been set. Group edits go through HttpEngine
 * as an EditGroupRequest, with "PUT" for create, rename, move and save and "DELETE" for removal.
 * On success the returned groups are written to the local group table, or the deleted keys are
 * removed, and the listener is asked to refresh.
 */
package com.cyrato.ammeter.ui._interface_;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.ApiClient;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Group;
import app.ammeter.util.UserSession;
import app.api2.ApiCallback;
import app.api2.HttpEngine;
import app.request2.EditGroupRequest;
import com.cyrato.ammeter.http.response.GroupListPageResponse;
import com.cyrato.ammeter.http.response.GroupListResponse;
import com.cyrato.ammeter.tools.widget.GroupDeviceListOldBottomView;
import com.cyrato.ammeter.ui.adpter.ApGroupNav;
import com.cyrato.ammeter.ui.adpter.DeviceGroupSelectAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.NetworkUtil2;
import app.util.time.ToastHandler;
import rose.android.jlib.kit.data.Formater;

/**
 * 设备组操作类
 */
@Deprecated
public class GroupOperator {

    /**
     * Created lazily by getInstance and shared by all callers, so the public fields and the set
     * collaborators stay in place between calls until they are overwritten.
     */
    private static GroupOperator instance;

    //需要处理的分组
    public Group group;
    //需要移动的设备组
    public List<Device> devices;
    //需要移动的子组下的设备组
    public List<Group> childGroups;

    /**
     * Last value given to setStatus, kept so it can be read back while the same value is also
     * pushed to the views.
     */
    public int status;

    /**
     * Used without a null check by showDeleteConfirmDialog and showRenameDialog, so it must be set
     * before either of them is called.
     */
    private DeviceGroupSelectAdapter adapter;
    private GroupDeviceListOldBottomView bottomView;
    private ApGroupNav adapterCallback;
    /**
     * Asked to show loading before a delete or rename, and to refresh after each successful edit;
     * every use checks it for null first.
     */
    private GroupDeviceListOldBottomView.BottomActionListener listener;

    public static GroupOperator getInstance(){
        if(instance == null){
            instance = new GroupOperator();
        }
        return instance;
    }

    public void setListener(GroupDeviceListOldBottomView.BottomActionListener listener) {
        this.listener = listener;
    }
    
    public void setBottomView(GroupDeviceListOldBottomView bottomView) {
        this.bottomView = bottomView;
    }

    /**
     * Receives the new status through onPositionChanged each time setStatus runs.
     */
    public void setAdapterCallback(ApGroupNav callback) {
        this.adapterCallback = callback;
    }

    public void setAdapter(DeviceGroupSelectAdapter adapter){
        this.adapter = adapter;
    }

    /**
     * Sends the status to each collaborator that has been set; any of them may be null and is then
     * skipped. re reaches only the adapter, as the second argument of onActionSelected.
     */
    public void setStatus(int status, int re){
        this.status = status;
        if(bottomView != null){
            bottomView.setStatus(status);
        }
        if(adapter != null){
            adapter.onActionSelected(status, re);
        }
        if(adapterCallback != null){
            adapterCallback.onPositionChanged(status);
        }
    }

    public void setStatus(int status){
        setStatus(status, 0);
    }

    /**
     * 移动设备到组
     */
    public void moveDevicesToGroup(Group target){
        // Collects every group whose contents change, and the request sends them all in one PUT.
        List<Group> list = new ArrayList<>();

        if(group != null){
            // Ids are removed from this list in place, and the list is then stored back on group
            // with setDevIds.
            List<String> uuids = group.getDevIds();
            // If devices or the id list is null, group is left out of the request entirely and
            // nothing is moved out of it.
            if(devices != null && uuids != null){
                for(Device device : devices){
                    for(String uuid : uuids){
                        if(uuid.equals(device.getUuid())){
                            // Leaving the inner loop right after the removal keeps the for-each
                            // from reading the modified list again, which would throw
                            // ConcurrentModificationException. Example: group ids [a,b,c], devices
                            // [b] and target ids [x] give group [a,c] and target [x,b].
                            uuids.remove(uuid);

                            if(target != null){
                                if(target.getDevIds() == null){
                                    target.setDevIds(new ArrayList<>());
                                }
                                // Appended without checking whether target already holds the id; a
                                // device not found in group is never added to target.
                                target.getDevIds().add(device.getUuid());
                            }
                            break;
                        }
                    }
                }
                group.setDevIds(uuids);
                list.add(group);
            }
        }else if(devices != null){
            // 追加的逻辑
            for(Device device : devices){
                // With no source group, the devices are only appended to target and nothing is
                // removed anywhere.
                if(target != null){
                    if(target.getDevIds() == null){
                        target.setDevIds(new ArrayList<>());
                    }
                    target.getDevIds().add(device.getUuid());
                }
            }
        }


        // target goes in after the source group; a null target sends only the source and child
        // groups.
        if(target != null){
            list.add(target);
        }
        if(childGroups != null){
            for(Group group : childGroups){
                // Each child group is re-parented under target, or given an empty pid when target
                // is null, and is sent in the same request.
                group.setPid(target != null ? target.getUuid() : "");
                list.add(group);
            }
        }

        // On error the server message is shown; on success the returned groups are stored locally
        // and the listener refreshes.
        HttpEngine.execute(new EditGroupRequest(list, "PUT"), new ApiCallback<GroupListResponse>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(GroupListResponse response) {
                super.onError(response);
                ToastHandler.getInstance().showToast(response.getMessage());
            }

            @Override
            public void onSuccess(GroupListResponse response) {
                super.onSuccess(response);
                // Only the groups returned by the server are written to the local table, not the
                // objects built above.
                DATABASE.GroupDA().insert(response.getData());
                if(listener != null){
                    listener.onRefresh();
                }
            }


        });
    }

    /**
     * 新建分组,当前分组將成为新建分组的父节点
     */
    public void showNewFolderDialog(final Context context, String pid){
        // pid becomes the parent of the new group.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_input_new_folder, null);
        final EditText nameInput = view.findViewById(R.id.name);

        nameInput.addTextChangedListener(new TextWatcher(){
            // Name limit in characters; the rename dialog's watcher for groups uses the same
            // value.
            private int maxLength = 24;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = nameInput.getText();
                int len = editable.length();
                // Cuts the text back to 24 characters. setText fires this watcher again, but the
                // length is then 24, so the branch is skipped and it stops. Example: pasting up to
                // 30 characters with the cursor at 30 leaves 24 characters with the cursor at 24,
                // while a cursor at 10 stays at 10.
                if(len > maxLength) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxLength);
                    nameInput.setText(newStr);
                    editable = nameInput.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if(selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setNegativeButton(R.string.AM_cancel, null);
        // The AlertDialog closes after any button click, so returning on a failed check below
        // still closes the dialog and the typed name is lost.
        builder.setPositiveButton(R.string.AM_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (!NetworkUtil2.isNetworkAvailable(context)) {
                    ToastHandler.getInstance().showResourceToast(R.string.AM_noInternetPleaseCheck);
                    return;
                }

                String folderName = nameInput.getText().toString();

                if (TextUtils.isEmpty(folderName)) {
                    ToastHandler.getInstance().showResourceToast(R.string.AM_groupNameEmptyHint);
                    return;
                }

                List<Group> list = new ArrayList<>();
                // Only the parent, the signed-in user's uid and the title are set here; the stored
                // copy comes from the server response.
                Group newGroup = new Group();
                newGroup.setPid(pid);
                newGroup.setUid(UserSession.getCurrentUser().getUuid());
                newGroup.setTitle(folderName);

                /**向服务器请求新建分组*/
                list.add(newGroup);

                // No onError override is given here, so a failed request shows no message from
                // this code.
                HttpEngine.execute(new EditGroupRequest(list, "PUT"),
                        new ApiCallback<GroupListResponse>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(GroupListResponse response) {

                        super.onSuccess(response);

                        ToastHandler.getInstance().showResourceToast(R.string.AM_saveSuccess);
                        DATABASE.GroupDA().insert(response.getData());
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                });
            }
        });
        builder.show();
    }

    /**
     * 显示确认删除组或设备的dialog
     */
    public void showDeleteConfirmDialog(final Context context){

        // A checked group that still has children blocks the whole delete, and only a warning with
        // one button is shown.
        if(adapter.hasCheckedGroupWithChildren()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.AM_warning);
            builder.setMessage(R.string.AM_groupContainChildDeleteForbidden);
            builder.setNegativeButton(R.string.AM_sure, null);
            builder.show();
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.AM_prompt);
            builder.setMessage(R.string.AM_groupOrDeviceDeleteHint);
            builder.setNegativeButton(R.string.AM_cancel, null);
            builder.setPositiveButton(R.string.AM_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //显示logo
                    if (listener != null) {
                        listener.onShowLoading();
                    }
                    // Checked ids are joined with commas for the DELETE request, which splits them
                    // back when clearing the local table.
                    List<String> list = adapter.getCheckedUuids();
                    //删除组
                    deleteGroups(Formater.list2String(list, ","));
                    //当前组更新
                    Group group = adapter.getSelectedGroup();
                    // The selected group is saved right after the delete is sent, without waiting
                    // for it, so the two requests may finish in either order; saveGroup ignores a
                    // null group.
                    saveGroup(group);
                }
            });
            builder.show();
        }
    }

    /**
     * 显示重命名Dailog
     */
    public void showRenameDialog(final Context context){
        // Only the first checked item is renamed, and with nothing checked no dialog opens.
        final Object object = adapter.getFirstChecked();
        if(object == null){
            return;
        }

        /**弹出重命名dialog*/
        View view = LayoutInflater.from(context).inflate(R.layout.layout_input_new_folder, null);
        final EditText nameInput = view.findViewById(R.id.name);
        TextView title = view.findViewById(R.id.title);
        title.setText(R.string.AM_rename);

        // Only a group name gets the 24-character limit; a device title has no length cap here.
        if(object instanceof Device) {
            nameInput.setHint(R.string.AM_deviceTitleInputHint);
            nameInput.setText(((Device) object).getTitle());
        }
        else if(object instanceof Group){
            nameInput.setHint(R.string.AM_newGroupNameInputHint);
            nameInput.setText(((Group) object).getTitle());
            nameInput.addTextChangedListener(new TextWatcher(){
                private int maxLength = 24;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Editable editable = nameInput.getText();
                    int len = editable.length();
                    if(len > maxLength) {
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String str = editable.toString();
                        //截取新字符串
                        String newStr = str.substring(0, maxLength);
                        nameInput.setText(newStr);
                        editable = nameInput.getText();

                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
                        if(selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setNegativeButton(R.string.AM_cancel, null);
        builder.setPositiveButton(R.string.AM_save, new DialogInterface.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(final DialogInterface dialog, int which) {


                if (!NetworkUtil2.isNetworkAvailable(context)) {
                    ToastHandler.getInstance().showResourceToast(R.string.AM_noInternetPleaseCheck);
                    return;
                }

                String title = nameInput.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    ToastHandler.getInstance().showResourceToast(R.string.AM_newGroupNameEmptyHint);
                    return;
                }


                //显示logo
                if(listener != null){
                    // Loading is shown only after the network and empty-name checks have both
                    // passed.
                    listener.onShowLoading();
                }

                // A device rename goes through ApiClient; the dismiss runs only when it emits a
                // result, and an error only refreshes.
                if(object instanceof Device) {
                    Device device = (Device)object;
                    ApiClient.getInstance().addDeviceByUuid(null, device.getUuid(), title).subscribe(result -> {
                        if (listener != null) {
                            listener.onRefresh();
                        }
                        dialog.dismiss();
                    }, error -> {
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    });
                }
                else if(object instanceof Group) {
                    // The title is set on the checked Group object itself before sending, so that
                    // object keeps the new title even if the request fails.
                    List<Group> list = new ArrayList<>();
                    ((Group)object).setTitle(title);

                    list.add((Group)object);

                    HttpEngine.execute(new EditGroupRequest(list, "PUT"),
                            new ApiCallback<GroupListResponse>() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onSuccess(GroupListResponse response) {
                            super.onSuccess(response);

                            ToastHandler.getInstance().showResourceToast(R.string.AM_saveSuccess);
                            DATABASE.GroupDA().insert(response.getData());
                            if (listener != null) {
                                listener.onRefresh();
                            }
                        }

                        @Override
                        public void onError(GroupListResponse response) {
                            super.onError(response);
                            ToastHandler.getInstance().showToast(response.getMessage());
                        }
                    });
                }

            }
        });
        builder.show();
    }

    /**
     * 保存分组
     */
    public void saveGroup(Group group){
        // A null group sends nothing; otherwise a one-item PUT is sent and a toast is shown on
        // success.
        if(group == null) return;

        List<Group> list = new ArrayList<>();
        list.add(group);

        HttpEngine.execute(new EditGroupRequest(list, "PUT"), new ApiCallback<GroupListResponse>() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(GroupListResponse response) {
                super.onSuccess(response);
                ToastHandler.getInstance().showResourceToast(R.string.AM_saveSuccess);
                DATABASE.GroupDA().insert(response.getData());
                if(listener != null){
                    listener.onRefresh();
                }
            }

        });
    }

    /**
     * 保存分组
     */
    public void saveGroups(List<Group> list){
        // Unlike saveGroup, this shows no toast; a null list sends nothing, while an empty list is
        // still sent.
        if(list == null) return;

        HttpEngine.execute(new EditGroupRequest(list, "PUT"), new ApiCallback<GroupListResponse>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(GroupListResponse response) {
                super.onSuccess(response);
                DATABASE.GroupDA().insert(response.getData());
                if(listener != null){
                    listener.onRefresh();
                }
            }

        });
    }

    /**
     * 删除分组
     * @param ids ,号分隔
     */
    private void deleteGroups(final String ids){

        // ids is sent as one comma-separated string; on success the same string is split on commas
        // and those keys are removed from the local group table.
        HttpEngine.execute(new EditGroupRequest(ids, "DELETE"), new ApiCallback<GroupListPageResponse>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onError(GroupListPageResponse response) {
                super.onError(response);
                ToastHandler.getInstance().showToast(response.getMessage());
            }

            @Override
            public void onSuccess(final GroupListPageResponse response) {
                super.onSuccess(response);
                DATABASE.GroupDA().deleteByKeys(Formater.str2List(ids, ","));
                if(listener != null){
                    listener.onRefresh();
                }
            }

        });
    }
}
