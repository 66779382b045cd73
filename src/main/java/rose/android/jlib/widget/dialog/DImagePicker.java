package rose.android.jlib.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.R;

/**
 * Asks whether to take a photo or pick images from the album.
 * A photo is written to a file in the cache dir (handed to the camera through the FileProvider
 * authority) and its path goes to cameraCallback. Album picks come back through the activity's
 * onActivityResult: pass them to onActivityResult / onActivityResult4OneImg, which copy the
 * picked images into the cache dir and return the file paths.
 */
public class DImagePicker {

    /** Request code of the album pick. */
    public static final int REQUEST_ALBUM = 5001;
    /** Request code of the camera (and of its permission request). */
    public static final int REQUEST_CAMERA = 5002;

    public interface CameraCallback {
        void onCaptured(String path);
    }

    /** The picker that started the camera, waiting for its result. */
    private static DImagePicker sPending;

    private final Activity act;
    private CameraCallback cameraCallback;
    private String fileProvider;
    private boolean multiSelect;
    private String photoPath;

    private DImagePicker(Activity act) {
        this.act = act;
    }

    public static DImagePicker obtain(Activity act) {
        return new DImagePicker(act);
    }

    public DImagePicker cameraCallback(CameraCallback callback) {
        this.cameraCallback = callback;
        return this;
    }

    /** FileProvider authority through which the camera writes the photo. */
    public DImagePicker fileProvider(String authority) {
        this.fileProvider = authority;
        return this;
    }

    public DImagePicker multiSelect(boolean multi) {
        this.multiSelect = multi;
        return this;
    }

    public AlertDialog show() {
        String[] items = {act.getString(R.string.HX_takePhoto), act.getString(R.string.HX_chooseFromAlbum)};
        AlertDialog dlg = new AlertDialog.Builder(act)
                .setItems(items, (d, which) -> {
                    if (which == 0) openCamera();
                    else openAlbum();
                })
                .setNegativeButton(R.string.HX_cancel, null)
                .create();
        dlg.show();
        return dlg;
    }

    private void openCamera() {
        if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(act, R.string.HX_cameraPermissionNotGranted, Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        File photo = new File(act.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
        Uri out = TextUtils.isEmpty(fileProvider) ? Uri.fromFile(photo) : FileProvider.getUriForFile(act, fileProvider, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        photoPath = photo.getAbsolutePath();
        sPending = this;
        act.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiSelect);
        act.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Handles a result of the picker: a finished photo goes to its cameraCallback (and is not
     * returned); album picks are returned as file paths. Other results give an empty list.
     */
    public static List<String> onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        List<String> paths = new ArrayList<>();
        if (requestCode == REQUEST_CAMERA) {
            DImagePicker p = sPending;
            sPending = null;
            if (resultCode == Activity.RESULT_OK && p != null && p.cameraCallback != null && new File(p.photoPath).exists()) {
                p.cameraCallback.onCaptured(p.photoPath);
            }
            return paths;
        }
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || data == null) return paths;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = copyToCache(act, uri);
            if (path != null) paths.add(path);
        }
        return paths;
    }

    /** As onActivityResult, for a single image: its path, or null. */
    public static String onActivityResult4OneImg(Activity act, int requestCode, int resultCode, Intent data) {
        List<String> paths = onActivityResult(act, requestCode, resultCode, data);
        return paths.isEmpty() ? null : paths.get(0);
    }

    private static String copyToCache(Activity act, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File dst = new File(act.getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
        try (InputStream in = act.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dst)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return dst.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
