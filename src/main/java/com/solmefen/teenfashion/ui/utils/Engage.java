/*
 * Record of an engagement with an image: the image id, a creation time and a key, exposed
 * read-only.
 */
package com.solmefen.teenfashion.ui.utils;

public class Engage {
    String imageId;
    long createdAt;
    String key;

    public String getImageId() {
        return imageId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getKey() {
        return key;
    }
}
