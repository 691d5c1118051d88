/*
 * Describes one image with its author, note, links, id and two counters. Its fields are public, so
 * code anywhere can write them directly as well as through the getters.
 */
package com.solmefen.teenfashion.ui.utils;

public class Images{
    public String author , note , original_link , url;
    public String id , author_img;
    /**
     * Both counters start at 0 until assigned.
     */
    public long likes , count;

    public String getAuthor() {
        return author;
    }

    public String getNote() {
        return note;
    }

    public String getOriginal_link() {
        return original_link;
    }

    public String getUrl() {
        return url;
    }

    public long getLikes() {
        return likes;
    }

    public String getId() {
        return id;
    }

    public String getAuthor_img() {
        return author_img;
    }

    public long getCount() {
        return count;
    }

    /**
     * The only setter on this class, so count is the single field meant to change after it is
     * filled.
     */
    public void setCount(long count) {
        this.count = count;
    }
}
