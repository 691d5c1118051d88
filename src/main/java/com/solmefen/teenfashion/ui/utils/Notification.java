/*
 * Holds one notification: id, url, type, creation time, the acting user's id and name, a key and a
 * status flag, all read-only through getters.
 */
package com.solmefen.teenfashion.ui.utils;

public class Notification {
    String id , url , type;
    long createdAt;
    String userid , username , key;
    /**
     * A boolean that stays false until something sets it.
     */
    boolean status;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getKey() {
        return key;
    }

    public boolean getStatus() {
        return status;
    }
}
