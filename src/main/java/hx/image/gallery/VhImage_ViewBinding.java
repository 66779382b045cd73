/*
 * Looks up both image views of a VhImage row and sends clicks on the delete view to
 * VhImage._iv_del.
 */
package hx.image.gallery;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VhImage_ViewBinding implements Unbinder
{
	private VhImage target;
	/**
	 * Kept so that unbind can detach the click listener it installed.
	 */
	private View view;

	public VhImage_ViewBinding(final VhImage target, View source) {
		this.target = target;

		target._iv_img = Utils.findRequiredViewAsType(source, R.id._iv_img, "field '_iv_img'", ImageView.class);
		View view = Utils.findRequiredView(source, R.id._iv_del, "field '_iv_del' and method '_iv_del'");
		target._iv_del = Utils.castView(view, R.id._iv_del, "field '_iv_del'", ImageView.class);
		this.view = view;
		// Butterknife's debouncing listener drops clicks that arrive right after another, so a
		// quick double tap does not delete twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target._iv_del();
			}
		});
	}

	@Override public void unbind() {
		VhImage target = this.target;
		// Calling unbind twice throws, because the target is cleared the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target._iv_img = null;
		target._iv_del = null;

		view.setOnClickListener(null);
		view = null;
	}
}
