/*
 * Shows one level of a group tree as a single mixed list: child groups first, then that group's
 * devices sorted by title. loadChildren fills both lists for a group, or for the fixed root id
 * when passed null. Every position lookup assumes groups fill positions 0 to groupCount-1 and
 * devices follow. onAction switches modes: 1 starts a selection array sized to the current item
 * count, 2 copies the ticked groups and devices into the shared GroupManager, and 0 reloads the
 * current level. While GroupManager.status is 2, only groups are counted, and groups already
 * committed from the same parent are dropped from the list.
 */
package adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Group;
import com.cyrato.ammeter.ui.viewholder.VhAmmeterOld;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.cyrato.ammeter.ui.viewholder.DeviceViewHolder;
import com.cyrato.ammeter.ui.viewholder.GroupViewHolder2;

import rose.android.jlib.kit.data.JACKSON;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2SelectBase;

import app.ammeter.util.DeviceTitleComparator;
import app.ammeter.util.GroupService;
import ammeter.enums.DeviceType;
import group.GroupManager;
import group.StatusListener;

public class GroupDeviceSelectAdapter extends Ap2SelectBase<Object> {

  /**
   * View-type codes passed from getViewType to getVh to pick the holder class for a position.
   */
  private static final int DEVICE_TYPE_GROUP = 193;
  private static final int DEVICE_TYPE_NODE_DEVICE = 194;
  private static final int DEVICE_TYPE_AMMETER = 195;

  private List<Device> devices;
  private List<Group> groups;
  private int selectedCount;
  /**
   * Indexed by adapter position and sized to getItemCount when onAction 1 runs. It is null before
   * that, so toggleSelection, getSelectedItem, getSelectedGroupUuids, hasSelectedGroupWithChildren
   * and commitSelection must only be called after selection has started.
   */
  private boolean[] selected;
  private StatusListener selectionListener;

  /**
   * The group whose children are listed, or null for the root level; commitSelection also stores
   * it as the parent in GroupManager.
   */
  private Group selectedGroup;

  public GroupDeviceSelectAdapter(Activity act, RecyclerView rv) {
    super(act, rv);
  }

  public void loadChildren(Group g) {
    if(g == null) {
      setGroups(DATABASE.GroupDA().findAllByPid("000000000000000000000000"));
      setDevices(GroupService.getInstance().getGroupDevices("000000000000000000000000"));
    } else {
      setGroups(DATABASE.GroupDA().findAllByPid(g.getUuid()));
      setDevices(GroupService.getInstance().getGroupDevices(g.getUuid()));
    }

    // Sorting before the mix is built makes device positions after the groups follow title order.
    Collections.sort(devices, new DeviceTitleComparator());

    selectedGroup = g;
    // Runs before the mix is built, so groups it removes are absent from both the displayed data
    // and getGroupCount.
    syncSelectedGroups();

    List<Object> mix = new ArrayList<>();
    if (groups != null) mix.addAll(groups);
    if (devices != null) mix.addAll(devices);
    this.setData(mix);
  }

  // Hides groups that were already picked from the same parent once a selection is committed (status 2).
  private void syncSelectedGroups() {
    GroupManager gm = GroupManager.getInstance();
    if(gm.status != 2) return;
    if(gm.groups == null || gm.groups.size() <= 0) return;
    final Group parent = gm.parentGroup;
    if(groups == null) return;
    // Continues only when the listed level is the committed parent, meaning the same reference
    // (both null included) or equal uuids. For example, a parent with uuid A and a listed group
    // with uuid A pass, while uuid B returns here.
    if(selectedGroup != parent && (selectedGroup == null || parent == null || !parent.getUuid().equals(selectedGroup.getUuid()))) {
      return;
    }
    // Each committed group removes at most one group with the same uuid. The break stops iterating
    // a list that was just modified, which would otherwise throw ConcurrentModificationException.
    for(Group newGroup : gm.groups) {
      for(Group oldGroup : groups) {
        if(oldGroup.getUuid().equals(newGroup.getUuid())) {
          groups.remove(oldGroup);
          break;
        }
      }
    }
  }

  public void onItemClick(Object model, int pos) {
    click(model, pos);
  }

  /** The rows picked since the long press (selected[]), which move, delete and rename act on. */
  @Override
  public boolean selected(Object d, int position) {
    return selected != null && position < selected.length && selected[position];
  }

  public void onItemLongClick(Object o, int pos) {

  }

  public void onAction(int actionId, int pos) {
    switch (actionId) {
      case 0:
        loadChildren(selectedGroup);
        break;
      case 1:
        // The array is sized from getItemCount, so in status 2 it covers only groups; positions
        // past its end read as unselected in selected().
        selected = new boolean[getItemCount()];
        selected[pos] = true;
        // The count starts at one because the pressed row is already marked; toggleSelection
        // adjusts it from here.
        selectedCount =  1;
        notifyDataSetChanged();
        break;
      case 2:
        commitSelection();
        break;
      default:break;
    }
  }


  @Override
  public int getItemCount() {
    // after a committed selection only groups are listed
    if(GroupManager.getInstance().status == 2) {
      return getGroupCount();
    } else {
      return getGroupCount() + getDeviceCount();
    }
  }

  @Override
  protected VhBase<Object> getVh(final Activity act, int viewType) {

    if(viewType == DEVICE_TYPE_AMMETER) {
      return (VhBase<Object>) (VhBase) new VhAmmeterOld(this);
    }

    if(viewType == DEVICE_TYPE_GROUP) {
      return (VhBase<Object>) (VhBase) new GroupViewHolder2(this);
    }

    if(viewType == DEVICE_TYPE_NODE_DEVICE) {
      return (VhBase<Object>) (VhBase) new DeviceViewHolder(this);
    }

    return null;
  }

  @Override
  protected int getViewType(final int position, Object data) {
    int groupCount = getGroupCount();

    if(position < groupCount) {
      return DEVICE_TYPE_GROUP;
    }

    // With 3 groups and 2 devices, positions 0 to 2 are groups, position 3 maps to devices[0] and
    // position 4 to devices[1]. A missing list or an index past its end falls back to the ammeter
    // holder.
    if(devices == null) return DEVICE_TYPE_AMMETER;

    int pos = position - groupCount;
    if(pos >= devices.size()) return DEVICE_TYPE_AMMETER;

    if(devices.get(pos).getDevType() == DeviceType.AMMETER.code) {
      return DEVICE_TYPE_AMMETER;
    }

    return DEVICE_TYPE_NODE_DEVICE;

  }

  private int getDeviceCount() {
    return devices == null ? 0 : devices.size();
  }

  private int getGroupCount() {
    return groups == null ? 0 : groups.size();
  }

  public void toggleSelection(int position) {
    // Positions past the array change nothing but still trigger a redraw. Otherwise the listener
    // receives the new count, for example 2 after a second row is ticked.
    if (position < selected.length) {
      selected[position] = !selected[position];
      if (selected[position]) selectedCount++;
      else selectedCount--;
      if (selectionListener != null) selectionListener.onStatusChanged(selectedCount);
    }
    notifyDataSetChanged();
  }

  public Object getSelectedItem() {
    int groupCount = getGroupCount();
    // Returns the first ticked row in position order, mapping indexes at or past groupCount into
    // devices; returns null when nothing is ticked.
    for (int i = 0; i < selected.length; i++) {
      if (selected[i]) {
        if (i < groupCount) return groups.get(i);
        return devices.get(i - groupCount);
      }
    }
    return null;
  }

  public List<String> getSelectedGroupUuids(){
    int groupCount = getGroupCount();
    List<String> ret=new ArrayList<>();
    // Only the group positions are scanned, so ticked devices are ignored here.
    for (int i = 0; i < groupCount; i++) {
      if (selected[i]) {
        ret.add(groups.get(i).getUuid());
      }
    }
    return ret;
  }

  /**
   * Collects the uuids of ticked devices, then turns selectedGroup into a Group through
   * JACKSON.parseObject. Each collected uuid is removed from that group's device id list, and the
   * group is returned with the reduced list.
   */
  public Group buildGroupExcludingSelected(){
    List<String> devidList = new ArrayList<>();
    int groupCount = getGroupCount();
    int deviceCount = getDeviceCount();
    for (int i = 0; i < deviceCount; i++) {
      // The bound check is needed because the array may be shorter than groups plus devices when
      // it was sized in status 2.
      if (i + groupCount < selected.length && selected[i+groupCount]) {
        devidList.add(devices.get(i).getUuid());
      }
    }

    // At the root level there is no group to edit, so null is returned even if devices were
    // ticked.
    if(selectedGroup==null) return null;
    Group ng=JACKSON.parseObject(selectedGroup,Group.class);
    List<String> devids=ng.getDevIds();
    for(String de:devidList) {
      for(String ie:devids) {
        if(de.equals(ie)) {
          // Removes only the first matching id. The break stops iteration after modifying the
          // list.
          devids.remove(ie);
          break;
        }
      }
    }
    ng.setDevIds(devids);
    return ng;
  }

  public boolean hasSelectedGroupWithChildren() {
    int groupCount = getGroupCount();
    List<String> ret=new ArrayList<>();
    for (int i = 0; i < groupCount; i++) {
      if (selected[i]) {
        // Queries the database once per ticked group and stops at the first one that is the parent
        // of at least one other group.
        if(DATABASE.GroupDA().countByPid(groups.get(i).getUuid())>0) {
          return true;
        }
      }
    }
    return false;
  }

  public void commitSelection() {
    List<Group> groups2 = new ArrayList<>();
    List<Device> devices2 = new ArrayList<>();
    int groupCount = getGroupCount();
    // Splits ticked positions back into groups and devices using the same groups-then-devices
    // layout as getViewType.
    for (int i = 0; i < selected.length; i++) {
      if (selected[i]) {
        if (i < groupCount) groups2.add(groups.get(i));
        else devices2.add(devices.get(i - groupCount));
      }
    }

    //<editor-fold desc="store result">
    GroupManager groupManager = GroupManager.getInstance();
    groupManager.devices = devices2;
    groupManager.groups = groups2;
    groupManager.parentGroup = new Group();
    // Re-reads the current group by uuid, so the parent handed to GroupManager is the stored copy
    // rather than the one loaded earlier.
    if (selectedGroup != null) selectedGroup = DATABASE.GroupDA().queryByUuid(selectedGroup.getUuid());
    groupManager.parentGroup = selectedGroup;
    // Takes effect only when GroupManager.status is 2; the groups just committed are then removed
    // from this level before the redraw.
    syncSelectedGroups();
    //</editor-fold>

    notifyDataSetChanged();

  }

  public void setDevices(List<Device> devices) {
    this.devices = devices;
  }

  public void setGroups(List<Group> groups) {
    this.groups = groups;
  }

  public void setSelectionListener(StatusListener l) {
    this.selectionListener = l;
  }
}
