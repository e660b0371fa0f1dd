/*
 * Lists frame images stored as app assets, each shown on an image button. Each bind opens the
 * asset at the holder's adapter position and decodes it to a bitmap. Glide then shows that bitmap
 * centered inside the button. Clicks go to CallbackClickListener with this adapter and the holder.
 */
package app.slide.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.slide.fragment.StickerGroupListener
import com.bumptech.glide.Glide
import com.valrerex.with.music.R

class FrameAdapter(val context: Context, dataSet: ArrayList<String>, var listener: StickerGroupListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val assetPaths: ArrayList<String>

    override fun getItemCount(): Int {
        return assetPaths.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutView = LayoutInflater.from(context).inflate(R.layout.slide_layout_frame_item, parent, false)
        return FrameViewHolder(layoutView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FrameViewHolder
        // use closes the asset stream after decoding, even if decoding throws. A missing path
        // throws from open, and a file that cannot be decoded gives a null bitmap.
        val bitmap = context.assets.open(assetPaths[viewHolder.adapterPosition]).use { BitmapFactory.decodeStream(it) }
        Glide.with(context).load(bitmap).centerInside().into(viewHolder.frameButton)
        viewHolder.frameButton.setOnClickListener(CallbackClickListener(this, viewHolder))
    }

    internal class FrameViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val frameButton: ImageButton

        init {
            frameButton = itemView.findViewById(R.id.ibFrameIcon)
        }
    }

    init {
        assetPaths = dataSet
    }
}
