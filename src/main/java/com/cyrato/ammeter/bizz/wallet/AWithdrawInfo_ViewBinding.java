/*
 * Extends the base withdrawal binding with the contact, image and hint views of AWithdrawInfo, and
 * wires two buttons to its methods. The base constructor binds the shared fields first. This one
 * then adds five fields and debounced click listeners that call _bt_upload and _bt_confirm. unbind
 * clears this class's fields and listeners, then calls the base unbind; it throws if called twice.
 */
package com.cyrato.ammeter.bizz.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.ammeter.R;

public class AWithdrawInfo_ViewBinding extends AWithdrawBase_ViewBinding
{
    /**
     * Kept separately from the base's own target so each class clears its own fields; null means
     * unbound.
     */
    private AWithdrawInfo target;

    public AWithdrawInfo_ViewBinding(AWithdrawInfo target, View source)
    {
        super(target, source);
        this.target = target;
        target._et_phone = Utils.findRequiredViewAsType(source, R.id._et_phone, "field '_et_phone'", EditText.class);
        target._et_email = Utils.findRequiredViewAsType(source, R.id._et_email, "field '_et_email'", EditText.class);
        target._rv_imgs = Utils.findRequiredViewAsType(source, R.id._rv_imgs, "field '_rv_imgs'", RecyclerView.class);
        target._iv_addImg = Utils.findRequiredViewAsType(source, R.id._iv_addImg, "field '_iv_addImg'", ImageView.class);
        target._tv_imgsHint = Utils.findRequiredViewAsType(source, R.id._tv_imgsHint, "field '_tv_imgsHint'", TextView.class);
        this.uploadView = Utils.findRequiredView(source, R.id._bt_upload, "method '_bt_upload'");
        // DebouncingOnClickListener ignores a repeat click that arrives before its reset is posted
        // back to the main thread, so one quick double tap triggers a single upload.
        this.uploadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target._bt_upload();
            }
        });
        // Same id that the base binds as the _bt_confirm field; here it only gets the click
        // listener.
        this.confirmView = Utils.findRequiredView(source, R.id._bt_confirm, "method '_bt_confirm'");
        this.confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target._bt_confirm();
            }
        });
    }

    @Override
    public void unbind()
    {
        AWithdrawInfo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._et_phone = null;
        target._et_email = null;
        target._rv_imgs = null;
        target._iv_addImg = null;
        target._tv_imgsHint = null;

        this.uploadView.setOnClickListener(null);
        this.uploadView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;

        // The base unbind runs last, so the shared fields stay set until this class has finished
        // clearing its own.
        super.unbind();
    }

    /**
     * Held only so that unbind can detach the listeners.
     */
    private View uploadView;
    private View confirmView;
}
