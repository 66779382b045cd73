/*
 * Builds a fixed side menu from a user header, separators and menu rows, mapping each entry class
 * to a view type and a holder. The constructor attaches a vertical LinearLayoutManager and this
 * adapter to the RecyclerView, and keeps the view so the animate methods can find on-screen
 * holders later. Every row click goes through one MainMenuListener field, which switches on the
 * item id to start a screen, to request location permission before WiFi setup, or to log out and
 * return to the login screen. setUser stores the user shown in the header and rebinds all rows.
 * animateLastItem and animateByDirection add or clear a red dot on rows found by their offset from
 * the end of the list.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.ImageLoader2;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.AAlarmDevice;
import com.cyrato.ammeter.bizz.ACustomerService;
import com.cyrato.ammeter.bizz.ADeviceNodeSwitch;
import com.cyrato.ammeter.bizz.ANationalElecWarning;
import com.cyrato.ammeter.bizz.ASysNoti;
import com.cyrato.ammeter.bizz.wallet.AMyWallet;
import com.cyrato.ammeter.bizz.wifi.AWiFiConf;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.device.UserSession;
import com.cyrato.ammeter.format.PermissionCenter;
import com.cyrato.ammeter.format.TextSpanKit;
import com.cyrato.ammeter.ui._interface_.GroupSelectionCallback;
import com.cyrato.ammeter.ui.activity.authorization.AAuthorizationMgr;
import com.cyrato.ammeter.ui.activity.report.ADataExportEntry;
import com.cyrato.ammeter.ui.activity.setting.AAboutUs;
import com.cyrato.ammeter.ui.activity.setting.ADeviceSwitch;
import com.cyrato.ammeter.ui.activity.setting.AWebInfo;
import com.cyrato.ammeter.ui.activity.sub_account.ASubAccountSelect;
import com.cyrato.ammeter.ui.activity.user.ALogin;
import com.cyrato.ammeter.ui.activity.user.ASettings;
import com.cyrato.ammeter.ui.activity.user.AUserInfo;
import com.cyrato.ammeter.ui.activity.work.AWorkList;

import app.export.ActivityUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

import rose.android.jlib.kit.AppHelper;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MenuBaseHolder> implements GroupSelectionCallback {
    private User user;

    private Activity activity;
    private RecyclerView recyclerView;

    /**
     * The anonymous listener reads the activity field only when a click happens, and by then the
     * constructor has already set it.
     */
    private MainMenuListener menuListener = new MainMenuListener() {
        @Override
        public void onMenuItemClick(MenuItem2 menuItem) {
            // Ids come from the third MenuItem2 constructor argument in defaultItems. Every id in
            // that list has a case here, and an id with no case does nothing.
            switch (menuItem.id) {
                case 1:
                    ActivityUtils.startActivity(activity, AMyWallet.class);
                    break;
                case 2:
                    ActivityUtils.startActivity(activity, AWorkList.class);
                    break;
                case 3:
                    // WiFi setup starts only from the permission callback, so it opens once
                    // location access is available.
                    PermissionCenter.getInstance().requestLocation(activity, R.string.AM_permLocDenied4AmmeterWiFi, R.string.AM_permLoc4AmmeterWiFi,
                            () -> AWiFiConf.launch(activity));
                    break;
                case 4:
                    ActivityUtils.startActivity(activity, AAuthorizationMgr.class);
                    break;
                case 20:
                    ACustomerService.start(activity);
                    break;
                case 17:
                    AppHelper.start(activity, AAlarmDevice.class);
                    break;
                case 19:
                    AppHelper.start(activity, ADeviceNodeSwitch.class);
                    break;
                case 21:
                    ANationalElecWarning.start(activity);
                    break;
                case 22:
                    ASysNoti.start(activity);
                    break;
                case 5:
                    ActivityUtils.startActivity(activity, ADataExportEntry.class);
                    break;
                case 6:
                    ActivityUtils.startActivity(activity, ADeviceSwitch.class);
                    break;
                case 7:
                    ASettings.start(activity);
                    break;
                case 8:
                    AWebInfo.startInstructions(activity);
                    break;
                case 9:
                    ActivityUtils.startActivity(activity, AAboutUs.class);
                    break;
                case 16:
                    // The session is cleared before the login screen starts, and finishing this
                    // activity removes the menu from the back stack.
                    UserSession.logout();
                    ALogin.start(activity);
                    activity.finish();
                    break;
            }
        }

        @Override
        public void onUserInfoClick(View view) {
            // Request codes 1013 and 1014 identify which of these screens is returning a result to
            // the hosting activity.
            ActivityUtils.startActivityForResult(activity, AUserInfo.class, null, 1013);
        }

        @Override
        public void onSwitchAccountClick(View view) {
            ActivityUtils.startActivityForResult(activity, ASubAccountSelect.class, null, 1014);
        }

        @Override
        public void onAvatarClick(View view) {
        }
    };

    public MainMenuAdapter(Activity activity, RecyclerView rv) {
        this.activity = activity;
        rv.setLayoutManager(new LinearLayoutManager(this.activity));
        rv.setAdapter(this);
        // The view is kept so the animate methods can look up holders with
        // findViewHolderForAdapterPosition.
        recyclerView = rv;
    }

    class MenuBaseHolder extends RecyclerView.ViewHolder {
        public MenuBaseHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public MenuBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view types are 1 for menu rows, 0 for separators and 2 for the header, matching
        // getItemViewType. Any other value returns null.
        switch (viewType) {
            case 1:
                return new MenuItemHolder(inflater.inflate(R.layout.ir_main_menu, parent, false));
            case 0:
                return new DividerHolder(inflater.inflate(R.layout.layout_line,parent,false));
            case 2:
                return new UserHeaderHolder(inflater.inflate(R.layout.ir_main_menu_header, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        MenuEntry menuEntry = items.get(position);
        if (menuEntry instanceof MenuItem2) {
            return 1;//Menu holder
        }
        if (menuEntry instanceof SeparatorItem) {
            return 0;//Separator holder
        }
        if (menuEntry instanceof HeaderItem) {
            return 2;//Header holder
        }
        // None of the three entry classes reaches this fallback.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        if (items == null || items.size() == 0) return 0;
        return items.size();
    }

    /**
     * The row is looked up by adapter position. With the 19 default entries, position 17 is the
     * About item. Nothing happens unless that row is a menu row laid out on screen.
     */
    public void animateLastItem() {
        if (getItemCount() < 2) return;
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(getItemCount() - 2);
        if (vh instanceof MenuItemHolder) {
            MenuItemHolder mh = (MenuItemHolder) vh;
            TextSpanKit.showRedDot(mh.titleText);
        }
    }

    public void animateByDirection(int direction) {
        // With the 19 default entries, this targets position 15, the system-notification row. A
        // positive direction shows the dot, while zero or a negative direction clears it. As with
        // animateLastItem, a row that is not laid out is skipped.
        if (getItemCount() < 4) return;
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(getItemCount() - 4);
        if (vh instanceof MenuItemHolder) {
            MenuItemHolder mh = (MenuItemHolder) vh;
            if (direction > 0) {
                TextSpanKit.showRedDot(mh.titleText);
            } else {
                TextSpanKit.clearDrawable(mh.titleText);
            }
        }
    }

    public void setUser(User user) {
        this.user = user;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MenuBaseHolder holder, int position) {
        // Separator rows need no data, so only menu rows and the header are bound.
        Object dataObj = items.get(position);
        if (holder instanceof MenuItemHolder) {
            ((MenuItemHolder) holder).bind((MenuItem2) dataObj);
        } else if (holder instanceof UserHeaderHolder) {
            ((UserHeaderHolder) holder).bindUser(user);
        }
    }

    private class MenuItemHolder extends MenuBaseHolder {
        ImageView iconView;
        TextView titleText;
        View root;

        public MenuItemHolder(View itemView) {
            super(itemView);
            root = itemView;
            titleText = (TextView) itemView.findViewById(R.id._tv_);
            iconView = (ImageView) itemView.findViewById(R.id._iv_);
        }

        public void bind(MenuItem2 mi) {
            // The click listener is re-attached on every bind, so a recycled row always dispatches
            // the id of the item it currently shows.
            iconView.setBackgroundResource(mi.iconRes);
            titleText.setText(mi.textRes);
            root.setOnClickListener(v -> menuListener.onMenuItemClick(mi));
        }
    }

    private class DividerHolder extends MenuBaseHolder{

        public DividerHolder(View itemView) {
            super(itemView);
        }
    }

    private class UserHeaderHolder extends MenuBaseHolder {
        CircleImageView avatarView;
        TextView phoneText;
        TextView accountTypeText;
        View switchButton;

        public UserHeaderHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id._civ_avatar);
            phoneText = (TextView) itemView.findViewById(R.id._tv_phone);
            accountTypeText = (TextView) itemView.findViewById(R.id._tv_accountType);
            switchButton = itemView.findViewById(R.id._iv_accountSwitch);
        }

        public void bindUser(User u) {
            // The listeners are attached even when no user is set, but the texts and avatar are
            // filled only for a non-null user.
            itemView.setOnClickListener(v -> menuListener.onUserInfoClick(v));
            avatarView.setOnClickListener(v -> menuListener.onAvatarClick(v));
            switchButton.setOnClickListener(v -> menuListener.onSwitchAccountClick(v));
            if (u != null) {
                // onBindViewHolder passes the user field, so u and user are the same object here.
                phoneText.setText(UserSession.getNickOrPhone(user));
                // The remote path combines the user's uuid and avatar path; for example, uuid u1
                // and path a.png give user/avatar/u1/a.png. The default avatar shows as a
                // placeholder.
                ImageLoader2.loadWithPlaceholder(avatarView, R.drawable.img_avatar_def, String.format("user/avatar/%s/%s", user.getUuid(), user.AvatarPath), user.AvatarPath);
                accountTypeText.setText(UserSession.isLoggedIn() ? R.string.AM_accountTypeSubTip : R.string.AM_accountTypeAdminTip);
            }
        }
    }

    private interface MenuEntry {
    }

    private class MenuItem2 implements MenuEntry {
        int id;
        int textRes;
        int iconRes;

        /**
         * The argument order (icon, text, id) differs from the field declaration order, so callers
         * must pass icon resource, text resource and then id.
         */
        public MenuItem2(int iconRes, int textRes, int id) {
            this.iconRes = iconRes;
            this.textRes = textRes;
            this.id = id;
        }
    }

    private class SeparatorItem implements MenuEntry {
    }

    private class HeaderItem implements MenuEntry {
    }

    /**
     * This order fixes the adapter positions that the animate methods compute from the end of the
     * list, so adding or moving entries changes which rows get a red dot. Arrays.asList returns a
     * fixed-size list, so add and remove throw UnsupportedOperationException.
     */
    private final List<MenuEntry> defaultItems = Arrays.asList(
            new HeaderItem(),
            new SeparatorItem(),
            new MenuItem2(R.drawable.icon_my_wallet, R.string.AM_myWallet, 1),
            new MenuItem2(R.drawable.icon_work, R.string.AM_workOrderFeedback, 2),
            new SeparatorItem(),
            new MenuItem2(R.drawable.icon_wifi, R.string.AM_configWiFi, 3),
            new MenuItem2(R.drawable.icon_permission_manager, R.string.AM_authorizationMgr, 4),

            new MenuItem2(R.drawable.icon_ca_serial_no_next, R.string.AM_deviceSwitch, 6),//电表开关
            new MenuItem2(R.drawable.icon_ca_serial_no_next, R.string.AM_nodeDeviceSwitch, 19),//节点表开关
            new SeparatorItem(),
            new MenuItem2(R.drawable.icon_offline_device, R.string.AM_reportOfDevice, 5),
            new MenuItem2(R.drawable.icon_offline_device, R.string.AM_alarm_device, 17),
            new MenuItem2(R.drawable.icon_offline_device, R.string.AM_nationalElecWarning, 21),//国家电费

            new SeparatorItem(),

            new MenuItem2(R.drawable.icon_edit_password, R.string.AM_settings_special, 7),
            new MenuItem2(R.drawable.icon_about, R.string.AM_systemNotification, 22),
            new MenuItem2(R.drawable.icon_instructions_for_us, R.string.AM_cyratoAppInstructions, 8),
            new MenuItem2(R.drawable.icon_about, R.string.AM_aboutUs, 9),
            new MenuItem2(R.drawable.icon_logout, R.string.AM_logout, 16));

    public interface MainMenuListener {
        void onMenuItemClick(MenuItem2 item);

        void onUserInfoClick(View v);

        void onSwitchAccountClick(View v);

        void onAvatarClick(View v);
    }

    /**
     * Field initializers run in textual order, so this must stay below defaultItems; declared
     * above it, items would be null. Nothing in the class reassigns items, so the adapter always
     * shows defaultItems.
     */
    private List<MenuEntry> items = defaultItems;
}
