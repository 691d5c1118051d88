/*
 * Holds a shared link with a description, the poster's id, name and image, an id and a creation
 * time. Fields are package-private with no setters, so only code in this package or reflection can
 * fill them.
 */
package com.solmefen.teenfashion.ui.utils;

public class Link {
    String link , userId , username , userimg , descrition , id;
    long createdAt;

    public String getLink() {
        return link;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserimg() {
        return userimg;
    }

    public String getDescrition() {
        return descrition;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }
}
