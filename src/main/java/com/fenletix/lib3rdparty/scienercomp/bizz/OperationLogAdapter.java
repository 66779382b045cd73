/*
 * Lists lock operation log entries, each with an operation label and one line holding the
 * timestamp, the unlock-type label and the result label. The operation label uses the log's own
 * title when it differs from keyboardPwd. Otherwise it shows the passcode, tagged as the admin
 * passcode when it matches the keyword from setKeyword. The status column of the shared row layout
 * is hidden for these rows.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenletix.lib3rdparty.scienercomp.model.TTLockOperationLog;

import app.codes.ResultType;
import app.codes.UnlockType;
import app.format.LayoutIds;
import app.format.ResourceIds;
import app.format.StringIds;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class OperationLogAdapter extends ApBase<OperationLogAdapter.OperationLogViewHolder, TTLockOperationLog>
{
    /**
     * bind compares each row's keyboardPwd against this to find the admin passcode. It is null
     * until setKeyword is called. bind only checks non-empty passcodes, so a null keyword never
     * matches.
     */
    private String keyword;


    public OperationLogAdapter(@NonNull Activity activity, @NonNull RecyclerView recyclerView)
    {
        super(activity, recyclerView);
    }


    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }


    boolean isAdminPassword(String input)
    {
        // TextUtils.equals accepts nulls and counts two nulls as equal.
        return TextUtils.equals(input, keyword);
    }

    @Override
    public OperationLogViewHolder getVh(Activity activity)
    {
        return new OperationLogViewHolder(this);
    }

    public class OperationLogViewHolder extends VhBase<TTLockOperationLog>
    {
        private final TextView nameView = itemView.findViewById(ResourceIds._tv_name);
        private final TextView timeView = itemView.findViewById(ResourceIds._tv_addTimeAndExtra);
        private final TextView statusView = itemView.findViewById(ResourceIds._tv_status);


        public <Ap extends ApBase> OperationLogViewHolder(@NonNull Ap apBase)
        {
            super(apBase, LayoutIds.ir_lock_item);
            // Hidden once when the holder is created; bind never shows it again.
            statusView.setVisibility(View.GONE);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void bind(TTLockOperationLog data, int position)
        {
            super.bind(data, position);
            String operateInfo = data.getOperationTitle();
            UnlockType type = UnlockType.fromCode(data.recordType);
            // An unmapped recordType gives empty type text, which leaves two spaces between the
            // date and the result in the time line.
            String typText = type != null ? mAct.getString(type.labelRes) : "";

            String operation = "--";
            // With keyboardPwd "1234": a title "Door" gives "Door(1234)". An empty title, or a
            // title equal to "1234", gives "admin label(1234)" when the keyword is "1234" and
            // "--(1234)" otherwise. An empty title with an empty passcode keeps "--".
            if (!TextUtils.isEmpty(operateInfo) && !TextUtils.equals(operateInfo, data.keyboardPwd))
            {
                operation = String.format("%1$s(%2$s)", operateInfo, data.keyboardPwd);
            }
            else
            {
                if (!TextUtils.isEmpty(data.keyboardPwd) && ((OperationLogAdapter) mAdapter).isAdminPassword(data.keyboardPwd))
                {
                    operation = String.format("%1$s(%2$s)", mAct.getString(StringIds.SC_ttlockAdminPass), data.keyboardPwd);
                }
                else if (!TextUtils.isEmpty(data.keyboardPwd))
                {
                    operation = String.format("%1$s(%2$s)", "--", data.keyboardPwd);
                }
            }
            nameView.setText(operation);

            // The line is "yyyy-MM-dd HH:mm:ss", the type text and the result label separated by
            // single spaces. The result label comes from mapping success through ResultType.
            timeView.setText(String.format("%1$s %2$s %3$s",
                    DateFormat.format("yyyy-MM-dd HH:mm:ss", data.lockDate),
                    typText,
                    mAct.getString(ResultType.fromCode(data.success).labelRes)));

        }
    }
}
