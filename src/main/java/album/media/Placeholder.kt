package album.media

import android.content.ContentResolver
import androidx.lifecycle.MutableLiveData
import com.valrerex.with.music.arch.data.model.Slide_Media
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The device's photos: each call scans the media store in the background into a new list and
 * posts it to the returned live data once every row has been read.
 */
class Placeholder {
    fun getMedias(contentResolver: ContentResolver): MutableLiveData<List<Slide_Media>> {
        val medias = MutableLiveData<List<Slide_Media>>()
        CoroutineScope(Dispatchers.IO).launch {
            getMediaCoroutine(contentResolver, ArrayList(), medias)
        }
        return medias
    }
}
