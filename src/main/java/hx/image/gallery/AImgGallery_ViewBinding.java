/*
 * Connects AImgGallery's _vp_ field to the ViewPager in the given view tree and clears it again on
 * unbind.
 */
package hx.image.gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class AImgGallery_ViewBinding implements Unbinder
{
    private AImgGallery target;

    public AImgGallery_ViewBinding(AImgGallery target, View source)
    {
        this.target = target;

        target._vp_ = Utils.findRequiredViewAsType(source, R.id._vp_, "field '_vp_'", ViewPager.class);
    }

    @Override public void unbind()
    {
        AImgGallery target = this.target;
        // A second unbind fails, because the target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._vp_ = null;
    }
}
