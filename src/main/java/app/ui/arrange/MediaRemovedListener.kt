package app.ui.arrange

import com.valrerex.with.music.arch.data.model.Slide_Media
import com.valrerex.with.music.arch.view.activity.Slide_SelectPhotosActivity
import app.slide.adapter.MediaAdapter.OnItemClickListener

/**
 * Removes a selected media item and updates its count in the full media list.
 *
 * @param activity current activity instance
 */
class MediaRemovedListener(val activity: Slide_SelectPhotosActivity) : OnItemClickListener {
    /**
     * Called when an item is clicked.
     */
    override fun onItemClick(position: Int) {
        // get media items list
        val medias = activity.model.status.value

        // get the selected item - media object
        val media: Slide_Media? = medias?.get(position)

        // A null item skips the count update. A null list removes nothing, and null is posted
        // back.
        if (media != null) {

            // update media count
            media.count = media.count - 1

            // get the original list - all folders
            val mediaList = activity.model.medias.value

            // update media count
            mediaList?.forEach { mediaInFolder ->
                if (mediaInFolder.id == media.id) {
                    // Copies the already decremented count to every entry with the same id, so
                    // both lists show the same count.
                    mediaInFolder.count = media.count
                }
            }
        }

        // remove item from medias list
        medias?.removeAt(position)

        // update list
        activity.model.status.postValue(medias)
    }
}
