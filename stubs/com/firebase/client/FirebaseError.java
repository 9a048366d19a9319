/*
 * Stand-in for the Firebase client's FirebaseError (see Firebase), which never reports one.
 */
package com.firebase.client;

public class FirebaseError {
}
