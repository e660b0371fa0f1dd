/*
 * Shows the media of one folder as a grid of thumbnails, each with a count badge. The init block
 * sets the context and the list, and builds one Glide RequestManager and one inflater. Binding
 * reads the Slide_Media at the holder's adapter position, loads its photo and styles the badge
 * from its count. Taps on the clickable overlay go to ImageClickListener with the holder, this
 * adapter and the media. clickCallback starts null and is not read in this class.
 */
package app.slide.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.published.videos.ItemClickCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.valrerex.with.music.R
import com.valrerex.with.music.arch.data.model.Slide_Media

class FolderMediaAdapter(context: Context, dataSet: List<Slide_Media>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context
    val requestManager: RequestManager
    val inflater: LayoutInflater
    var mediaList: List<Slide_Media>
    var clickCallback: ItemClickCallback<Slide_Media>? = null

    override fun getItemCount(): Int {
        return mediaList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutView = inflater.inflate(R.layout.slide_items_by_folder, parent, false)
        return FolderViewHolder(layoutView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FolderViewHolder
        val media = mediaList[viewHolder.getAdapterPosition()]
        viewHolder.countText.setSelected(true)
        // A count of 0 shows an empty badge. Any other count is padded to two digits: 3 shows "03"
        // and 12 shows "12", while 123 keeps all three digits.
        viewHolder.countText.setText(if (media.count == 0) "" else String.format("%02d", media.count))
        requestManager.load(media.photo).into(viewHolder.thumb)
        // The badge gets selectedColor only when the count is non-zero and is transparent at 0.
        // Setting both cases means a recycled row never keeps the previous row's color.
        viewHolder.countText.setBackgroundColor(if (media.count != 0) context.getResources().getColor(R.color.selectedColor) else Color.TRANSPARENT)
        viewHolder.clickableView.setOnClickListener(ImageClickListener(viewHolder, this, media))
    }

    internal inner class FolderViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
        val thumb: ImageView
        val countText: TextView
        val clickableView: View

        init {
            clickableView = itemView.findViewById(R.id.clickableView)
            thumb = itemView.findViewById(R.id.imageView1)
            countText = itemView.findViewById(R.id.textView1)
        }
    }

    init {
        this.context = context
        mediaList = dataSet
        requestManager = Glide.with(context)
        inflater = LayoutInflater.from(this.context)
    }
}
