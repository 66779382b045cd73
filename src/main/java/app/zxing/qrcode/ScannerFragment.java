/*
 * Runs a ZXing camera scanner view and hands each decoded result to a registered callback after
 * playing the default notification sound. Flash, autofocus, the chosen format indexes and the
 * camera id are kept in fields. onCreateView restores them from saved state, and onResume applies
 * them to the view after starting the camera. onSaveInstanceState writes them back under the same
 * keys. An options menu item toggles the flash while scanning.
 */
package app.zxing.qrcode;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.cyrato.ammeter.R;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerFragment extends Fragment implements ZXingScannerView.ResultHandler {

    /**
     * This view is created in onCreateView. onPause, onResume and the flash item all use it
     * without a null check.
     */
    ZXingScannerView scannerView;

    private boolean flashOn = false;
    private boolean autoFocus;
    /**
     * Holds indexes into ZXingScannerView.ALL_FORMATS, not the formats themselves. Null means
     * nothing has been chosen yet.
     */
    private ArrayList<Integer> formats = null;
    /**
     * Passed as is to startCamera. The value -1 is the default when nothing was saved.
     */
    private int cameraId = -1;
    private ScanCallback callback;

    private MenuItem flashItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.m_qrcode_scanner, menu);
        flashItem = menu.findItem(R.id._m_flash);
        flashItem.setChecked(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id._m_flash:
                // Flips the stored check state. The title then names the next action, so a checked
                // item (flash on) shows the flash-off label.
                boolean checked = !flashItem.isChecked();
                flashItem.setChecked(checked);
                flashOn = checked;
                scannerView.setFlash(checked);
                flashItem.setTitle(checked ? R.string._QR_flashOff : R.string._QR_flashOn);
                break;
        }
        // Returns the superclass value, which is false for a plain Fragment, even after handling
        // the flash toggle.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scannerView = new ZXingScannerView(getActivity());
        // Missing keys fall back to the same defaults as a fresh start: flash off, autofocus on,
        // no formats and camera -1.
        if (savedInstanceState != null) {
            flashOn = savedInstanceState.getBoolean("FLASH_STATE", false);
            autoFocus = savedInstanceState.getBoolean("AUTO_FOCUS_STATE", true);
            formats = savedInstanceState.getIntegerArrayList("SELECTED_FORMATS");
            cameraId = savedInstanceState.getInt("CAMERA_ID", -1);
        } else {
            flashOn = false;
            autoFocus = true;
            formats = null;
            cameraId = -1;
        }

        // This runs after scannerView is assigned, so the chosen formats reach the new view.
        updateFormats();

        return scannerView;
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        // The camera starts before flash and autofocus are set on every resume. This re-applies
        // restored or toggled settings, because onPause stops the camera.
        scannerView.startCamera(cameraId);
        scannerView.setFlash(flashOn);
        scannerView.setAutoFocus(autoFocus);
    }

    /**
     * Turns the stored indexes into BarcodeFormat values for the view. Every saved index must be
     * below ALL_FORMATS.size().
     */
    public void updateFormats() {
        List<BarcodeFormat> formats = new ArrayList<>();
        // A null or empty selection means every format, so the list is filled with every index of
        // ZXingScannerView.ALL_FORMATS. For example, a size of 3 gives [0, 1, 2].
        if (this.formats == null || this.formats.isEmpty()) {
            this.formats = new ArrayList<>();
            for (int i = 0; i < ZXingScannerView.ALL_FORMATS.size(); i++) {
                this.formats.add(i);
            }
        }
        // For example, indexes [0, 2] pick the first and third entries of ALL_FORMATS, in that
        // order.
        for (int index : this.formats) {
            formats.add(ZXingScannerView.ALL_FORMATS.get(index));
        }
        // The method is public and may run before onCreateView. In that case only the index list
        // is filled.
        if (scannerView != null) {
            scannerView.setFormats(formats);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putBoolean("FLASH_STATE", flashOn);
        state.putBoolean("AUTO_FOCUS_STATE", autoFocus);
        // After onCreateView has run updateFormats, this list is filled, never null.
        state.putIntegerArrayList("SELECTED_FORMATS", formats);
        state.putInt("CAMERA_ID", cameraId);
    }

    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleResult(Result rawResult) {
        // Failures such as a null ringtone are caught and printed, so the callback below still
        // runs.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(getActivity().getApplicationContext(), notification);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no callback set, the result is dropped after the sound plays.
        if (callback != null) {
            callback.onScanResult(rawResult);
        }
    }

}
