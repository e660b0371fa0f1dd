// Stand-in for Firebase Firestore, which is not available here: where a snapshot's data came from.
package com.google.firebase.firestore;

public class SnapshotMetadata {
    private final boolean fromCache;

    SnapshotMetadata(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isFromCache() {
        return fromCache;
    }
}
