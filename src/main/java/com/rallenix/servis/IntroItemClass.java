/*
 * Pairs an image resource ID with a display name; it is a plain value holder with getters and
 * setters for both fields.
 */
package com.rallenix.servis;

public class IntroItemClass {
    int ImageId;
    String nameItem;

    public IntroItemClass(int imageId, String nameItem) {
        this.ImageId = imageId;
        this.nameItem = nameItem;
    }

    public int getImageId() {
        return ImageId;
    }

    public void setImageId(int imageId) {
        ImageId = imageId;
    }

    public String getNameItem() {
        return nameItem;
    }

    public void setNameItem(String nameItem) {
        this.nameItem = nameItem;
    }
}
