/*
 * Lists authorizations as rows that show the other party's id and nickname. Tapping a row opens
 * the authorization detail screen for that item. Tapping the delete icon asks for confirmation,
 * and only the positive answer sends a delete request for the item's Uuid. The row leaves the
 * adapter only after that request reports success.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.PermissionDTO;
import com.cyrato.ammeter.ui.activity.authorization.AAuthorizationDetail;

import app.ammeter.util.UserSession;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.api2.HttpEngine;
import app.api2.LoadingCallback;

import app.request2.DeleteItemRequest;

import com.cyrato.ammeter.http.response.PlainResponseC;

public class ApAuthorizationMgr extends ApBase<ApAuthorizationMgr.VhAuthorizationMgr, PermissionDTO> {

    public ApAuthorizationMgr(Activity activity, RecyclerView rv) {
        super(activity, rv);
    }

    @Override
    public VhAuthorizationMgr getVh(Activity activity) {
        return new VhAuthorizationMgr(this);
    }

    public class VhAuthorizationMgr extends VhBase<PermissionDTO> implements View.OnClickListener {
        @BindView(R.id._tv_authorizationInfo)
        TextView _tv_authorizationInfo;

        @BindView(R.id._iv_delete)
        ImageView _iv_delete;

        public <Ap extends ApBase> VhAuthorizationMgr(Ap adapter) {
            super(adapter, R.layout.ir_authorization_mgr);

            itemView.setOnClickListener(this);
        }

        @OnClick(R.id._iv_delete)
        public void _iv_delete() {
            new AlertDialog.Builder(mAct)
                    .setTitle(R.string.AM_prompt)
                    .setMessage(R.string.AM_authorizationDeleteConfirm)
                    .setNegativeButton(R.string.AM_cancel, null)
                    .setPositiveButton(R.string.AM_deleteNow, this::confirmDelete)
                    .show();
        }

        @Override
        public void bind(PermissionDTO bean, int index) {
            super.bind(bean, index);
            // The current user's id decides which side of the authorization the row shows.
            String currentAccount = UserSession.getCurrentUser().getUserId();

            // Show the other party of the authorization: the user if we are the manager, else the manager
            String userName = bean.User == null ? "" : bean.User.Nick;
            // If the current user id equals getManager(), the row shows getUserId(); otherwise it
            // shows the manager.
            String phone = currentAccount.equals(bean.getManager()) ? bean.getUserId() : bean.getManager();
            // With no nickname, or a nickname equal to the shown id, only the id is printed.
            // Otherwise the text reads id(nick): for shown id u1 and nick Ann it becomes u1(Ann).
            if (TextUtils.isEmpty(userName) || TextUtils.equals(userName, phone)) {
                _tv_authorizationInfo.setText(String.format("%s", phone));
            } else {
                _tv_authorizationInfo.setText(String.format("%s(%s)", phone, userName));
            }

            _iv_delete.setTag(bean);
            itemView.setTag(bean);
        }

        /**
         * Runs from the dialog's positive button and deletes the bound item by its Uuid. On
         * success, super.onSuccess runs first, then the row at this holder's position is removed
         * from the adapter.
         */
        private void confirmDelete(DialogInterface dialog, int which) {
            HttpEngine.execute(new DeleteItemRequest(data.getUuid()), new LoadingCallback<PlainResponseC>(mAct) {
                @Override
                public void onSuccess(PlainResponseC resp) {
                    super.onSuccess(resp);
                    mAdapter.remove(position);
                }
            });
        }

        @Override
        public void onClick(View v) {
            AAuthorizationDetail.start(mAct, data);
        }
    }
}
