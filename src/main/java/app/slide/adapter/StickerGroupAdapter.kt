/*
 * Shows one icon button per sticker group, each decoded from the asset path at that position in
 * dataSet. Binding decodes the asset to a bitmap, hands it to Glide, attaches a
 * SelectionClickListener and paints the background from selectedPosition.
 */
package app.slide.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.slide.fragment.StickerGroupListener
import com.bumptech.glide.Glide
import com.valrerex.with.music.R
import java.util.ArrayList

class StickerGroupAdapter(
    private val context: Context,
    private val dataSet: ArrayList<String>,
    @JvmField var listener: StickerGroupListener?
) :
    RecyclerView.Adapter<StickerGroupAdapter.StickerGroupViewHolder>() {

    /**
     * Row drawn with the selected background; it starts at 0, so the first group is highlighted
     * before any click.
     */
    @JvmField var selectedPosition = 0
    @JvmField var lastPosition = 0

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onBindViewHolder(holder: StickerGroupViewHolder, position: Int) {
        val position = holder.adapterPosition
        val stream = this.context.assets.open(dataSet[position])
        // use closes the asset stream once decoding finishes, even if decoding throws.
        val bitmap = stream.use { BitmapFactory.decodeStream(it) }

        Glide.with(this.context).load(bitmap).centerInside().into(holder.frameIcon)

        holder.frameIcon.setOnClickListener(SelectionClickListener(this, holder))

        // Both branches set the background because rows are recycled: a holder highlighted earlier
        // must be cleared when it is rebound to another row.
        if (selectedPosition == holder.adapterPosition) {
            holder.frameIcon.setBackgroundResource(R.drawable.slide_selected_sticker_bg)
        } else {
            holder.frameIcon.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerGroupViewHolder {

        val view = LayoutInflater.from(this.context).inflate(R.layout.slide_layout_frame_item, parent, false)
        return StickerGroupViewHolder(view)
    }

    class StickerGroupViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val frameIcon: ImageButton = v.findViewById(R.id.ibFrameIcon)
    }

}
