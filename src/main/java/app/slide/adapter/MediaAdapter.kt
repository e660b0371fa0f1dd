/*
 * Shows the chosen media as thumbnails, each with a remove icon. The init block stores the mutable
 * list and builds one Glide RequestManager and one inflater from the context. Binding loads the
 * photo of the media at the holder's adapter position. Taps on the remove icon go to
 * PositionClickListener with this adapter and the holder.
 */
package app.slide.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.valrerex.with.music.R
import com.valrerex.with.music.arch.data.model.Slide_Media

class MediaAdapter(context: Context, dataSet: MutableList<Slide_Media>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context
    val requestManager: RequestManager
    val inflater: LayoutInflater
    /**
     * The list can be edited in place. getItemCount reads its size on every call, so the adapter
     * must be notified after any change.
     */
    var mediaList: MutableList<Slide_Media>
    var listener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return mediaList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutView = inflater.inflate(R.layout.slide_grid_selected_item, parent, false)
        return MediaViewHolder(layoutView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MediaViewHolder
        val media = mediaList[viewHolder.getAdapterPosition()]
        requestManager.load(media.photo).into(viewHolder.thumb)
        // Set back to visible on every bind, so each row here shows its remove icon.
        viewHolder.removeIcon.visibility = View.VISIBLE
        viewHolder.removeIcon.setOnClickListener(PositionClickListener(this, viewHolder))
    }

    inner class MediaViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        val thumb: ImageView
        val removeIcon: ImageView

        init {
            removeIcon = itemView.findViewById(R.id.ivRemove)
            thumb = itemView.findViewById(R.id.ivThumb)
        }
    }

    /**
     * The callback shape for row clicks, which receives the row's position. The listener field
     * that holds it starts null.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    init {
        mediaList = dataSet
        this.context = context
        requestManager = Glide.with(this.context)
        inflater = LayoutInflater.from(this.context)
    }
}
