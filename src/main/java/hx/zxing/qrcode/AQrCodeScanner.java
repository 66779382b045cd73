/*
 * Hosts a ScannerFragment and returns the decoded text to the caller as the "qrcode" extra with
 * RESULT_OK. Pressing back finishes without setting a result. launch stores the caller's request
 * code in a static field, which startScan reuses when a granted camera permission leads to
 * starting a nested scanner instance. onActivityResult passes that nested result through unchanged
 * and finishes, so the original caller still receives it. A denied permission shows a toast and
 * closes the screen.
 */
package hx.zxing.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.Result;
import com.cyrato.ammeter.R;

import androidx.appcompat.app.AppCompatActivity;

import rose.android.jlib.widget.bar.TopBar;

import app.zxing.qrcode.ScannerFragment;

public class AQrCodeScanner extends AppCompatActivity
{
    private boolean     scannerReady = false;
    /**
     * Static, so the code set by launch is shared by every instance, including ones started by
     * startScan.
     */
    private static int  requestCode  = 1111;

    private void startScan() {
        Intent intent = new Intent(this, AQrCodeScanner.class);
        startActivityForResult(intent, requestCode);
    }

    public static void launch(Activity activity, int requestCode) {
        AQrCodeScanner.requestCode = requestCode;
        Intent intent = new Intent(activity, AQrCodeScanner.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies the nested scanner's result code and data to this activity's own caller before
        // closing.
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.a_qrcode_scanner);

        TopBar topBar = findViewById(rose.android.jlib.R.id._topb_);
        setSupportActionBar(topBar._tb_);
        topBar.navigation(rose.android.jlib.R.mipmap.i_back, this::onBackClick);

        scannerReady = true;

        ScannerFragment scanFragment = new ScannerFragment();
        scanFragment.setCallback(this::onScanned);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id._fra_qrScanner, scanFragment)
                .commit();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array, which Android passes when the request is interrupted, is
        // treated as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            Toast.makeText(this, rose.android.jlib.R.string.HX_cameraPermissionNotGranted, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The scanned text is returned under the key "qrcode". The screen closes after the first
     * result.
     */
    private void onScanned(Result result) {
        Intent intent = new Intent();
        intent.putExtra("qrcode", result.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
