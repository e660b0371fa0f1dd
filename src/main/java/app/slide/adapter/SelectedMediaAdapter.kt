/*
 * Shows the selected media as thumbnails, with a remove icon that appears only when there are more
 * than two items. The init block stores the list, the Slide_Application instance, a Glide
 * RequestManager and an inflater. Binding loads the photo at the holder's adapter position and
 * sets the icon's visibility from the item count. Taps on the icon go to MediaRemoveClickListener
 * with this adapter, the holder and the media.
 */
package app.slide.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.published.videos.ItemClickCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.arch.data.model.Slide_Media

class SelectedMediaAdapter(context: Context, dataSet: List<Slide_Media>, flag: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val application: Slide_Application
    val requestManager: RequestManager
    val inflater: LayoutInflater
    var mediaList: List<Slide_Media>
    var clickCallback: ItemClickCallback<Any>? = null
    override fun getItemCount(): Int {
        return mediaList.size
    }

    /**
     * Gives each row its media's id, which RecyclerView uses as the item id when stable ids are
     * turned on.
     */
    override fun getItemId(i: Int): Long {
        return mediaList[i].id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutView = inflater.inflate(R.layout.slide_grid_selected_item, parent, false)
        return SelectedMediaViewHolder(layoutView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SelectedMediaViewHolder
        // Makes the recycled row visible again before it is filled.
        viewHolder.itemView.visibility = View.VISIBLE
        val media = mediaList[viewHolder.adapterPosition]
        requestManager.load(media.photo).into(viewHolder.thumbIcon)
        // The test uses the size of the whole list. With 2 items both icons are hidden; with 3
        // items all three are shown.
        if (itemCount <= 2) {
            viewHolder.removeIcon.visibility = View.GONE
        } else {
            viewHolder.removeIcon.visibility = View.VISIBLE
        }
        viewHolder.removeIcon.setOnClickListener(MediaRemoveClickListener(this, viewHolder, media))
    }

    internal class SelectedMediaViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        val removeIcon: ImageView
        val thumbIcon: ImageView
        val clickableView: View

        init {
            removeIcon = itemView.findViewById(R.id.ivRemove)
            thumbIcon = itemView.findViewById(R.id.ivThumb)
            clickableView = itemView.findViewById(R.id.clickableView)
        }
    }

    init {
        mediaList = dataSet
        application = Slide_Application.instance
        requestManager = Glide.with(context)
        inflater = LayoutInflater.from(context)
    }
}
