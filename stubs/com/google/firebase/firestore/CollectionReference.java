// Stand-in for Firebase Firestore, which is not available here: get() reads the collection's
// documents from the local JSON store named by the "firestore.store" setting (see FirebaseFirestore).
// The task fails when the store can't be read; a collection the store lacks gives an empty result.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public Task<QuerySnapshot> get() {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        String store = System.getProperty("firestore.store", "stubs/firestore.json");
        try {
            JSONObject collections = new JSONObject(new String(Files.readAllBytes(Paths.get(store)), StandardCharsets.UTF_8));
            JSONArray documents = collections.optJSONArray(path);
            List<QueryDocumentSnapshot> snapshots = new ArrayList<>();
            for (int i = 0; documents != null && i < documents.length(); i++) {
                snapshots.add(new QueryDocumentSnapshot(documents.getJSONObject(i)));
            }
            source.setResult(new QuerySnapshot(snapshots));
        } catch (IOException | JSONException e) {
            source.setException(new Exception("Cannot read the store " + store + ": " + e, e));
        }
        return source.getTask();
    }
}
