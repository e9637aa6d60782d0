// Stands in for Firebase's DatabaseError; the stand-in database never fails a read.
package com.google.firebase.database;

public class DatabaseError {
}
