/*
 * Gives ViewModelProvider a way to build MediaViewModel with the stored ContentResolver. create
 * always returns a MediaViewModel cast to the requested type.
 */
package app.media.viewmodel.factory

import android.content.ContentResolver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.album.filter.MediaViewModel

class MediaViewModelFactory(var contentResolver: ContentResolver) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return MediaViewModel(contentResolver) as T
    }
}
