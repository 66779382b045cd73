/*
 * Re-exports drawable resource ids from R as plain int constants, so other code can refer to
 * navigation icons, title icons and the locked and unlocked images through this one class.
 */
package app.lock.op;

public final class DrawableIds {
	
	public final static int 
			i_arrow_down = R.drawable.i_arrow_down,
			i_back = R.drawable.i_back,
			i_clear_text = R.drawable.i_clear_text,
			i_sync = R.drawable.i_sync,
			i_ttl_fingerprint = R.drawable.i_ttl_fingerprint,
			i_ttl_key_mgr = R.drawable.i_ttl_key_mgr,
			i_ttl_key_send = R.drawable.i_ttl_key_send,
			i_ttl_opt_log = R.drawable.i_ttl_opt_log,
			i_ttl_pass_add = R.drawable.i_ttl_pass_add,
			i_ttl_pass_mgr = R.drawable.i_ttl_pass_mgr,
			i_ttl_setting = R.drawable.i_ttl_setting,
			ic_down = R.drawable.ic_down,
			ic_launcher = R.drawable.ic_launcher,
			icon_back = R.drawable.icon_back,
			icon_check_in_phone = R.drawable.icon_check_in_phone,
			icon_choiced = R.drawable.icon_choiced,
			icon_detail_off_ = R.drawable.icon_detail_off_,
			icon_go = R.drawable.icon_go,
			icon_search = R.drawable.icon_search,
			img_ttl_lock = R.drawable.img_ttl_lock,
			img_ttl_unlock = R.drawable.img_ttl_unlock;
	
	
	/**
	 * Two more drawable ids, the settings and lock icons, taken from R in the same way as the
	 * group above.
	 */
	public final static int
			i_setting = R.drawable.i_setting,
			i_ttlock = R.drawable.i_ttlock;
}
