package picker;

import java.util.EnumSet;
import java.util.Set;

/**
 * The kinds of files ImagePicker may offer. Only images are asked for in this app.
 */
public enum MimeTypes {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/bmp"),
    WEBP("image/webp");

    public final String mimeType;

    MimeTypes(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Every image type. */
    public static Set<MimeTypes> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }
}
