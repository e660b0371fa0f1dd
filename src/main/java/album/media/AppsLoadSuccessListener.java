/*
 * Turns a successful Firestore query result into a list of app entries and publishes it through
 * the LiveData given to the constructor. Each document is converted with toObject into
 * Slide_FirestoreApplication using the default server-timestamp behavior, and the whole list is
 * set in one step.
 */
package album.media;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.valrerex.with.music.arch.data.model.Slide_FirestoreApplication;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppsLoadSuccessListener implements OnSuccessListener {
    public final MutableLiveData apps;

    // Maps every document of a non-empty result to an app entry and posts the list
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        QuerySnapshot snapshot = (QuerySnapshot) obj;
        // Snapshots served from the local cache and empty results are skipped, so the LiveData
        // keeps its previous value in those cases.
        if (!snapshot.getMetadata().isFromCache() && !snapshot.isEmpty()) {
            DocumentSnapshot.ServerTimestampBehavior behavior = DocumentSnapshot.ServerTimestampBehavior.DEFAULT;
            ArrayList arrayList = new ArrayList();
            Iterator<QueryDocumentSnapshot> it = snapshot.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                arrayList.add(it.next().toObject(Slide_FirestoreApplication.class, behavior));
            }
            // setValue must be called on the main thread, and observers receive the finished list
            // rather than partial results.
            this.apps.setValue(arrayList);
        }
    }

    public AppsLoadSuccessListener(MutableLiveData apps) {
        this.apps = apps;
    }
}
