/*
 * Stand-in for the Firebase client's ValueEventListener (see Firebase).
 */
package com.firebase.client;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(FirebaseError firebaseError);
}
