/*
 * Coordinates edits to groups and devices: deleting, creating, renaming and saving groups, and
 * moving selected devices and groups into a folder. One shared instance holds the state that
 * screens set beforehand: the selected groups and devices, the parent group, and the views and
 * adapters registered through the setters. The dialogs read that state and change it. Group
 * changes go to the server as an EditGroupRequest through HttpEngine, PUT to save and DELETE to
 * remove. On success the local GroupDA table is updated and onToggleMode is called on the
 * registered action listener. updateStatus pushes a status value to the bottom view and to both
 * adapters.
 */
package group;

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
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Group;
import com.cyrato.ammeter.tools.widget.GroupDeviceListOldBottomView;

import adapter.GroupDeviceSelectAdapter;
import adapter.GroupPathAdapter;

import api.AmmeterApi;

import app.api2.ApiCallback;
import app.api2.HttpEngine;

import java.util.ArrayList;
import java.util.List;

import app.request2.EditGroupRequest;

import app.api2.BaseResponse;
import com.cyrato.ammeter.http.response.GroupListResponse;

import rose.android.jlib.kit.data.Formater;

import app.util.time.ToastHandler;

import app.ammeter.util.UserSession;

import app.util.NetworkUtil2;

@Deprecated
public class GroupManager {

    /**
     * Created on the first getInstance call and shared by every caller afterwards, so the fields
     * below carry state from one screen's call to the next.
     */
    private static GroupManager instance;

    /**
     * Last value passed to updateStatus or setStatus.
     */
    public int status;
    /**
     * Groups that moveDevicesTo re-parents under the target folder; callers fill this before
     * calling it.
     */
    public List<Group> groups;
    /**
     * Devices that moveDevicesTo removes from parentGroup, when one is set, and adds to the target
     * folder.
     */
    public List<Device> devices;
    /**
     * 父目录
     */
    public Group parentGroup;

    /**
     * Filled by setBottomView and receives setStatus in updateStatus. The field names are crossed
     * with their setters: setBottomView fills listener, and setListener fills bottomView.
     */
    private GroupDeviceListOldBottomView listener;
    /**
     * Filled by setListener. Each successful save, move, delete or group rename calls onToggleMode
     * on it, and the delete and rename confirmations call onSelectAll first. It may be null, which
     * skips these calls.
     */
    private GroupDeviceListOldBottomView.OldBottomActionListener bottomView;
    /**
     * Source of the current selection for confirmDelete and showRenameDialog. Both use it without
     * a null check, so setDataSource must run before either is called.
     */
    private GroupDeviceSelectAdapter dataSource;
    /**
     * Receives onPositionChanged(status) from updateStatus.
     */
    private GroupPathAdapter actionHandler;


    /**
     * groups is a comma-joined string of group uuids. Once the server accepts the DELETE, the same
     * string is split on commas to delete the matching local rows.
     */
    private void deleteGroups(String groups) {
        HttpEngine.execute(new EditGroupRequest(groups, "DELETE"), new ApiCallback<BaseResponse>() {
            @Override
            public void onError(BaseResponse response) {
                // The server's message is shown, and local rows are deleted only in onSuccess, so
                // a failed request leaves them in place.
                super.onError(response);
                ToastHandler.getInstance().showToast(response.getMessage());
            }

            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                DATABASE.GroupDA().deleteByKeys(Formater.str2List(groups, ","));
                if (bottomView != null) {
                    bottomView.onToggleMode();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public static GroupManager getInstance() {
        if (instance == null) {
            instance = new GroupManager();
        }
        return instance;
    }

    /**
     * 确认删除选择的分组
     */
    public void confirmDelete(Context context) {
        // Deletion is refused when any selected group has children. The warning has a single
        // button with no listener, and no request is sent.
        if (this.dataSource.hasSelectedGroupWithChildren()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.AM_warning).setMessage(R.string.AM_groupContainChildDeleteForbidden).setNegativeButton(R.string.AM_sure, null).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.AM_prompt).setMessage(R.string.AM_groupOrDeviceDeleteHint).setNegativeButton(R.string.AM_cancel, null).setPositiveButton(R.string.AM_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (bottomView != null) {
                        bottomView.onSelectAll();
                    }
                    // onSelectAll has already run by this point. Two requests follow: a DELETE for
                    // the selected groups, then a PUT for the group that dataSource rebuilds
                    // without them. saveGroup ignores a null rebuilt group.
                    List<String> selectedGroupUuids = dataSource.getSelectedGroupUuids();
                    deleteGroups(Formater.list2String(selectedGroupUuids, ","));

                    Group group = dataSource.buildGroupExcludingSelected();
                    saveGroup(group);
                }
            }).show();
        }
    }

    /**
     * Null is ignored. The one group is wrapped in a list for the PUT, and on success a saved
     * toast is shown, the groups the server returns are stored locally and onToggleMode is called.
     * No onError override is given, so failures go to ApiCallback's own handling.
     */
    public void saveGroup(Group group) {
        if (group == null) {
            return;
        }

        List<Group> groups = new ArrayList<>();
        groups.add(group);
        HttpEngine.execute(new EditGroupRequest(groups, "PUT"), new ApiCallback<GroupListResponse>() {
            @Override
            public void onSuccess(GroupListResponse response) {
                super.onSuccess(response);
                ToastHandler.getInstance().showResourceToast(R.string.AM_saveSuccess);
                DATABASE.GroupDA().insert(response.getData());
                if (bottomView != null) {
                    bottomView.onToggleMode();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Works like saveGroup for a whole list but shows no toast. A null list is ignored, while an
     * empty list is still sent.
     */
    public void saveGroups(List<Group> list) {
        if (list == null) {
            return;
        }

        HttpEngine.execute(new EditGroupRequest(list, "PUT"), new ApiCallback<GroupListResponse>() {
            @Override
            public void onSuccess(GroupListResponse response) {
                super.onSuccess(response);
                DATABASE.GroupDA().insert(response.getData());
                if (bottomView != null) {
                    bottomView.onToggleMode();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 移动设备到指定分组目录
     *
     * @param folder 需要移动到的目录
     */
    public void moveDevicesTo(Group folder) {
        // Builds one PUT batch: the parent group with the moved ids removed, the target folder
        // with them added, then every group in groups re-parented to the folder. Example: parent
        // ids [A, B, C], devices [B] and a folder with null ids give parent [A, C], folder [B] and
        // a list of [parent, folder, ...groups].
        List<Group> list = new ArrayList<>();
        if (parentGroup != null) {
            List<String> devIds = parentGroup.getDevIds();
            // 在父分组中移走选取的设备
            if (devices != null && devIds != null) {
                // With a parent, only devices whose uuid appears in parentGroup's ids are moved;
                // the other devices are not added to the folder either.
                for (Device device : devices) {
                    for (String devId : devIds) {
                        if (devId.equals(device.getUuid())) {
                            // The break right after the removal ends the for-each over devIds
                            // before its iterator advances again, so the change during iteration
                            // does not raise ConcurrentModificationException.
                            devIds.remove(devId);
                            // With a null folder, ids are only removed from the parent.
                            if (folder != null) {
                                // The folder's id list is created on first use. An id already in
                                // it is appended again, since nothing checks for duplicates.
                                if (folder.getDevIds() == null) {
                                    folder.setDevIds(new ArrayList<>());
                                }
                                // 向目标分组中增加设备id记录
                                folder.getDevIds().add(device.getUuid());
                            }
                            break;
                        }
                    }
                }
                // Writes the edited list back. The parent joins the batch only when both devices
                // and its ids are non-null.
                parentGroup.setDevIds(devIds);
                // 将父分组中设备移走
                list.add(parentGroup);
            }
        }
        else {
            // Without a parent there is nothing to remove, so every selected device is added to
            // the folder.
            if (devices != null) {
                for (Device device : devices) {
                    if (folder != null) {
                        if (folder.getDevIds() == null) {
                            folder.setDevIds(new ArrayList<>());
                        }
                        // 向目标分组中增加设备id记录
                        folder.getDevIds().add(device.getUuid());
                    }
                }
            }
        }
        // A null folder is not sent.
        if (folder != null) {
            list.add(folder);
        }
        if (groups != null) {
            for (Group group : groups) {
                // Each selected group's pid becomes the folder's uuid, or an empty string when the
                // folder is null.
                group.setPid(folder != null ? folder.getUuid() : "");
                list.add(group);
            }
        }
        // All edited groups go in one PUT. On success the returned groups are stored locally; on
        // failure the server's message is shown. The local objects were changed above in either
        // case.
        HttpEngine.execute(new EditGroupRequest(list, "PUT"), new ApiCallback<GroupListResponse>() {
            @Override
            public void onError(GroupListResponse response) {
                super.onError(response);
                ToastHandler.getInstance().showToast(response.getMessage());
            }

            @Override
            public void onSuccess(GroupListResponse response) {
                super.onSuccess(response);
                DATABASE.GroupDA().insert(response.getData());
                if (bottomView != null) {
                    bottomView.onToggleMode();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 新建分组目录
     */
    public void showNewFolderDialog(final Context context, String parentUuid) {
        // parentUuid becomes the new group's pid. The dialog uses the same layout as
        // showRenameDialog.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_input_new_folder, null);
        EditText nameInput = view.findViewById(R.id.name);
        // Caps the name at 24 characters by cutting the text in onTextChanged. setText fires this
        // watcher again, but the new length is not above 24, so it stops there. Example: pasting
        // up to 30 characters with the cursor at 30 keeps the first 24 and moves the cursor to 24,
        // while a cursor at 10 stays at 10.
        nameInput.addTextChangedListener(new TextWatcher() {

            private int maxLength = 24;

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Editable editable = nameInput.getText();
                int len = editable.length();
                if (len > this.maxLength) {
                    // The cursor end is saved before setText replaces the text, then clamped to
                    // the shortened length.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String text = editable.toString();
                    // 截取新字符串
                    String newStr = text.substring(0, this.maxLength);
                    nameInput.setText(newStr);
                    editable = nameInput.getText();

                    // 新字符串的长度
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    // 设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view).setNegativeButton(R.string.AM_cancel, null);
        builder.setPositiveButton(R.string.AM_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Checked before anything else. When offline, only a toast is shown and no group
                // is created.
                if (!NetworkUtil2.isNetworkAvailable(context)) {
                    ToastHandler.getInstance().showResourceToast(R.string.AM_noInternetPleaseCheck);
                    return;
                }
                String name = nameInput.getText().toString();
                // An empty name gets a hint toast and no request.
                if (TextUtils.isEmpty(name)) {
                    ToastHandler.getInstance().showResourceToast(R.string.AM_groupNameEmptyHint);
                } else {
                    List<Group> groups = new ArrayList<>();
                    // No uuid is set here. The group carries the parent, the current user's uuid
                    // and the title, and the server's returned data is what goes into GroupDA.
                    Group group = new Group();
                    group.setPid(parentUuid);
                    group.setUid(UserSession.getCurrentUser().getUuid());
                    group.setTitle(name);
                    groups.add(group);
                    HttpEngine.execute(new EditGroupRequest(groups, "PUT"), new ApiCallback<GroupListResponse>() {
                        @Override
                        public void onSuccess(GroupListResponse response) {
                            super.onSuccess(response);
                            ToastHandler.getInstance().showResourceToast(R.string.AM_saveSuccess);
                            DATABASE.GroupDA().insert(response.getData());
                            if (bottomView != null) {
                                bottomView.onToggleMode();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
                }
            }
        }).show();
    }

    /**
     * 重命名
     */
    public void showRenameDialog(final Context context) {
        // Nothing opens if dataSource has no selected item. The item must be a Device or a Group
        // for the save below to send anything.
        final Object selected = dataSource.getSelectedItem();
        if (selected == null) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.layout_input_new_folder, null);
        EditText nameInput = view.findViewById(R.id.name);
        TextView title = view.findViewById(R.id.title);
        title.setText(R.string.AM_rename);
        if (selected instanceof Device) {
            nameInput.setHint(R.string.AM_deviceTitleInputHint);
            nameInput.setText(((Device) selected).getTitle());
        } else if (selected instanceof Group) {
            nameInput.setHint(R.string.AM_newGroupNameInputHint);
            nameInput.setText(((Group) selected).getTitle());
            // Only group names get the 24-character cap; device names have no length limit here.
            nameInput.addTextChangedListener(new TextWatcher() {

                private int maxLength = 24;

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Editable editable = nameInput.getText();
                    int len = editable.length();
                    if (len > this.maxLength) {
                        // Same cap and cursor handling as in showNewFolderDialog.
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String text = editable.toString();
                        // 截取新字符串
                        String newStr = text.substring(0, this.maxLength);
                        nameInput.setText(newStr);
                        editable = nameInput.getText();

                        // 新字符串的长度
                        int newLen = editable.length();
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        // 设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view).setNegativeButton(R.string.AM_cancel, null);
        builder.setPositiveButton(R.string.AM_save, new DialogInterface.OnClickListener() {
            // The Disposable returned by subscribe is not kept, which the CheckResult suppression
            // allows.
            @SuppressLint("CheckResult")
            @Override
            public void onClick(final DialogInterface dialogInterface, int i) {
                if (!NetworkUtil2.isNetworkAvailable(context)) {
                    ToastHandler.getInstance().showResourceToast(R.string.AM_noInternetPleaseCheck);
                    return;
                }

                String name = nameInput.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastHandler.getInstance().showResourceToast(R.string.AM_newGroupNameEmptyHint);
                } else {
                    // onSelectAll runs before either request. The item to rename was already
                    // captured when the dialog opened.
                    if (bottomView != null) {
                        bottomView.onSelectAll();
                    }
                    if (selected instanceof Device) {
                        Device device = (Device) selected;
                        // Device names go through AmmeterApi.addDevice with a null first argument
                        // instead of EditGroupRequest. Success runs dismissAfterRename, and
                        // failure shows the throwable's message.
                        AmmeterApi.currentInstance().addDevice(null, device.getUuid(), name)
                                .subscribe(response -> dismissAfterRename(dialogInterface, response),
                                        throwable -> ToastHandler.getInstance().showToast(throwable.getMessage()));
                    } else if (selected instanceof Group) {
                        // The title is set on the selected Group object itself before the PUT, so
                        // the in-memory item keeps the new name even if the request fails.
                        List<Group> groups = new ArrayList<>();
                        ((Group) selected).setTitle(name);
                        groups.add((Group) selected);
                        HttpEngine.execute(new EditGroupRequest(groups, "PUT"), new ApiCallback<GroupListResponse>() {
                            @Override
                            public void onError(GroupListResponse response) {
                                super.onError(response);
                                ToastHandler.getInstance().showToast(response.getMessage());
                            }

                            @Override
                            public void onSuccess(GroupListResponse response) {
                                super.onSuccess(response);
                                ToastHandler.getInstance().showResourceToast(R.string.AM_saveSuccess);

                                DATABASE.GroupDA().insert(response.getData());
                                if (bottomView != null) {
                                    bottomView.onToggleMode();
                                }
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
                    }
                }
            }

            // Declared to throw Throwable so it can serve as the success consumer passed to
            // subscribe. Only the device path calls dismiss explicitly.
            private void dismissAfterRename(DialogInterface dialogInterface, Device response) throws Throwable {
                if (bottomView != null) {
                    bottomView.onToggleMode();
                }
                dialogInterface.dismiss();
            }


        }).show();
    }

    /**
     * Stores status and forwards it to each registered receiver that is non-null: the bottom view,
     * the select adapter together with mode, and the path adapter.
     */
    public void updateStatus(int status, int mode) {
        this.status = status;
        if (listener != null) {
            listener.setStatus(status);
        }
        if (dataSource != null) {
            dataSource.onAction(status, mode);
        }
        if (actionHandler != null) {
            actionHandler.onPositionChanged(status);
        }
    }

    /**
     * Stores into listener, the field that updateStatus calls setStatus on.
     */
    public void setBottomView(GroupDeviceListOldBottomView view) {
        listener = view;
    }

    /**
     * Stores into bottomView, the field that the request callbacks call onToggleMode on and the
     * confirmations call onSelectAll on.
     */
    public void setListener(GroupDeviceListOldBottomView.OldBottomActionListener listener) {
        this.bottomView = listener;
    }

    public void setDataSource(GroupDeviceSelectAdapter dataSource) {
        this.dataSource = dataSource;
    }

    public void setActionHandler(GroupPathAdapter actionHandler) {
        this.actionHandler = actionHandler;
    }

    /**
     * Same as updateStatus with mode 0.
     */
    public void setStatus(int status) {
        updateStatus(status, 0);
    }
}
