// Stand-in for Firebase Firestore, which is not available here: one document of a query result.
package com.google.firebase.firestore;

import org.json.JSONObject;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(JSONObject data) {
        super(data);
    }
}
