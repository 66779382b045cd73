/*
 * Activity for choosing a server address to test against. A host and port typed by the user are
 * checked and appended to a selectable list. Confirming hands the selected address back to the
 * caller as the activity result and closes the screen. Long-clicking a row asks for confirmation
 * and then removes it. The list is restored from preferences under "serverAddrs4Test" in onCreate
 * and written back under the same key in onStop, and a separate button fires a terminal query
 * through the current AmmeterApi instance.
 */
package com.cyrato.ammeter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;

import api.AmmeterApi;

import com.alibaba.fastjson.JSON;

import java.util.List;

import rose.android.jlib.kit.data.SpHelper;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApSelectBase;

public class A4Test extends AppCompatActivity {

    private void addServer(TextInputEditText _tiet_serverHost, TextInputEditText _tiet_serverPort, View v) {
        String host = null != _tiet_serverHost.getText() ? _tiet_serverHost.getText().toString() : "";
        String port = null != _tiet_serverPort.getText() ? _tiet_serverPort.getText().toString() : "";
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(port) || !host.startsWith("http://") || !TextUtils.isDigitsOnly(port)) return;
        String serverAddr = host + ':' + port;
        serverAdapter.addData(serverAddr);
    }

    /**
     * Created in onCreate. It is read by onStop and by the row holders' removeServer, so it must
     * exist before either of them runs.
     */
    private ApServerInfo4Choose serverAdapter;

    /**
     * Nothing happens while no row is selected, whether singleSelected returns null or an empty
     * string. Otherwise the address goes back under "selectedServer" and the screen finishes.
     */
    private void confirmServerUse(View v) {
        String selectedServer = serverAdapter.singleSelected();
        if (TextUtils.isEmpty(selectedServer)) return;
        Intent data = new Intent();
        data.putExtra("selectedServer", selectedServer);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public static void start(Activity act) {
        // The caller's onActivityResult must compare its request code with 40961 and then read the
        // address with getSelectedServer.
        act.startActivityForResult(new Intent(act, A4Test.class), 40961);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_4_test);
        TextInputEditText _tiet_serverHost = (TextInputEditText) findViewById(R.id._tiet_serverHost);
        // Puts the cursor after any prefilled host text. A null Editable gives position 0.
        _tiet_serverHost.setSelection( null == _tiet_serverHost.getText() ? 0 : _tiet_serverHost.getText().length());
        TextInputEditText _tiet_serverPort = (TextInputEditText) findViewById(R.id._tiet_serverPort);
        findViewById(R.id._bt_addServer).setOnClickListener((View v) -> addServer(_tiet_serverHost, _tiet_serverPort, v));
        findViewById(R.id._bt_confirmServerUse).setOnClickListener((View v) -> confirmServerUse(v));
        RecyclerView _rv_serverAddrs = (RecyclerView) findViewById(R.id._rv_serverAddrs);
        serverAdapter = new ApServerInfo4Choose(this, _rv_serverAddrs);
        // Restores the list that onStop saved under the same preference key.
        List<String> serverAddrs = JSON.parseArray(SpHelper.get("serverAddrs4Test"), String.class);
        serverAdapter.setData(serverAddrs);

        findViewById(R.id._bt_test).setOnClickListener((View v) -> startTest(v));
    }

    @Override
    protected void onStop() {
        super.onStop();
        List<String> serverAddrs = serverAdapter.getData();
        // Saving is skipped when the list is empty. If every entry is deleted, the previously
        // stored list is left as it was and will load again on the next onCreate.
        if (null == serverAddrs || serverAddrs.isEmpty()) return;
        SpHelper.set("serverAddrs4Test", serverAddrs);
    }

    public static String getSelectedServer(Intent data) {
        // Reads the extra written by confirmServerUse. Intent.getStringExtra returns null when
        // that extra is absent.
        return data.getStringExtra("selectedServer");
    }

    private static void startTest(View v) {
        // The query is subscribed without any handlers, so its result is not used here.
        AmmeterApi.currentInstance().queryTerminalsFlag(true).subscribe();
    }

    /**
     * 已保存的服务器地址
     */
    class ApServerInfo4Choose extends ApSelectBase<A4Test.ApServerInfo4Choose.VhServerInfo, String> {

        ApServerInfo4Choose(Activity act, RecyclerView rv) {
            super(act, rv);
            // Passes 1 to selectMode. confirmServerUse reads the choice back through
            // singleSelected.
            selectMode(1);
        }


        @Override
        public A4Test.ApServerInfo4Choose.VhServerInfo getVh(Activity act) {
            // Each holder is given this adapter, which the holder reaches later as mAdapter for
            // binding and clicks.
            return new A4Test.ApServerInfo4Choose.VhServerInfo(this);
        }


        /**
         * Row holder: shows the address and the select mark. A click selects the row, and a long
         * click asks before deleting it.
         */
        class VhServerInfo extends VhBase<String> implements View.OnClickListener, View.OnLongClickListener {

            @BindView(R.id._tv_info)
            TextView _tv_info;

            @BindView(R.id._iv_select)
            ImageView _iv_select;

            <Ap extends ApBase> VhServerInfo(Ap adapter) {
                super(adapter, R.layout.ir_single_choose);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }

            /**
             * Uses the data and position recorded by the last bind. The row is dropped from the
             * selection first and then removed from the list.
             */
            private void removeServer(DialogInterface dialog, int which) {
                serverAdapter.removeSelected(data, position);
                serverAdapter.remove(position);
            }


            @Override
            public void bind(String data, int position) {
                // super.bind must run first, because it records the data and position that the
                // click and removal handlers use later.
                super.bind(data, position);
                _tv_info.setText(data);
                boolean isSelected = ((ApServerInfo4Choose) mAdapter).selected(data, position);
                // INVISIBLE keeps the mark's space in the row, so the text does not shift when the
                // selection changes.
                _iv_select.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public boolean onLongClick(View v) {
                // The dialog shows the address being deleted. Returning true consumes the long
                // press, so no click follows it.
                new AlertDialog.Builder(mAct)
                        .setTitle(R.string.HX_delete)
                        .setMessage((CharSequence)data)
                        .setPositiveButton(R.string.HX_confirm, this::removeServer)
                        .setNegativeButton(R.string.HX_cancel, null)
                        .show();
                return true;
            }


            /**
             * Passes the row's current data and position to the adapter, which manages the
             * selection state.
             */
            @Override
            public void onClick(View v) {
                ((ApServerInfo4Choose) mAdapter).click(data, position);
            }
        }
    }
}
