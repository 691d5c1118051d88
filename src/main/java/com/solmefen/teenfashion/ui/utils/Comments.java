/*
 * Holds one comment's text, its author's id, name and image, and a creation time, all read through
 * getters only; no setter or constructor is declared.
 */
package com.solmefen.teenfashion.ui.utils;

public class Comments {
    String comment , userId , username , userimg;
    /**
     * A long timestamp that stays 0 if nothing fills it.
     */
    long createdAt;

    public String getComment() {
        return comment;
    }

    public String getUserId() {
        return userId;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getUsername() {
        return username;
    }

    public String getUserimg() {
        return userimg;
    }
}
