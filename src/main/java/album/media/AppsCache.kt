package album.media

import androidx.lifecycle.MutableLiveData
import com.google.firebase.firestore.FirebaseFirestore
import com.valrerex.with.music.arch.data.model.Slide_FirestoreApplication

/**
 * The more-apps entries of every type, read from the "apps" collection; the view models filter
 * them by type.
 */
class AppsCache {
    private val apps = MutableLiveData<List<Slide_FirestoreApplication>>()

    // Each call queries the collection again; the shared list is set when the result arrives, and
    // a failed query is only logged.
    fun getAll(): MutableLiveData<List<Slide_FirestoreApplication>> {
        FirebaseFirestore.getInstance().collection("apps").get()
            .addOnSuccessListener(AppsLoadSuccessListener(apps))
            .addOnFailureListener(LoadFailureLogger(this))
        return apps
    }
}
