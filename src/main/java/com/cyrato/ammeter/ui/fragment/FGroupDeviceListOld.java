/*
 * Shows a browsable tree of groups and devices with a breadcrumb path above it, pull-to-refresh,
 * and a bottom action bar. currentGroup is the level on screen and is null at the root; each
 * change to it is followed by onToggleMode, which reloads both the breadcrumb adapter and the
 * device adapter from it. The shared GroupManager singleton holds a status that the click handlers
 * consult: in status 1 item clicks toggle selection, and status 2 is entered by the first onMove
 * and ended by the second. onViewCreated wires the adapters, bottom bar and manager together, and
 * onDestroyView unregisters them from the singletons.
 */
package com.cyrato.ammeter.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ADeviceDetailWrapper;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Group;
import com.cyrato.ammeter.tools.widget.GroupDeviceListOldBottomView;
import com.cyrato.ammeter.ui.activity.device.AAddDevice;
import com.cyrato.ammeter.ui.activity.house.ADeviceList;
import com.cyrato.ammeter.ui.activity.house.AHouseDeviceSearch;
import com.cyrato.ammeter.ui.activity.house.AUnGroupDevice;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import adapter.GroupDeviceSelectAdapter;
import adapter.GroupPathAdapter;

import ammeter.GroupSync;
import ammeter.GroupSyncListener;

import ammeter.enums.DeviceType;

import app.util.ActivityNavigator;
import app.util.NetworkUtil2;

import group.GroupManager;

import rose.android.jlib.components.FBase;

public class FGroupDeviceListOld  extends FBase implements GroupDeviceListOldBottomView.OldBottomActionListener {
    // last visible position per group uuid, the root level uses the all-zero key
    private HashMap<String, Integer> scrollPositions = new HashMap<>();

    @BindView(R.id._rv_)
    RecyclerView _rv_;

    @BindView(R.id._rv_addressNavigator)
    RecyclerView _rv_addressNavigator;

    @BindView(R.id._l_bottomTab)
    GroupDeviceListOldBottomView _l_bottomTab;

    @BindView(R.id._p2rl_)
    PtrClassicFrameLayout _p2rl_;

    /**
     * The group on screen; null means the root level, which the fixed root key stands for in
     * scrollPositions and in the breadcrumb.
     */
    private Group currentGroup;

    private GroupDeviceSelectAdapter deviceAdapter;
    private LinearLayoutManager layoutManager;
    private GroupPathAdapter addressAdapter;

    /**
     * Brings position into view. If it is at or above the first visible item, or past the last
     * one, it jumps there with scrollToPosition. If it is inside the visible range, it scrolls by
     * that child's top offset so the item lands at the top. Example: with items 3 to 9 visible and
     * position 5, child index 2 is measured and the list scrolls by its top.
     */
    private void scrollToItem(LinearLayoutManager llm, RecyclerView rv, int position) {
        int firstItem = llm.findFirstVisibleItemPosition();
        int lastItem = llm.findLastVisibleItemPosition();
        if (position <= firstItem) {
            rv.scrollToPosition(position);
        } else if (position <= lastItem) {
            int top = rv.getChildAt(position - firstItem).getTop();
            rv.scrollBy(0, top);
        } else {
            rv.scrollToPosition(position);
        }
    }

    /**
     * Returns true when it consumed the back press. Checks run in this order: leaving status 1
     * wins, then moving up one level if inside a group, then leaving status 2. It returns false
     * only at the root when the status is neither 1 nor 2.
     */
    public boolean handleBack() {
        final int status = GroupManager.getInstance().status;
        if (status == 1) {
            GroupManager.getInstance().setStatus(0);
            return true;
        } else if (currentGroup != null) {
            String fid = currentGroup.getPid();
            // The parent is read from the database by pid; a null result puts the view back at the
            // root.
            currentGroup = DATABASE.GroupDA().queryByUuid(fid);
            onToggleMode();
            // Restores the scroll position that was saved when this level was left for a child
            // group, if there is one.
            if (null == currentGroup) {
                if (null != scrollPositions.get("000000000000000000000000")) {
                    scrollToItem(layoutManager, _rv_, scrollPositions.get("000000000000000000000000"));
                }
            } else {
                if (null != scrollPositions.get(currentGroup.getUuid())) {
                    scrollToItem(layoutManager, _rv_, scrollPositions.get(currentGroup.getUuid()));
                }
            }
            return true;
        } else if (status == 2) {
            GroupManager.getInstance().setStatus(0);
            return true;
        }
        return false;
    }

    /**
     * Opens the add-device screen, passing the current group's uuid if there is one.
     */
    @Override
    public void onAddDevice() {
        Bundle bundle = new Bundle();
        if (null != currentGroup) {
            bundle.putString("fid", currentGroup.getUuid());

        }
        ActivityNavigator.startActivity(getActivity(), AAddDevice.class, bundle);
    }

    @Override
    public void onAddGroup() {
        if (null != currentGroup) {
            GroupManager.getInstance().showNewFolderDialog(getContext(), currentGroup.getUuid());
        } else {
            GroupManager.getInstance().showNewFolderDialog(getContext(), "");
        }
    }

    @Override
    public void cancel() {
        GroupManager.getInstance().setStatus(0);
    }

    @Override
    public void onSearch() {
        // The search screen gets the current group's uuid, or the root key at the root; 2010 is
        // the request code that onActivityResult matches.
        String dropFid = (null == currentGroup)?"000000000000000000000000":currentGroup.getUuid();
        AHouseDeviceSearch.startForResult(getActivity(), dropFid, 2010);
    }

    @Override
    public void onToggleMode() {
        // The breadcrumb and the list are both rebuilt from currentGroup, then the breadcrumb
        // scrolls to its last entry, the level just opened.
        addressAdapter.showGroupPath(currentGroup);
        deviceAdapter.loadChildren(currentGroup);
        addressAdapter.scrollTo(addressAdapter.getItemCount() - 1);
    }

    @Override
    public void onRename() {
        GroupManager.getInstance().showRenameDialog(getContext());
    }

    @Override
    public void onSelectAll() {
        GroupManager.getInstance().setStatus(0);
    }

    @Override
    public void onMove() {
        // Two-step move. The first call switches to status 2; the second resets the status and
        // calls moveDevicesTo with the group then on screen. Between the two calls, group clicks
        // still navigate, since only status 1 blocks them, so currentGroup at the second call is
        // the destination.
        GroupManager manager = GroupManager.getInstance();
        if (manager.status == 2) {
            manager.setStatus(0);
            manager.moveDevicesTo(currentGroup);
        } else {
            manager.setStatus(2);
        }
    }

    @Override
    public void onSort() {

    }

    @Override
    public void onDelete() {
        GroupManager.getInstance().confirmDelete(getContext());
    }

    public void autoRefresh(){
        // The null check covers calls made before the views are bound or after they are released.
        if(null!=_p2rl_){
            _p2rl_.autoRefresh();
        }

    }

    public static FGroupDeviceListOld newInstance() {
        return new FGroupDeviceListOld();
    }

    @Override
    public int sGetLayout() {
        return R.layout.f_group_device_list_old;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result (2010) opens the device list screen when it carries a non-empty hid, and
        // otherwise the ungrouped-device screen, both with request code 2012. Any other OK result,
        // 2012 included, triggers a refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == 2010) {
            if (data != null) {
                String hid = data.getStringExtra("hid");
                Bundle args = new Bundle();
                args.putString("hid", hid);
                args.putString("devid", data.getStringExtra("devid"));
                args.putString("deviceName", data.getStringExtra("deviceName"));
                // A missing deviceType defaults to the ammeter code.
                args.putInt("deviceType", data.getIntExtra("deviceType", DeviceType.AMMETER.code));
                if (!TextUtils.isEmpty(hid)) {
                    ADeviceList.start(getActivity(), args, 2012);
                } else {
                    AUnGroupDevice.launchWithExtras(getActivity(), args, 2012);
                }
            }

        } else if (resultCode == Activity.RESULT_OK) {
            autoRefresh();
        }
    }

    /**
     * Called by the pull-to-refresh handler. Without network it shows a toast and ends the refresh
     * at once, so the header does not stay spinning. Otherwise it installs a fresh listener on the
     * shared GroupSync, replacing any earlier one, before calling sync.
     */
    protected void onRefresh() {
        if (!NetworkUtil2.isNetworkAvailable(getContext())) {
            Toast.makeText(getActivity(), R.string.AM_noInternetPleaseCheck, Toast.LENGTH_SHORT).show();
            _p2rl_.refreshComplete();
        } else {
            GroupSync cGroupSync = GroupSync.getInstance();
            cGroupSync.setListener(new GroupSyncListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete() {
                    // Ending the refresh is tied to onComplete, separate from onSuccess, which
                    // redraws the current level from the synced data.
                    _p2rl_.refreshComplete();
                }

                @Override
                public void onSuccess() {
                    onToggleMode();
                }

                private void showError(String msg) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(int errorCode, String errMsg) {
                    // The error may arrive off the UI thread; the toast is posted to the UI thread
                    // only while the fragment is attached to an activity.
                    if (getActivity() != null) getActivity().runOnUiThread(() -> showError(errMsg));
                }
            });
            cGroupSync.sync();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _l_bottomTab.setActionListener(this);

        // List clicks in status 1 toggle selection. Otherwise a Device opens its detail screen,
        // and any other item is cast to Group and descended into.
        deviceAdapter = new GroupDeviceSelectAdapter(getActivity(), _rv_) {
            @Override
            public void onItemClick(Object item, int position) {
                super.onItemClick(item, position);
                if (GroupManager.getInstance().status == 1) {
                    deviceAdapter.toggleSelection(position);
                } else {
                    if (item instanceof Device) {
                        Device device = (Device) item;
                        ADeviceDetailWrapper.start(FGroupDeviceListOld.this.getActivity(), device.getUuid(), device.getTitle());
                    } else {
                        if (currentGroup != null) {
                            // Before descending, the last visible position is saved under the
                            // level being left, so that handleBack or the breadcrumb can restore
                            // it.
                            scrollPositions.put(currentGroup.getUuid(), layoutManager.findLastVisibleItemPosition());
                        } else {
                            scrollPositions.put("000000000000000000000000", layoutManager.findLastVisibleItemPosition());
                        }
                        currentGroup = (Group) item;
                        onToggleMode();
                    }
                }
            }

            @Override
            public void onItemLongClick(Object item, int position) {
                super.onItemLongClick(item, position);
                GroupManager manager = GroupManager.getInstance();
                // A long press starts status 1 with the pressed position, and only does so from
                // status 0.
                if (manager.status == 0) {
                    manager.updateStatus(1, position);
                }
            }
        };
        // Read after the adapter is built; the cast throws unless the list's layout manager is a
        // LinearLayoutManager.
        layoutManager = (LinearLayoutManager) _rv_.getLayoutManager();

        // Posted through the pull layout's message queue, so the first refresh runs only after
        // this method has finished wiring the handler and adapters below.
        _p2rl_.postDelayed(this::startAutoRefresh, 100);
        addressAdapter = new GroupPathAdapter(getActivity(), _rv_addressNavigator) {
            @Override
            public void onItemClick(Object item, int position) {
                super.onItemClick(item, position);
                // Breadcrumb clicks are ignored in status 1.
                if (GroupManager.getInstance().status != 1) {
                    if (item instanceof Group) {
                        currentGroup = (Group) item;
                        onToggleMode();
                        if (null != scrollPositions.get(currentGroup.getUuid())) {
                            scrollToItem(layoutManager, _rv_, scrollPositions.get(currentGroup.getUuid()));
                        }
                    } else if ("000000000000000000000000".equals(item)) {
                        currentGroup = null;
                        onToggleMode();
                        if (null != scrollPositions.get("000000000000000000000000")) {
                            scrollToItem(layoutManager, _rv_, scrollPositions.get("000000000000000000000000"));
                            scrollPositions.clear();
                        }
                    }
                }
            }
        };

        _p2rl_.setLastUpdateTimeRelateObject(this);
        _p2rl_.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the list can be pulled down, checked on _rv_ itself
                // rather than on the frame's content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, _rv_, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });

        // Registers this fragment, the bottom bar and both adapters with the GroupManager
        // singleton and resets it to status 0; onDestroyView removes them again.
        GroupManager manager = GroupManager.getInstance();
        manager.setListener(this);
        manager.setBottomView(_l_bottomTab);
        manager.setDataSource(deviceAdapter);
        manager.setActionHandler(addressAdapter);
        manager.setStatus(0);
        // The bottom bar also listens for selection changes from the list.
        deviceAdapter.setSelectionListener(_l_bottomTab);
    }

    /**
     * Resets to the root and empties the breadcrumb without reloading the list, since onToggleMode
     * is not called here.
     */
    public void showRootGroup() {
        currentGroup = null;
        addressAdapter.clearData();
    }

    private void startAutoRefresh() {
        _p2rl_.autoRefresh();
    }


    @Override
    public void onDestroyView() {
        // Clears each listener and view registered with the two singletons, so they keep no
        // reference to this destroyed view hierarchy.
        GroupSync.getInstance().setListener(null);
        GroupManager manager = GroupManager.getInstance();
        manager.setListener(null);
        manager.setBottomView(null);
        manager.setDataSource(null);
        manager.setActionHandler(null);
        super.onDestroyView();
    }
}
