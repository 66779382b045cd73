/*
 * Turns a Bitmap into a compressed byte array with a fixed CompressFormat and quality, which
 * default to JPEG at 100. Method a takes the bitmap from the resource, compresses it into an
 * in-memory stream, calls d on the resource and wraps the bytes in b_2.
 */
package bitmap;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import app.options.h_2;

import n1.v_2;

import v1.b_2;

import bitmap.e_2;

public class BitmapEncoder implements e_2<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapEncoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapEncoder(Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Override
    public v_2<byte[]> a(v_2<Bitmap> resource, h_2 options) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap bitmap = resource.get();
        bitmap.compress(this.format, this.quality, out);
        resource.d();
        return new b_2(out.toByteArray());
    }
}
