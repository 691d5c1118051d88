/*
 * Pairs a tag id with a url, read through two getters.
 */
package com.solmefen.teenfashion.ui.utils;

public class Tags {
    String id , url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
