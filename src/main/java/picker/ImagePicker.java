package picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.loader.ImageLoader2;

/**
 * Picks images from the gallery for an activity: built with from(activity), started with
 * forResult(requestCode); the activity's onActivityResult hands the result Intent to
 * getResultPaths, which gives the picked images as file paths (content the picker hands over is
 * copied into the app's cache dir first). The system document picker shows the images, so the
 * display options (countable, orientation, thumbnail scale, image engine) are only kept.
 */
public final class ImagePicker {

    /** Context of the last pick, used to read the picked content in getResultPaths. */
    private static Context sContext;

    private final Activity activity;
    private Set<MimeTypes> mimeTypes;
    private boolean countable;
    private int maxSelectable = 1;
    private int orientation = -1;
    private float thumbnailScale = 0.5f;
    private ImageLoader2 imageEngine;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker from(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker choose(Set<MimeTypes> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    /** Whether picked items show their pick order. */
    public ImagePicker countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    /** More than 1 allows picking several images. */
    public ImagePicker maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /** Screen orientation of the picker; -1 leaves it free. */
    public ImagePicker orientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public ImagePicker thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public ImagePicker imageEngine(ImageLoader2 engine) {
        this.imageEngine = engine;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (mimeTypes != null && !mimeTypes.isEmpty()) {
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeTypes t : mimeTypes) {
                types[i++] = t.mimeType;
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        sContext = activity.getApplicationContext();
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The picked images as file paths, in pick order; an empty list when nothing was picked.
     */
    public static List<String> getResultPaths(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = toFilePath(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String toFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (sContext == null) {
            return null;
        }
        File dst = new File(sContext.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = sContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dst)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return dst.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
