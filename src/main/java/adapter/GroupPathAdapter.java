package adapter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Group;

/**
 * 更新组的树形路径
 */
public class GroupPathAdapter extends LocationAdapter {

    public GroupPathAdapter(Activity act, RecyclerView recy) {
        super(act, recy);
    }

    // 递归添加组及其父组
    private void addGroupChain(Group group) {
        // Items run from the root key at index 0 (drawn as the home page) through the ancestors
        // to the given group. Recursion stops at an empty pid, at the fixed pid value, or at a
        // parent missing from the database.
        if (group == null) return;
        // 仅当父组存在且不是根节点时继续递归
        if (!TextUtils.isEmpty(group.getPid()) && !"000000000000000000000000".equals(group.getPid())) {
            Group parentGroup = DATABASE.GroupDA().queryByUuid(group.getPid());
            if (parentGroup != null) {
                addGroupChain(parentGroup); // 递归添加父组
            }
        }
        if (getData().isEmpty()) addData("000000000000000000000000");
        addData(group); // 再添加当前组
    }

    public void onPositionChanged(int i) {

    }

    public void clearData() {
        getData().clear();
        notifyDataSetChanged();
    }

    // 生成当前组的完整路径并更新显示
    public void showGroupPath(Group group) {
        // Rebuilds from scratch with addData rather than appendItem, so no placeholder is
        // inserted.
        getData().clear();
        addGroupChain(group);
        notifyDataSetChanged();
    }
}
