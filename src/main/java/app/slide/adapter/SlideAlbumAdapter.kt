/*
 * Lists albums, each with a name, a thumbnail and a check box that marks the single selectedAlbum.
 * Binding reads the album at the holder's adapter position and loads its thumb through Glide. The
 * box is checked when the album equals selectedAlbum. Taps on the clickable overlay go to
 * AlbumClickListener with this adapter and the album.
 */
package app.slide.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.published.videos.ItemClickCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.valrerex.with.music.R
import com.valrerex.with.music.arch.data.model.Slide_Album

class SlideAlbumAdapter(context: Context, dataSet: List<Slide_Album>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var requestManager: RequestManager
    val inflater: LayoutInflater
    var albums: List<Slide_Album>
    var clickCallback: ItemClickCallback<Any>? = null
    /**
     * Set to the first album on creation, so the list passed in must not be empty or the
     * constructor throws IndexOutOfBoundsException.
     */
    var selectedAlbum: Slide_Album
    override fun getItemCount(): Int {
        return albums.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutView = inflater.inflate(R.layout.slide_items, parent, false)
        return AlbumViewHolder(layoutView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AlbumViewHolder
        val album = albums[viewHolder.getAdapterPosition()]
        // The selected state lets a marquee-ellipsized name scroll.
        viewHolder.nameText.setSelected(true)
        viewHolder.nameText.setText(album.name)
        requestManager.load(album.thumb).into(viewHolder.thumbnail)
        // == calls equals here. If selectedAlbum is reassigned, the checked row changes only when
        // rows are bound again.
        viewHolder.checkBox.setChecked(album == selectedAlbum)
        viewHolder.clickableView.setOnClickListener(AlbumClickListener(this, album))
    }

    internal inner class AlbumViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        val checkBox: CheckBox
        val nameText: TextView
        val thumbnail: ImageView
        val clickableView: View

        init {
            checkBox = itemView.findViewById(R.id.cbSelect)
            thumbnail = itemView.findViewById(R.id.imageView1)
            nameText = itemView.findViewById(R.id.textView1)
            clickableView = itemView.findViewById(R.id.clickableView)
        }
    }

    init {
        albums = dataSet
        selectedAlbum = dataSet[0]
        requestManager = Glide.with(context)
        inflater = LayoutInflater.from(context)
    }
}
