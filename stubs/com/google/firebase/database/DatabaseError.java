// Stand-in for Firebase Realtime Database's error (the client isn't served here); the local tree never fails.
package com.google.firebase.database;

public class DatabaseError {
}
