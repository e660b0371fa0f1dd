/*
 * Reads every image row from the external media store, newest first by DATE_TAKEN. Each row
 * becomes a Slide_Media that holds its content uri and its bucket as a Slide_Album. The item is
 * added to mediaList unless an entry with the same id is already there, including entries present
 * before the call. After the last row, the list is posted to the live data on the main thread. If
 * the query returns null, nothing is added or posted.
 */
package album.media

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import com.valrerex.with.music.arch.data.model.Slide_Album
import com.valrerex.with.music.arch.data.model.Slide_Media
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getMediaCoroutine(
    contentResolver: ContentResolver,
    mediaList: MutableList<Slide_Media>,
    liveMediaList: MutableLiveData<List<Slide_Media>>
) {
    val collection: Uri =
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    val projection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.DATE_TAKEN
    )
    val sortOrder = "${MediaStore.Images.Media.DATE_TAKEN} DESC"
    val query = contentResolver.query(
        collection,
        projection,
        null,
        null,
        sortOrder
    )
    // use closes the cursor however the block ends.
    query?.use { cursor ->
        val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
        val bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
        val bucketNameColumn =
            cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        while (cursor.moveToNext()) {
            val id = cursor.getLong(idColumn)
            // Builds the item's content uri by appending its row id to the images collection uri.
            val contentUri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                id
            )
            var toadd = Slide_Media(
                id,
                contentUri.toString(),
                Slide_Album(cursor.getLong(bucketIdColumn), cursor.getString(bucketNameColumn))
            )
            var add = true
            // Each row scans the whole list, so a list of n items costs on the order of n²
            // comparisons.
            for (it in mediaList) if (it.id == toadd.id) add = false
            if (add) mediaList.add(toadd)
        }
        // LiveData.value may only be set on the main thread, hence the switch.
        withContext(Dispatchers.Main) {
            liveMediaList.value = mediaList
        }
    }
}
