/*
 * Drives a drill-down address list built from two views. The breadcrumb adapter (stackAdapter)
 * holds the path of entered levels, and the main adapter shows the children of currentKey, taken
 * from GroupAddressData.next. One public constructor sets up the group tree: tapping a house opens
 * its devices, and a long press offers rename or delete. The other sets up the permission tree,
 * which selects against a PermissionFilter. Data must come in through setSource and then loadData.
 * Each emission refreshes addressData, swaps every held reference for its new counterpart, and
 * then redraws. enter, popLevel and breadcrumb taps move between levels, and itemsByKey remembers
 * the last item entered at each level.
 */
package app.address;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.ammeter.util.AppPrefs;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import adapter.GroupTreeAdapter;
import adapter.LocationAdapter;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.http.dto.PermissionDTO;
import com.cyrato.ammeter.modle2.Building2RoomDto;
import com.cyrato.ammeter.modle2.GroupAddressData;
import com.cyrato.ammeter.modle2.Location2RoomMergeFieldDto;
import com.cyrato.ammeter.ui.activity.house.ADeviceList;
import com.cyrato.ammeter.ui.activity.house.AUnGroupDevice;
import com.cyrato.ammeter.ui.adpter.ApAuthorizationAddress;

import ammeter.enums.RegionLevel;

import group.DataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rose.android.jlib.kit.refresh.P2rlLoader;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DMenuBU;

/**
 * 地址列表项选择控制器
 */
public class AddressListController {

    /**
     * null means the top level; otherwise it is the breadcrumb entry whose children the main list
     * shows. afterRemove also writes it.
     */
    public Object currentKey = null;
    /**
     * Passed as the commit flag to addressData.stretch on every enter. It starts from
     * AppPrefs.isExpandOne, but the permission-tree constructor overwrites it.
     */
    private boolean selectMode = false;

    /**
     * Must be set through setSource before loadData subscribes to it.
     */
    private Observable<List<Location2RoomMergeFieldDto>> source;
    private final Activity activity;
    private final LocationAdapter stackAdapter;
    private final P2rlLoader refreshLoader;
    private ApBase adapter;
    private final GroupAddressData addressData;
    private Object currentItem = null;
    /**
     * 各层级上次进入的项
     */
    private Map<Object, Object> itemsByKey = new HashMap<>();


    /**
     * 地址列表项选择控制器
     *
     * @param act         调用页面
     * @param stackView   分层级Item遍历
     * @param privateMode 私有模式
     */
    private AddressListController(Activity act, RecyclerView stackView, P2rlLoader refreshView, boolean privateMode) {
        activity = act;
        stackAdapter = new LocationAdapter(act, stackView) {
            @Override
            public void onItemClick(Object data, int position) {
                // Drops every breadcrumb entry after the tapped one. For example, with four
                // entries, tapping position 1 removes entries 3 and 2 and leaves entries 0 and 1.
                while (position < getItemCount() - 1) {
                    remove(getItemCount() - 1);
                }
                Object parent = currentKey;
                // Position 0 is the root entry. Tapping it removes the root too, so the breadcrumb
                // empties and the list returns to the top level.
                if (position == 0) {
                    remove(0);
                    currentKey = null;
                } else {
                    currentKey = data;
                }
                // The list reloads only when the key object changed, which is a reference
                // comparison. Tapping the entry already shown changes nothing.
                if (currentKey != parent) {
                    adapter.setData(addressData.next(currentKey));
                    // 恢复该层级上次进入的项
                    currentItem = itemsByKey.get(currentKey);
                    if (adapter instanceof GroupTreeAdapter) {
                        ((GroupTreeAdapter) adapter).scrollToItem(currentItem);
                    }
                }
            }
        };
        refreshLoader = refreshView;
        selectMode = AppPrefs.isExpandOne();
        // privateMode is true for the group tree and false for the permission tree.
        this.addressData = new GroupAddressData(privateMode);
    }

    /**
     * 分组列表模式
     *
     * @param act         UI环境
     * @param stackView   分层级Item遍历
     * @param adapterView 列表视图
     * @param refreshView 刷新加载
     */
    public AddressListController(Activity act, RecyclerView stackView, RecyclerView adapterView, P2rlLoader refreshView) {
        this(act, stackView, refreshView, true);
        adapter = new GroupTreeAdapter(act, adapterView) {
            @Override
            public void onRowClick(Object item, int position) {
                // 更新当前选中项
                currentItem = item;
                // 按类别处理点击
                RegionLevel category = GroupAddressData.getCategory(item);
                // A house opens its device list with request code 2012, and the ungrouped entry
                // opens the ungrouped-device page. Any other level is drilled into through enter.
                if (category == RegionLevel.HOUSE) {
                    HouseDTO node = (HouseDTO) item;
                    ADeviceList.startWithHouseId(mAct, node.getUuid(), node.getTitle(), 2012);
                } else if (category == RegionLevel.UNGROUP) {
                    AUnGroupDevice.launch(mAct);
                } else {
                    enter(item);
                }
            }

            /** 楼栋重命名/删除回调 */
            private void afterRename(P2rlLoader loader, HouseDTO item) {
                loader.refresh();
                mAct.setResult(Activity.RESULT_OK);
            }

            private void afterRemove(P2rlLoader loader, HouseDTO item) {
                // The last breadcrumb entry becomes the key so that the refresh reloads the level
                // the removed building was shown in.
                int lastPos = stackAdapter.getItemCount() - 1;
                currentKey = stackAdapter.getData(lastPos);
                loader.refresh();
                mAct.setResult(Activity.RESULT_OK);
            }

            private void onMenuSelected(HouseDTO group, P2rlLoader refreshView, int position, String text) {
                // The menu positions follow the order of texts in onRowLongClick: 0 is rename and
                // 1 is remove. Any other position does nothing.
                if (position == 0) {
                    HouseGroupDialogs.showAlterHouse(mAct, group, false, item -> afterRename(refreshView, item));
                } else if (position == 1) {
                    HouseGroupDialogs.showDeleteHouse(mAct, group, item -> afterRemove(refreshView, item));
                }
            }

            @Override
            public void onRowLongClick(Object item, int position) {
                HouseDTO group;
                // Only a HouseDTO, or a Building2RoomDto that carries data, gets the menu; every
                // other row ignores a long press.
                if (item instanceof HouseDTO) {
                    group = (HouseDTO) item;
                } else if (item instanceof Building2RoomDto) {
                    Building2RoomDto tmp = (Building2RoomDto) item;
                    if (tmp.getData() == null) {
                        return;
                    }
                    group = tmp.getData();
                } else {
                    return;
                }
                DMenuBU.obtain(mAct).texts(mAct.getString(R.string.AM_rename), mAct.getString(R.string.AM_remove))
                        .callback((position1, text) -> onMenuSelected(group, refreshLoader, position1, text))
                        .show();
            }
        };
    }

    /**
     * 权限树列表模式
     *
     * @param act         UI环境
     * @param stackView   分层级Item遍历
     * @param adapterView 列表视图
     * @param refreshView 刷新加载
     */
    public AddressListController(Activity act, RecyclerView stackView, RecyclerView adapterView, P2rlLoader refreshView, PermissionDTO permissionFilter, DataCallback itemClickCallback) {
        this(act, stackView, refreshView, false);
        // This local shadows the field and is true when a callback is given, meaning rows are
        // being picked for the caller.
        final boolean selectMode = itemClickCallback != null;
        final PermissionFilter selectionFilter = new PermissionFilter(permissionFilter);
        // 列表交互逻辑
        adapter = new ApAuthorizationAddress(act, adapterView, selectionFilter, itemClickCallback) {
            @Override
            public void onItemClick(Object group, int position) {
                RegionLevel category = GroupAddressData.getCategory(group);
                // In callback mode a row that the filter already selects is not entered. In either
                // mode a house row is never entered.
                if (selectMode) {
                    if (category != RegionLevel.HOUSE && !selectionFilter.isSelected(group)) {
                        enter(group);
                    }
                } else {
                    if (category != RegionLevel.HOUSE) {
                        enter(group);
                    }
                }
            }
        };
        // 回调模式下关闭 selectMode
        this.selectMode = !selectMode;
    }

    /**
     * Runs on the main thread. After refreshing, the current key, the current item and
     * every remembered entry are swapped for their counterparts in the new data, so later
     * comparisons and lookups use the new objects. At the top level the remembered entries are
     * cleared first. It always returns true so the stream continues.
     */
    private boolean remapData(@SuppressWarnings("unused") List list) throws Throwable {
        addressData.refresh(list);
        // 映射父级key
        if (currentKey == null) {
            itemsByKey.clear();
        }
        this.currentKey = addressData.swap(currentKey);
        this.currentItem = addressData.swap(currentItem);
        // The keys themselves change, so the map is rebuilt instead of edited in place. If two old
        // keys swap to the same new object, the later entry in iteration order wins.
        Map<Object, Object> tmp = new HashMap<>();
        for (Map.Entry<Object, Object> entry : itemsByKey.entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            Object keyCopy = addressData.swap(key);
            Object valueCopy = addressData.swap(value);
            tmp.put(keyCopy, valueCopy);
        }
        itemsByKey.clear();
        itemsByKey.putAll(tmp);
        return true;
    }

    /**
     * Redraws the children of the remapped currentKey and then restores the scroll position or
     * pushes the full DTO list. It stops the refresh indicator when there is one, and returns true
     * so the item still reaches subscribers.
     */
    private boolean refreshView(@SuppressWarnings("unused") List list) throws Throwable {
        adapter.setData(addressData.next(currentKey));
        updateAdapterData();
        if (refreshLoader != null) {
            refreshLoader.refreshIdle();
        }
        return true;
    }

    private void updateAdapterData() {
        // The group tree scrolls back to the last entered item, while the authorization adapter
        // receives the whole DTO list for its selection display.
        if (adapter instanceof GroupTreeAdapter) {
            ((GroupTreeAdapter) adapter).scrollToItem(currentItem);
        } else if (adapter instanceof ApAuthorizationAddress) {
            ((ApAuthorizationAddress) adapter).updateData(addressData.DTOS);
        }
    }

    private void pushLevel(Object item, boolean commit) {
        // The item is stored under the key before the key changes, so coming back to this level
        // can scroll to the item that was entered.
        itemsByKey.put(currentKey, item);
        // stretch may return several levels, and all of them go onto the breadcrumb. It must
        // return at least one, because the last entry is read next and becomes the new key.
        List level = addressData.stretch(item, commit);
        for (Object cursor : level) {
            stackAdapter.appendItem(cursor);
        }
        Object last = level.get(level.size() - 1);
        adapter.setData(addressData.next(last));
        currentKey = last;
    }

    /**
     * Returns false when the breadcrumb is already empty, so the caller can handle back itself.
     */
    public boolean popLevel() {
        int top = stackAdapter.getItemCount();
        if (top == 0) {
            return false;
        }
        // With two or fewer entries, the root goes along with the last level and the list returns
        // to the top. For example, three entries become two, and the key becomes entry 1.
        if (top <= 2) {
            do {
                stackAdapter.remove(top - 1);
                top = stackAdapter.getItemCount();
            } while (top > 0);
            currentKey = null;
        } else {
            stackAdapter.remove(top - 1);
            top = stackAdapter.getItemCount();
            currentKey = stackAdapter.getData(top - 1);
        }
        adapter.setData(addressData.next(currentKey));
        return true;
    }

    /**
     * Titles from index 1 onward are joined with no separator; the root entry at index 0 is left
     * out.
     */
    public String buildTitle() {

        StringBuilder result = new StringBuilder();
        for (int i = 1; i < stackAdapter.getItemCount(); i++) {
            result.append(GroupAddressData.getTitle(stackAdapter.getData(i)));
        }
        return result.toString();
    }

    /**
     * setSource must be called first. Mapping and the view update both run on the main thread.
     */
    @SuppressLint("CheckResult")
    public Observable<List<Location2RoomMergeFieldDto>> loadData() {

        // The two filters run only for their side effects and always pass the item. remapData must
        // run before refreshView, because refreshView reads the remapped currentKey.
        return source
                .observeOn(AndroidSchedulers.mainThread())
                .filter(this::remapData)
                .filter(this::refreshView);
    }


    public void setSource(Observable<List<Location2RoomMergeFieldDto>> source) {
        this.source = source;
    }

    public void enter(Object item) {
        pushLevel(item, selectMode);
    }

    /**
     * In permission-tree mode this replaces the callback-derived value with the pref value.
     */
    public void refreshSelectMode() {
        selectMode = AppPrefs.isExpandOne();
    }
}
