/*
 * Drives the app's side menu. A fixed list of one header, dividers and entries is shown in a
 * RecyclerView, which the constructor attaches with a linear layout. Each item kind maps to a view
 * type (divider 0, entry 1, header 2), and onCreateViewHolder turns that type into a holder. The
 * holders forward taps to the built-in clickListener, which opens screens by entry id, or user
 * info and account switching for header taps. setUser refreshes the header, and two methods add or
 * clear a red dot on entries found by counting back from the end of the list.
 */
package adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.AAlarmDevice;
import com.cyrato.ammeter.bizz.ACustomerService;
import com.cyrato.ammeter.bizz.ADeviceNodeSwitch;
import com.cyrato.ammeter.bizz.ANationalElecWarning;
import com.cyrato.ammeter.bizz.ASysNoti;
import com.cyrato.ammeter.bizz.wallet.AMyWallet;
import com.cyrato.ammeter.bizz.wifi.AWiFiConf;
import com.cyrato.ammeter.db2.entity.User;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Arrays;
import java.util.List;

import rose.android.jlib.kit.AppHelper;

import app.helpers.PermissionCenter;
import app.helpers.TextViewHelper;
import app.ammeter.util.UserSession;
import app.image.ImageLoaders;
import app.util.ActivityNavigator;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.BaseMenuViewHolder> {

  /**
   * Callbacks the holders call on taps; the clickListener field below implements all four.
   */
  public interface MenuActionListener {
    void onAccountSwitchClick(View view);

    void onHeaderClick(View view);

    void onMenuItemClick(MenuEntry entry);

    void onAvatarClick(View view);
  }

  /**
   * List order is adapter position order, so the header is always at position 0. The third
   * MenuEntry argument is the id that onMenuItemClick switches on, not a position. animateRowIn
   * and animateLastRow count back from the end, so adding or moving the last entries changes which
   * rows they mark.
   */
  private final List<MenuItem2> menuItems = Arrays.asList(
          new MenuHeaderItem(),
          new MenuDividerItem(),
          new MenuEntry(R.drawable.icon_mywallet, R.string.AM_myWallet, 0x1),
          new MenuEntry(R.drawable.icon_financingapply, R.string.AM_financingApply, 0x17),
          new MenuDividerItem(),
          new MenuEntry(R.drawable.icon_workorder, R.string.AM_workOrderFeedback, 0x2),
          new MenuEntry(R.drawable.icon_wificonf, R.string.AM_configWiFi, 0x3),
          new MenuEntry(R.drawable.icon_authorizationmgr, R.string.AM_authorizationMgr, 0x4),
          new MenuDividerItem(),
          new MenuEntry(R.drawable.icon_devicereport, R.string.AM_deviceSwitch, 0x6),
          new MenuEntry(R.drawable.icon_nodeswitchgw, R.string.AM_nodeDeviceSwitch, 0x13),
          new MenuDividerItem(),
          new MenuEntry(R.drawable.icon_offline_device, R.string.AM_reportOfDevice, 0x5),
          new MenuEntry(R.drawable.icon_alarmhouse, R.string.AM_alarm_device, 0x11),
          new MenuEntry(R.drawable.icon_nationalwarning, R.string.AM_nationalElecWarning, 0x15),
          new MenuDividerItem(),
          new MenuEntry(R.drawable.icon_edit_password, R.string.AM_settings_special, 0x7),
          new MenuEntry(R.drawable.icon_systemnoti, R.string.AM_systemNotification, 0x16),
          new MenuEntry(R.drawable.icon_instructions_for_us, R.string.AM_cyratoAppInstructions, 0x8),
          new MenuEntry(R.drawable.icon_about, R.string.AM_aboutUs, 0x9),
          new MenuEntry(R.drawable.icon_logout, R.string.AM_logout, 0x10)

  );
  /**
   * Set to menuItems in the constructor; item count, view types and binding all read from it.
   */
  private List<MenuItem2> displayItems;
  private Activity activity;
  private RecyclerView recyclerView;
  private User user;
  /**
   * A single shared handler: every entry holder and the header holder forward their taps to it.
   */
  private MenuActionListener clickListener = new MenuActionListener() {

    // Passed as the callback to the location permission request in the 0x3 case rather than called
    // directly.
    private void openWifiConfig() {
      AWiFiConf.start3(activity);
    }

    @Override
    public void onMenuItemClick(MenuEntry entry) {
      // Matches the id from menuItems, and an id with no case does nothing. Ids are hex literals,
      // so logout's 0x10 is 16 and is distinct from about's 0x9.
      switch (entry.id) {
        case 0x2:
          ActivityNavigator.startActivitySimple(activity, AWorkList.class);
          break;
        case 0x3:
          PermissionCenter.getInstance().requestLocation(activity, R.string.AM_permLocDenied4AmmeterWiFi, R.string.AM_permLoc4AmmeterWiFi, () -> openWifiConfig());
          break;
        case 0x14:
          ACustomerService.start(activity);
          break;
        case 0x15:
          ANationalElecWarning.start(activity);
          break;
        case 0x7:
          ASettings.launch(activity);
          break;
        case 0x9:
          ActivityNavigator.startActivitySimple(activity, AAboutUs.class);
          break;
        case 0x8:
          AWebInfo.startInstructions(activity);
          break;
        case 0x10:
          // The session is cleared before the login screen starts; finishing this activity means
          // pressing back from login does not return to the menu.
          UserSession.logout();
          ALogin.start(activity);
          // finish current activity...
          activity.finish();
          break;
        case 0x1:
          ActivityNavigator.startActivitySimple(activity, AMyWallet.class);
          break;
        case 0x16:
          ASysNoti.launch(activity);
          break;
        case 0x5:
          ActivityNavigator.startActivitySimple(activity, ADataExportEntry.class);
          break;
        case 0x4:
          ActivityNavigator.startActivitySimple(activity, AAuthorizationMgr.class);
          break;
        case 0x6:
          ActivityNavigator.startActivitySimple(activity, ADeviceSwitch.class);
          break;
        case 0x11:
          AppHelper.start(activity, AAlarmDevice.class);
          break;
        case 0x13:
          AppHelper.start(activity, ADeviceNodeSwitch.class);
          break;
        case 0x17:
          AWebInfo.start(activity, R.string.AM_financingApply,
                  "https://portal.example/static/weixin/external.html?promoter=APP");
          break;
        default:
          break;
      }
    }

    @Override
    public void onHeaderClick(View view) {
      // Request code 1013 lets the hosting activity tell the user-info result apart in
      // onActivityResult.
      ActivityNavigator.startActivityForResult(activity, AUserInfo.class, null, 1013);
    }

    // Avatar taps reach this method but trigger no action.
    @Override
    public void onAvatarClick(View view) {
    }

    @Override
    public void onAccountSwitchClick(View view) {
      // Request code 1014 distinguishes the sub-account selection result from the user-info one.
      ActivityNavigator.startActivityForResult(activity, ASubAccountSelect.class, null, 1014);
    }
  };

  public MainMenuAdapter(Activity activity, RecyclerView recyclerView) {
    displayItems = menuItems;
    this.activity = activity;
    // The adapter wires itself into the given view, so callers only need to construct it.
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    recyclerView.setAdapter(this);
    // Kept for findViewHolderForAdapterPosition lookups in the red-dot methods.
    this.recyclerView = recyclerView;
  }

  public void animateRowIn(int id) {
    // With the 21 items above, 21 - 4 = 17 is the system notification entry. The row is looked
    // up by adapter position. It returns early if that row has no entry view laid out.
    if (getItemCount() < 4) return;
    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(getItemCount() - 4);
    // findViewHolderForAdapterPosition gives null for a row that is not laid out, and null fails
    // this instanceof check, so nothing happens then.
    if (!(holder instanceof MenuItemViewHolder)) return;
    MenuItemViewHolder itemViewHolder = (MenuItemViewHolder) holder;
    // A positive id shows the dot; zero or a negative value clears it.
    if (id > 0) {
      TextViewHelper.setRedDotIndicator(itemViewHolder.titleText);
    } else {
      TextViewHelper.clearDotIndicator(itemViewHolder.titleText);
    }
  }

  public void animateLastRow() {
    if (getItemCount() < 2) return;
    // 21 - 2 = 19, the about-us entry, under the same adapter-position lookup as above.
    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(getItemCount() - 2);
    if (!(holder instanceof MenuItemViewHolder)) return;
    MenuItemViewHolder itemViewHolder = (MenuItemViewHolder) holder;
    // This method only ever adds the dot to the about-us row; nothing here removes it.
    TextViewHelper.setRedDotIndicator(itemViewHolder.titleText);
  }

  @Override
  public int getItemViewType(int position) {
    // Divider, entry and header map to 0, 1 and 2, the same codes onCreateViewHolder switches on.
    MenuItem2 menuItem2 = displayItems.get(position);
    if (menuItem2 instanceof MenuDividerItem) {
      return 0;
    }
    if (menuItem2 instanceof MenuEntry) {
      return 1;
    }
    if (menuItem2 instanceof MenuHeaderItem) {
      return 2;
    }
    // RecyclerView.Adapter's default view type is 0, so any other item kind would be built as a
    // divider.
    return super.getItemViewType(position);
  }

  public void setUser(User user) {
    this.user = user;
    // A full refresh is used because the header is the only row that reads user.
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(BaseMenuViewHolder holder, int position) {
    MenuItem2 menuItem2 = displayItems.get(position);
    // Divider holders fall through both branches and need no binding.
    if (holder instanceof MenuItemViewHolder) {
      MenuItemViewHolder itemViewHolder = (MenuItemViewHolder) holder;
      itemViewHolder.bind((MenuEntry) menuItem2);
    } else if (holder instanceof MenuHeaderViewHolder) {
      MenuHeaderViewHolder headerViewHolder = (MenuHeaderViewHolder) holder;
      headerViewHolder.bindUser(user);
    }
  }

  @Override
  public MainMenuAdapter.BaseMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    BaseMenuViewHolder base = null;
    switch (viewType) {
      case 0:
        base = new MenuDividerViewHolder(inflater.inflate(R.layout.layout_line, parent, false));
        break;
      case 1:
        base = new MenuItemViewHolder(inflater.inflate(R.layout.ir_main_menu, parent, false));
        break;
      case 2:
        base = new MenuHeaderViewHolder(inflater.inflate(R.layout.ir_main_menu_header, parent, false));
        break;
    }
    return base;
  }

  public int getItemCount() {
    // A null or empty list yields zero rows.
    if (displayItems == null || displayItems.size() == 0) return 0;
    return displayItems.size();
  }

  /**
   * Marker type that lets header, divider and entry items share one list.
   */
  interface MenuItem2 {
  }

  private final class MenuItemViewHolder extends BaseMenuViewHolder {

    private final TextView titleText;
    private final ImageView iconView;
    private final View rootView;

    MenuItemViewHolder(View itemView2) {
      super(itemView2);
      rootView = itemView2;
      titleText = (TextView) itemView2.findViewById(R.id._tv_);
      iconView = (ImageView) itemView2.findViewById(R.id._iv_);
      // The tint colour uses the theme-aware getColor overload from API 23 and the older one below
      // it. The tint itself is applied only from API 21, where setImageTintList exists.
      int sdkInt = Build.VERSION.SDK_INT;
      ColorStateList csl = ColorStateList.valueOf(sdkInt >= 23 ?
              itemView2.getResources().getColor(rose.android.jlib.R.color.colorPrimary, rootView.getContext().getTheme()) :
              itemView2.getResources().getColor(rose.android.jlib.R.color.colorPrimary));
      if (sdkInt >= 21) {
        iconView.setImageTintList(csl);
      }
    }

    public void bind(MenuEntry entry) {
      iconView.setImageResource(entry.iconRes);
      titleText.setText(entry.titleRes);
      // The listener is reset on each bind because a recycled holder may now show a different
      // entry.
      rootView.setOnClickListener(view -> onItemClick(entry, view));
    }

    private void onItemClick(MenuEntry menuEntry, View view) {
      clickListener.onMenuItemClick(menuEntry);
    }

  }

  private final class MenuDividerViewHolder extends BaseMenuViewHolder {

    MenuDividerViewHolder(View itemView) {
      super(itemView);
    }

  }

  private final class MenuHeaderViewHolder extends BaseMenuViewHolder {

    CircleImageView avatarView;
    TextView phoneText;
    TextView accountTypeText;
    View accountSwitchView;

    MenuHeaderViewHolder(View itemView) {
      super(itemView);
      avatarView = (CircleImageView) itemView.findViewById(R.id._civ_avatar);
      phoneText = (TextView) itemView.findViewById(R.id._tv_phone);
      accountTypeText = (TextView) itemView.findViewById(R.id._tv_accountType);
      accountSwitchView = itemView.findViewById(R.id._iv_accountSwitch);
    }

    public void bindUser(User user) {
      // Listeners are attached before the null check, so header taps work even while no user is
      // set.
      itemView.setOnClickListener(v -> onRootClick(v));
      avatarView.setOnClickListener(v -> onAvatarViewClick(v));
      accountSwitchView.setOnClickListener(v -> onAccountSwitchViewClick(v));
      if (user == null) return;
      phoneText.setText(UserSession.getDisplayName(MainMenuAdapter.this.user));
      // The image path is built as user/avatar/<uuid>/<AvatarPath>, and the default avatar
      // drawable is passed along with it.
      ImageLoaders.loadWithPlaceholder(avatarView, R.drawable.img_avatar_def,
              String.format("user/avatar/%s/%s", MainMenuAdapter.this.user.getUuid(), MainMenuAdapter.this.user.AvatarPath),
              MainMenuAdapter.this.user.AvatarPath);
      // A logged-in session shows the sub-account tip; otherwise the admin tip is shown.
      accountTypeText.setText(UserSession.isLoggedIn() ? R.string.AM_accountTypeSubTip : R.string.AM_accountTypeAdminTip);
    }

    private void onRootClick(View view) {
      clickListener.onHeaderClick(view);
    }

    private void onAvatarViewClick(View view) {
      clickListener.onAvatarClick(view);
    }

    private void onAccountSwitchViewClick(View view) {
      clickListener.onAccountSwitchClick(view);
    }

  }

  class BaseMenuViewHolder extends RecyclerView.ViewHolder {

    BaseMenuViewHolder(View itemView) {
      super(itemView);
    }

  }

  /**
   * Holds an icon resource, a title resource and the action id read by onMenuItemClick.
   */
  private class MenuEntry implements MenuItem2 {

    int iconRes;
    int titleRes;
    int id;

    MenuEntry(int iconRes, int titleRes, int id) {
      this.iconRes = iconRes;
      this.titleRes = titleRes;
      this.id = id;
    }
  }

  private class MenuDividerItem implements MenuItem2 {
  }

  private class MenuHeaderItem implements MenuItem2 {
  }

}
