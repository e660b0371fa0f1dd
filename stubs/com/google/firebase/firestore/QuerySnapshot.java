// Stand-in for Firebase Firestore, which is not available here: the documents a collection get()
// read from the local JSON store, in the store's order. They never come from a cache.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;
    private final SnapshotMetadata metadata = new SnapshotMetadata(false);

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
