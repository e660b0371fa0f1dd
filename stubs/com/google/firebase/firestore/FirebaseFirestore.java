// Stand-in for Firebase Firestore, which is not available here: a small replacement that reads
// collections from a local JSON store instead of a server. The store's path is the setting
// "firestore.store" (a Java system property, default "stubs/firestore.json"); the file is one JSON
// object mapping each collection name to an array of documents (objects of fields).
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }
}
