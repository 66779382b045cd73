/*
 * Derives a display name and a storage path for a house image.
 */
package app.request2;

public class ThumbnailPath {

    private String thumbnail;
    private String path;

    public ThumbnailPath() {
    }

    public ThumbnailPath(String houseId, String fileName) {
        this(houseId, fileName, true);
    }

    public ThumbnailPath(String houseId, String fileName, boolean isThumbnail) {
        // For example, house "h" and file "a.jpg" give thumbnail "a.jpgthumbnail" and path
        // "files/housethumbnails/h/a.jpg". With isThumbnail false they give "a.jpg" and
        // "files/house/h/a.jpg".
        thumbnail = isThumbnail ? (fileName + "thumbnail") : fileName;
        path = String.format(isThumbnail ?
                "files/housethumbnails/%s/%s" : "files/house/%s/%s", houseId, fileName);
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPath() {
        return path;
    }

}
