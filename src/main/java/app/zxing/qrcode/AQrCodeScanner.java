/*
 * Hosts a ScannerFragment under a top bar and returns the decoded text to the caller as the
 * "qrcode" extra with RESULT_OK. start stores the request code in a static field, and relaunch
 * reuses that value. After a granted permission the activity starts a fresh copy of itself, then
 * passes that copy's result and data back to its own caller before finishing.
 */
package app.zxing.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.bar.TopBar;

public class AQrCodeScanner extends AppCompatActivity {

    /**
     * This field is shared by every instance. start overwrites it and relaunch reads the last
     * value, so 1111 applies only if start was never called.
     */
    private static int requestCode = 1111;

    public static void start(Activity act, int requestCode) {
        AQrCodeScanner.requestCode = requestCode;
        act.startActivityForResult(new Intent(act, AQrCodeScanner.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_qrcode_scanner);

        TopBar topBar = findViewById(rose.android.jlib.R.id._topb_);
        setSupportActionBar(topBar._tb_);
        topBar.navigation(rose.android.jlib.R.mipmap.i_back, v -> finish());

        ScannerFragment scannerFragment = new ScannerFragment();
        // A single decode ends the screen: the text becomes the result and the activity closes.
        scannerFragment.setCallback(rs -> {
            Intent data = new Intent();
            data.putExtra("qrcode", rs.getText());
            setResult(RESULT_OK, data);
            finish();
        });

        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
        fragTransaction.replace(R.id._fra_qrScanner, scannerFragment);
        fragTransaction.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant is checked. An empty array counts as denied, which shows a toast
        // and finishes with no result set, so the caller sees the default cancel.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            relaunch();
        } else {
            Toast.makeText(this, rose.android.jlib.R.string.HX_cameraPermissionNotGranted, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void relaunch() {
        Intent intent = new Intent(this, AQrCodeScanner.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards whatever the relaunched copy returned, including a cancel with null data, so
        // the first caller gets that same outcome.
        setResult(resultCode, data);
        finish();
    }

}
