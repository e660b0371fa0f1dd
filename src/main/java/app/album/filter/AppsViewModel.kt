/*
 * Exposes the cached app list as two derived LiveData streams. The source comes from
 * AppState.appsCache through AppsFetcher and is mapped by RecommendedAppsFilter into apps and by
 * OtherAppsFilter into filteredApps. Each new value of the source re-runs both filters.
 */
package app.album.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import album.media.AppState
import com.valrerex.with.music.arch.data.model.Slide_FirestoreApplication

class AppsViewModel : ViewModel() {
    private class AppsFetcher private constructor() : () -> MutableLiveData<List<Slide_FirestoreApplication>> {
        override fun invoke(): MutableLiveData<List<Slide_FirestoreApplication>> {
            return AppState.appsCache.getAll()
        }

        companion object {
            val instance = AppsFetcher()
        }
    }

    val apps: LiveData<List<Slide_FirestoreApplication>>
    val filteredApps: LiveData<List<Slide_FirestoreApplication>>

    companion object {
        // Loaded once and shared by every instance of this view model
        private val allApps = lazy(AppsFetcher.instance)
    }

    init {
        // Reading allApps.value runs the fetch on first access, so every later instance maps the
        // same source.
        apps = Transformations.map(allApps.value, RecommendedAppsFilter.INSTANCE)
        filteredApps = Transformations.map(allApps.value, OtherAppsFilter.INSTANCE)
    }
}
