package rose.android.jlib.kit.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Compressed copies of images, kept in one cache folder that clearDir empties.
 */
public class BmpBox {

    private static File dir(Context context) {
        File dir = new File(context.getCacheDir(), "bmpbox");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * Writes a JPEG copy of the image at the given quality (0-100) and returns its path. An image
     * that cannot be decoded or written gives back the original path.
     */
    public static String byQuality(Context context, String path, int quality) {
        Bitmap bmp = BitmapFactory.decodeFile(path);
        if (bmp == null) return path;
        File out = new File(dir(context), System.currentTimeMillis() + "_" + new File(path).getName() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        } finally {
            bmp.recycle();
        }
    }

    public static void clearDir(Context context) {
        File[] files = dir(context).listFiles();
        if (files == null) return;
        for (File f : files) f.delete();
    }
}
