/*
 * Builds a user record in a map as setters are called and writes it to user/<id> in Firebase. Each
 * setter except setId and setPlayerId also puts its value under a fixed key. save replaces the
 * whole node with the map plus server-side createdAt and updatedAt, and update merges the map with
 * a fresh updatedAt. setId must be called before either write.
 */
package com.solmefen.teenfashion.ui.lib;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;
import java.util.Map;

public class Users {

    FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference myRef = database.getReference(Helper.user);

    String playerId;
    String emailId;
    String name;
    String purl;
    boolean likeN;
    boolean linkN;
    boolean commentN;

    String id;
    /**
     * Pending values, keyed as they are stored; entries stay after a write, so later calls send
     * them again.
     */
    Map<String,Object> childUpdates = new HashMap<>();

    public void save()
    {
        childUpdates.put("createdAt", ServerValue.TIMESTAMP);
        childUpdates.put("updatedAt", ServerValue.TIMESTAMP);
        // setValue overwrites the node, dropping any stored keys that are absent from the map.
        myRef.child(id).setValue(childUpdates);
    }

    /**
     * updateChildren merges, touching only the keys in the map, so the stored createdAt stays.
     */
    public void update()
    {
        childUpdates.put("updatedAt", ServerValue.TIMESTAMP);
        myRef.child(id).updateChildren(childUpdates);
    }


    public void setName(String name) {
        childUpdates.put("name",name);
        this.name = name;
    }

    public void setPurl(String purl) {
        childUpdates.put("purl",purl);

        this.purl = purl;
    }

    public void setEmailId(String emailId) {

        childUpdates.put("emailId",emailId);

        this.emailId = emailId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * playerId is kept on the object only and never enters childUpdates.
     */
    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setLinkN(boolean linkN) {
        childUpdates.put("link_notification",linkN);

        this.linkN = linkN;
    }

    public void setCommentN(boolean commentN) {
        childUpdates.put("comment_notification",commentN);

        this.commentN = commentN;
    }

    public void setLikeN(boolean likeN) {
        childUpdates.put("like_notification",likeN);

        this.likeN = likeN;
    }

}
