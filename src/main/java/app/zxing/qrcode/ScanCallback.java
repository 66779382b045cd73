/*
 * Receives the decoded ZXing result from ScannerFragment once a code is read.
 */
package app.zxing.qrcode;

import com.google.zxing.Result;

public interface ScanCallback {

    void onScanResult(Result rs);

}
