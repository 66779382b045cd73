/*
 * Lists lock keys in a RecyclerView with their remarks, validity period and a colored status. bind
 * first picks the period text from endDate. It then maps keyStatus through UserStatus and replaces
 * a Normal label with the invalid label when the period check fails. A tap opens the key detail
 * screen. A long press opens a delete menu, then a confirm dialog, then a deleteKey request sent
 * through the hosting BaseActivity; on response the code sets the activity result to OK and
 * removes the row.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletix.lib3rdparty.scienercomp.model.TTLockKey;

import com.fenletix.lockrepo.scienerimpl.bizz.ATTLKeyDetail;

import app.codes.UserStatus;
import app.codes.ValidityType;
import app.format.ColorIds;
import app.format.ResourceIds;
import app.format.StringIds;
import app.format.LayoutIds;
import device.LockApiFactory;
import app.perm.DateUtils;
import app.ui.base.BaseActivity;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DMenuBU;
import rose.android.jlib.widget.dialog.DialogPool;

public class KeyAdapter extends ApBase<KeyAdapter.KeyViewHolder, TTLockKey>
{

    public KeyAdapter(@NonNull Activity activity, @NonNull RecyclerView recyclerView)
    {
        super(activity, recyclerView);
    }


    @Override
    public KeyViewHolder getVh(Activity activity)
    {
        return new KeyViewHolder(this);
    }

    public class KeyViewHolder extends VhBase<TTLockKey> implements View.OnClickListener, View.OnLongClickListener
    {
        private final TextView nameView = itemView.findViewById(ResourceIds._tv_name);
        private final TextView statusView;
        private final TextView timeView = itemView.findViewById(ResourceIds._tv_addTimeAndExtra);


        public <Ap extends ApBase> KeyViewHolder(@NonNull Ap apBase)
        {
            super(apBase, LayoutIds.ir_lock_item);
            statusView = itemView.findViewById(ResourceIds._tv_status);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void bind(TTLockKey data, int position)
        {
            super.bind(data, position);
            nameView.setText(data.remarks);
            // endDate acts as a mode flag here. 0 selects the permanent label and 1 the one-time
            // label. Any other value is read as an epoch-millisecond end time and printed with
            // startDate as "start ~ end".
            if (data.endDate == 0)
            {//Permanent
                String ett = mAct.getString(ValidityType.Permanent.labelRes);
                timeView.setText(ett);
            }
            else if (data.endDate == 1)
            {//One Time
                timeView.setText(mAct.getString(ValidityType.OneTime.labelRes));
            }
            else
            {
                String timed = String.format("%1$s ~ %2$s",
                        DateFormat.format("yyyy-MM-dd HH:mm", data.startDate),
                        DateFormat.format("yyyy-MM-dd HH:mm", data.endDate));
                timeView.setText(timed);
            }
            //status
            UserStatus keyStatus = UserStatus.fromCode(data.keyStatus);
            // When fromCode yields null, this bind does not set the status text or color.
            if (keyStatus != null)
            {
                // Permanent keys are always valid. One-time keys count as valid until more than
                // 3,600,000 ms (one hour) has passed since startDate. Any other key is valid when
                // DateUtils.isInPeriod accepts its period.
                boolean isValid = (data.endDate == 0) ||
                        (data.endDate == 1 && (System.currentTimeMillis() - data.startDate) <= 1000 * 60 * 60)||
                        DateUtils.isInPeriod(data.startDate,data.endDate);
                // Only a Normal key is relabeled. For example, a Normal timed key whose period
                // DateUtils.isInPeriod rejects shows the invalid string. A key with any other
                // status keeps its own label but still turns red when isValid is false.
                boolean showInvalid = keyStatus == UserStatus.Normal && !isValid;
                if (showInvalid) statusView.setText(StringIds.SC_ttlInvalid);
                else statusView.setText(mAct.getText(keyStatus.labelRes));
                // The color follows isValid alone, not the status: txt_content when valid, the
                // platform holo red otherwise.
                statusView.setTextColor(mAct.getResources().getColor(isValid ?
                        ColorIds.txt_content : android.R.color.holo_red_light));
            }
        }

        @Override
        public void onClick(View v)
        {
            // Opens the detail screen for the key bound to this holder at tap time.
            ATTLKeyDetail.start(mAct,data);
        }

        @Override
        public boolean onLongClick(View v)
        {
            // Three steps run in order: the delete menu item, then a confirm dialog naming the
            // key's remarks, then the API call. Nothing is sent until the user confirms in the
            // dialog.
            DMenuBU.obtain(mAct).texts(mAct.getString(StringIds.HX_delete)).callback(
                    (p,t )->{
                        DialogPool.Confirm(mAct, getString(StringIds.SC_ttlockKeyDeleteConfirmHint,data.remarks),
                                (dialog1, which) ->
                        {
                            ((BaseActivity) mAct).API_REQUEST(LockApiFactory.getApi()
                                    .deleteKey(mAct,data.devid,data.keyId)
                                    .filter(r -> {
                                        // The filter predicate always returns true, so it works as
                                        // the success handler for each emitted response. setResult
                                        // makes the activity return RESULT_OK to whoever started
                                        // it.
                                        mAct.setResult(Activity.RESULT_OK);
                                        // The row is removed by index, so this relies on the list
                                        // not having shifted since the long press captured
                                        // position.
                                        mAdapter.remove(position);
                                        return true;
                                    })
                            );

                        });
                    }).show();
            // Returning true consumes the long press, so onClick does not also fire.
            return true;
        }
    }
}
