package com.solmefen.teenfashion.ui.lib;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

/**
 * Hears of each child as the database reports it, there at first or added later; the lists that
 * use it only grow.
 */
public abstract class ChildAddedListener implements ChildEventListener {

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {

    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {

    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
