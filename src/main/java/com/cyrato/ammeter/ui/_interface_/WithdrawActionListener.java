/*
 * Receives a withdraw record together with a Button passed by the caller.
 */
package com.cyrato.ammeter.ui._interface_;

import android.widget.Button;

import com.cyrato.ammeter.http.dto.WithdrawDTO;

public interface WithdrawActionListener {
    void onWithdrawAction(WithdrawDTO withdraw, Button btn);
}
