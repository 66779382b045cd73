/*
 * Derives a house image's name and server path from an owner id and an image name.
 */
package com.cyrato.ammeter.request.body;

public class HouseThumbnail {

    private String thumbnailName;
    private String thumbnailPath;

    public HouseThumbnail() {
    }

    public String getThumbnailName() {
        return thumbnailName;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public HouseThumbnail(String ownerId, String imageName) {
        this(ownerId, imageName, true);
    }

    public HouseThumbnail(String ownerId, String imageName, boolean thumbnail) {
        // Example: owner "u1", image "a.jpg", thumbnail true gives name "a.jpgthumbnail" and path
        // "files/housethumbnails/u1/a.jpg"; with false, name "a.jpg" and path
        // "files/house/u1/a.jpg".
        thumbnailName = thumbnail ? imageName + "thumbnail": imageName;
        thumbnailPath = String.format(thumbnail ? "files/housethumbnails/%s/%s" : "files/house/%s/%s", ownerId, imageName);
    }
}
