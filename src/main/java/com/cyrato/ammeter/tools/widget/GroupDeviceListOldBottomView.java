/*
 * A deprecated bottom action bar for the old group device list that inflates its layout into
 * itself, forwards each button tap to one OldBottomActionListener, and shows a subset of buttons
 * picked by an int mask. Both setStatus and the StatusListener callback onStatusChanged turn a
 * mode number into a mask and pass it to setVisibleType, which shows or hides each button. Every
 * mask hides add-device, add-group, sort and add-house. The listener can be set at any time, and
 * taps before that are dropped.
 */
package com.cyrato.ammeter.tools.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrato.ammeter.R;

import group.StatusListener;

@Deprecated
public class GroupDeviceListOldBottomView extends LinearLayout implements View.OnClickListener, StatusListener {

    /**
     * Receives button taps. It is null until setActionListener is called, and onClick checks it on
     * every tap.
     */
    private OldBottomActionListener listener;

    /**
     * Holds the last mode passed to setStatus. onStatusChanged changes the buttons without
     * updating it.
     */
    private int status;

    public GroupDeviceListOldBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupDeviceListOldBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this with true attaches the layout's views as children of this LinearLayout, so
        // later findViewById calls on this view reach them.
        View rootView = LayoutInflater.from(context).inflate(R.layout.l_group_device_list_old_bottom, this, true);
        View addDeviceTv = rootView.findViewById(R.id._tv_addDevice);
        View addGroupTv = rootView.findViewById(R.id._tv_addGroup);
        View searchTv = rootView.findViewById(R.id._tv_search);
        View sortTv = rootView.findViewById(R.id._tv_sort);
        View movingTv = rootView.findViewById(R.id._tv_moving);
        View deleteTv = rootView.findViewById(R.id._tv_delete);
        View renameTv = rootView.findViewById(R.id._tv_rename);
        View cancelTv = rootView.findViewById(R.id._tv_cancel);

        // findViewById returns null for an id the layout lacks. The resulting NullPointerException
        // is printed, and the registrations after it in this order are skipped.
        try {
            searchTv.setOnClickListener(this);
            sortTv.setOnClickListener(this);
            addDeviceTv.setOnClickListener(this);
            addGroupTv.setOnClickListener(this);
            movingTv.setOnClickListener(this);
            deleteTv.setOnClickListener(this);
            renameTv.setOnClickListener(this);
            cancelTv.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setActionListener(OldBottomActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStatusChanged(int status) {
        // Zero or negative gives 128 (cancel only). 1 gives 240 (move, delete, rename, cancel).
        // Anything above 1 gives 176 (move, delete, cancel).
        if (status <= 0)
            setVisibleType(128);
        else if (status == 1)
            setVisibleType(240);
        else
            setVisibleType(176);
    }

    @Override
    public void onClick(View v) {
        // Each branch maps one button id to one callback. A tap with no listener set is ignored.
        switch (v.getId()) {
            case R.id._tv_addDevice:
                if (listener != null)
                    listener.onAddDevice();
                break;
            case R.id._tv_addGroup:
                if (listener != null)
                    listener.onAddGroup();
                break;
            case R.id._tv_search:
                if (listener != null)
                    listener.onSearch();
                break;
            case R.id._tv_sort:
                if (listener != null)
                    listener.onSort();
                break;
            case R.id._tv_moving:
                if (listener != null)
                    listener.onMove();
                break;
            case R.id._tv_delete:
                if (listener != null)
                    listener.onDelete();
                break;
            case R.id._tv_rename:
                if (listener != null)
                    listener.onRename();
                break;
            case R.id._tv_cancel:
                if (listener != null)
                    listener.cancel();
                break;
        }
    }

    public void setStatus(int status) {
        this.status = status;

        // 0 gives 15, of which only bit 0x04 is read, so only search shows. 1 gives 240. 2 gives
        // 146 (0x80 + 0x10 + 0x02), which shows move and cancel. Other values store the status but
        // leave the buttons as they were.
        switch (status) {
            case 0:
                setVisibleType(15);
                break;
            case 1:
                setVisibleType(240);
                break;
            case 2:
                setVisibleType(146);
                break;
        }
    }

    // type is a bit mask: 0x04 search, 0x10 move, 0x20 delete, 0x40 rename, 0x80 cancel
    public void setVisibleType(int type) {
        // A set bit shows its button and a clear bit hides it with GONE, so each call replaces the
        // previous state instead of adding to it. Bits other than the five read here have no
        // effect.
        findViewById(R.id._tv_addDevice).setVisibility(View.GONE);
        findViewById(R.id._tv_addGroup).setVisibility(View.GONE);
        findViewById(R.id._tv_search).setVisibility((type & 0x04) > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id._tv_sort).setVisibility(View.GONE);
        findViewById(R.id._tv_moving).setVisibility((type & 0x10) > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id._tv_delete).setVisibility((type & 0x20) > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id._tv_rename).setVisibility((type & 0x40) > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id._tv_cancel).setVisibility((type & 0x80) > 0 ? View.VISIBLE : View.GONE);

        findViewById(R.id._tv_addHouse).setVisibility(View.GONE);
    }

    /**
     * What the group operator (GroupOperator) tells its screen: show the loading state, and
     * reload once the server has taken a group change.
     */
    public interface BottomActionListener {
        void onRefresh();

        void onShowLoading();
    }

    /**
     * Tap callbacks. onClick calls eight of them and never calls onToggleMode or onSelectAll.
     */
    public interface OldBottomActionListener {
        void onToggleMode();

        void onSearch();

        void onSort();

        void onAddDevice();

        void onAddGroup();

        void onSelectAll();

        void onMove();

        void onDelete();

        void onRename();

        void cancel();
    }

}
