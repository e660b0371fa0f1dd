/*
 * Loads the device media list from AppState.placeholder with the given ContentResolver and derives
 * the album list from it. It also seeds a separate status holder from the application's selected
 * images.
 */
package app.album.filter

import android.content.ContentResolver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import album.media.AppState
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.arch.data.model.Slide_Album
import com.valrerex.with.music.arch.data.model.Slide_Media

class MediaViewModel(var contentResolver: ContentResolver) : ViewModel() {
    var medias: MutableLiveData<List<Slide_Media>>
    val albums: LiveData<List<Slide_Album>>
    val status: MutableLiveData<MutableList<Slide_Media>>

    init {
        medias = AppState.placeholder.getMedias(contentResolver)
        // switchMap binds to the medias object present at construction, so assigning a new value
        // to medias later leaves albums following the old source.
        albums = Transformations.switchMap(medias, AlbumListMapper.INSTANCE)
        // Starts from whatever Slide_Application.instance.selectedImages holds at construction.
        status = MutableLiveData(Slide_Application.instance.selectedImages)
    }
}
