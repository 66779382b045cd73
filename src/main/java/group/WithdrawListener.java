/*
 * Listener with one method taking a WithdrawDTO and the withdraw Button.
 */
package group;

import android.widget.Button;

import com.cyrato.ammeter.http.dto.WithdrawDTO;

public interface WithdrawListener {
    void onWithdraw(WithdrawDTO withdrawDTO, Button btnWithdraw);
}
