/*
 * Drives a two-list address browser: a breadcrumb list of the nodes drilled into, and a list of
 * the current node's children, both fed from one GroupAddressData tree. Selecting an item appends
 * its expanded path to the breadcrumb and lists the children of the last path entry; clicking a
 * breadcrumb entry or calling removeLast trims the path and lists the children of the new last
 * entry. load subscribes to the Observable given by setSubscription, rebuilds the tree and remaps
 * the held nodes onto it before repainting. selectionMap remembers, per parent node, which child
 * was picked so the list can scroll back to it.
 */
package com.cyrato.ammeter.bizz.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import app.ui.base.BaseActivity;
import com.cyrato.ammeter.device.AppSettings;
import ammeter.enums.RegionLevel;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.http.dto.PermissionDTO;
import com.cyrato.ammeter.modle2.Building2RoomDto;
import com.cyrato.ammeter.modle2.GroupAddressData;
import com.cyrato.ammeter.modle2.Location2RoomMergeFieldDto;
import com.cyrato.ammeter.ui.activity.house.ADeviceList;
import com.cyrato.ammeter.ui.activity.house.AUnGroupDevice;
import com.cyrato.ammeter.ui.adpter.AddressTreeAdapter;
import com.cyrato.ammeter.ui.adpter.ApAuthorizationAddress;
import com.cyrato.ammeter.ui.adpter.ApLocationNav;
import com.cyrato.ammeter.ui._interface_.GroupDataListener;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.address.HouseGroupDialogs;
import app.address.PermissionFilter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rose.android.jlib.kit.refresh.P2rlLoader;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DMenuBU;

/**
 地址选择器
 */
public class AddressPicker {

    /** 导航栏 */
    private final ApLocationNav treeAdapter;
    /** 地址列表 */
    private ApBase adapter;
    private final Activity activity;
    /**
     * Pull-to-refresh host; load skips it when null, while the rename and delete callbacks call it
     * directly.
     */
    private final P2rlLoader loader;
    /** 当前节点 */
    public Object currentNode = null;
    /** 被选中项 */
    private Object selectedItem = null;

    /**
     * Tree built from the latest server list; next(node) supplies the children shown for a node,
     * and next(null) is used when no node is current.
     */
    private final GroupAddressData groupData;

    /**
     * Must be set through setSubscription before load is called.
     */
    private Observable<List<Location2RoomMergeFieldDto>> subscription;
    /**
     * Keys are breadcrumb nodes, with null for the top level; load remaps both keys and values
     * onto the rebuilt tree.
     */
    private Map<Object, Object> selectionMap = new HashMap<>();//key=parent, value=selectedItem
    /**
     * Passed to stretch by select; the permission constructor overrides the value read from
     * settings.
     */
    private boolean reloadFlag = false;//选择时是否总是展开

    /**
     * Browse-and-manage mode: a house opens its device list, the ungrouped entry opens its own
     * screen, and anything else is drilled into; long clicks offer rename and delete.
     */
    public AddressPicker(Activity activity, RecyclerView listNav, RecyclerView listAddress, P2rlLoader loader) {
        this(activity, listNav, loader, true);

        adapter = new AddressTreeAdapter(activity, listAddress) {
            @Override
            public void onItemClick(Object model, int index) {
                selectedItem = model;
                RegionLevel level = GroupAddressData.getCategory(model);

                if (level == RegionLevel.HOUSE) {
                    HouseDTO houseItem = (HouseDTO) model;
                    // The device list is started for a result with request code 2012.
                    ADeviceList.startWithHouseId(mAct, houseItem.getUuid(), houseItem.getTitle(), 2012);
                } else if (level == RegionLevel.UNGROUP) {
                    AUnGroupDevice.launch(mAct);
                } else {
                    select(model);
                }
            }

            @Override
            public void onItemLongClick(Object model, int index) {
                // Only houses, and building rows that carry house data, get the menu; any other
                // model is ignored.
                final HouseDTO dto;
                if (model instanceof HouseDTO) {
                    dto = (HouseDTO) model;
                } else if (model instanceof Building2RoomDto) {
                    Building2RoomDto item = (Building2RoomDto) model;
                    if (item.getData() == null) return;

                    dto = item.getData();
                } else { // 未知数据
                    return;
                }

                DMenuBU.obtain(mAct)
                        .texts(mAct.getString(R.string.AM_rename), mAct.getString(R.string.AM_remove))
                        .callback((which, text) -> {
                            if (which == 0) {
                                // 重命名房间
                                HouseGroupDialogs.showAlterHouse(mAct, dto, false, h -> {
                                    loader.refresh();
                                    mAct.setResult(Activity.RESULT_OK);
                                });
                            } else if (which == 1) {
                                HouseGroupDialogs.showDeleteHouse(mAct, dto, h -> {
                                    // Before reloading, the current node is reset to the last
                                    // breadcrumb entry, so the reload lists that entry's children.
                                    int lastIdx = treeAdapter.getItemCount() - 1;
                                    currentNode = treeAdapter.getData(lastIdx);
                                    loader.refresh();
                                    mAct.setResult(Activity.RESULT_OK);
                                });
                            }
                        })
                        .show();
            }
        };
    }

    /**
     * _readonly is true when a listener is given; then items the permission filter already reports
     * as selected are not drilled into, and in both cases house items never are.
     */
    public AddressPicker(Activity activity, RecyclerView listNav, RecyclerView listAddress,
                         P2rlLoader loader, PermissionDTO permission, GroupDataListener onGroupDataListener) {
        this(activity, listNav, loader, false);

        final boolean _readonly = onGroupDataListener != null;
        final PermissionFilter selector = new PermissionFilter(permission);

        adapter = new ApAuthorizationAddress(activity, listAddress, selector, onGroupDataListener) {
            @Override
            public void onItemClick(Object model, int index) {
                RegionLevel level = GroupAddressData.getCategory(model);
                if (_readonly) {
                    if (level == RegionLevel.HOUSE) return;
                    if (selector.isSelected(model)) return;
                } else {
                    if (level == RegionLevel.HOUSE) return;
                }

                select(model);
            }
        };

        // Editable permission mode always expands on select; read-only mode never does, whatever
        // the stored setting says.
        reloadFlag = !_readonly;
    }

    /**
     * The reloadFlag parameter, not the field, is what the GroupAddressData constructor receives:
     * true from the browse constructor and false from the permission one, while the field takes
     * the stored setting.
     */
    private AddressPicker(Activity activity, RecyclerView listNav, P2rlLoader loader, boolean reloadFlag) {
        this.reloadFlag = false;
        this.activity = activity;
        treeAdapter = new ApLocationNav(activity, listNav) {
            @Override
            public void onItemClick(Object model, int index) {
                // 移除点击项之后的导航项
                while (index < getItemCount() - 1) {
                    remove(getItemCount() - 1);
                }

                // Example: breadcrumb [root, A, B] clicked at index 1 drops B and makes A current;
                // clicking index 0 empties the breadcrumb and returns to the top level with no
                // current node.
                Object current = currentNode;
                if (index == 0) {
                    remove(0);
                    currentNode = null;
                } else {
                    currentNode = model;
                }

                // Reference comparison: the list is rebuilt only when the current node really
                // changed, and the child remembered for the new node is restored and scrolled to.
                if (currentNode != current) {
                    adapter.setData(groupData.next(currentNode));
                    selectedItem = selectionMap.get(currentNode);

                    // 滚动到指定位置
                    if (adapter instanceof AddressTreeAdapter) {
                        ((AddressTreeAdapter)adapter).scrollToSortText(selectedItem);
                    }
                }
            }
        };

        this.loader = loader;
        this.reloadFlag = AppSettings.isExpandOne();
        groupData = new GroupAddressData(reloadFlag);
    }

    /**
     * Tree mode only re-scrolls to the selected item, while permission mode hands the full DTO set
     * to its adapter.
     */
    private void refreshAdapterData() {
        if (adapter instanceof AddressTreeAdapter) {
            ((AddressTreeAdapter)adapter).scrollToSortText(selectedItem);
        } else if (adapter instanceof ApAuthorizationAddress) {
            ((ApAuthorizationAddress)adapter).updateData(groupData.DTOS);
        }
    }

    /**
     * Affects only later select calls; the tree keeps the flag it was constructed with.
     */
    public void reloadFlagFromCache() {
        this.reloadFlag = AppSettings.isExpandOne();
    }

    /**
     * Requires the activity to be a BaseActivity, because the request is sent through its
     * API_REQUEST.
     */
    @SuppressLint("CheckResult")
    public void load() {
        ((BaseActivity)activity).API_REQUEST(subscription
                .observeOn(AndroidSchedulers.mainThread())
                .filter((Predicate<List<Location2RoomMergeFieldDto>>) list -> {
                    // 变更了网络数据、变更group转换规则
                    groupData.refresh(list);

                    // At the top level the remembered selections are dropped, so a refresh from
                    // the root restores no earlier scroll positions.
                    if (currentNode == null) {
                        selectionMap.clear();
                    }

                    // 查找现在的currentNode in groupData.groups
                    currentNode = groupData.swap(currentNode);
                    // The refresh builds new node objects, so the current node, the selected item
                    // and every selectionMap entry are swapped for their counterparts; the
                    // identity check in the breadcrumb click and the map lookups depend on this.
                    selectedItem = groupData.swap(selectedItem);

                    Map<Object, Object> map2 = new HashMap<>();
                    for (Map.Entry<Object, Object> item : selectionMap.entrySet()) {
                        Object key = item.getKey();
                        Object value = item.getValue();

                        map2.put(groupData.swap(key), groupData.swap(value));
                    }
                    selectionMap.clear();
                    selectionMap.putAll(map2);

                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter((Predicate<List<Location2RoomMergeFieldDto>>) dataList -> {
                    // Second stage repaints: children of the remapped current node, then scroll or
                    // data update, then the loader's refresh state is ended.
                    adapter.setData(groupData.next(currentNode));

                    // 滚动到指定位置
                    refreshAdapterData();

                    if (loader != null) loader.refreshIdle();


                    return true;
                }));
    }

    public void setSubscription(Observable<List<Location2RoomMergeFieldDto>> subscription) {
        this.subscription = subscription;
    }

    /**
     * Concatenates the titles of breadcrumb entries from index 1 on, without separators; index 0
     * is skipped, so a breadcrumb holding only that entry yields an empty string.
     */
    public String buildTitle() {
        StringBuilder builder = new StringBuilder();
        for (int i = 1; i < treeAdapter.getItemCount(); i++) {
            builder.append(GroupAddressData.getTitle(treeAdapter.getData(i)));
        }
        return builder.toString();
    }

    /**
     传入选择项

     1.把选择项增加到导航
     2.以末项为当前项刷新列表数据
     */
    public void select(Object model) {
        appendItem(model, reloadFlag);
    }

    /**
     * The model is remembered under the old current node before that node is replaced, so stepping
     * back to that parent can scroll to it.
     */
    private void appendItem(Object model, boolean stretchAlways) {
        // 保留父级,下次选择
        selectionMap.put(currentNode, model);

        // stretch may return several nodes, all appended to the breadcrumb; only the last becomes
        // current and has its children listed.
        List items = groupData.stretch(model, stretchAlways);
        for (Object item : items) {
            treeAdapter.appendItem(item);
        }

        // 末项条目才是当前条目
        Object current = items.get(items.size() - 1);
        adapter.setData(groupData.next(current));
        currentNode = current;
    }

    /**
     * Returns false only when the breadcrumb is already empty. With one or two entries it clears
     * everything and goes to the top level; with more it pops one, e.g. [root, A, B] becomes
     * [root, A] with A current.
     */
    public boolean removeLast() {
        int count = treeAdapter.getItemCount();
        if (count == 0) return false;

        if (count <= 2) {
            do {
                treeAdapter.remove(count - 1);
                count = treeAdapter.getItemCount();
            } while (count > 0);
            currentNode = null;
        } else {
            treeAdapter.remove(count - 1);

            count = treeAdapter.getItemCount(); // 更新当前指针
            currentNode = treeAdapter.getData(count - 1);
        }
        adapter.setData(groupData.next(currentNode));// 更新选项
        return true;
    }
}
