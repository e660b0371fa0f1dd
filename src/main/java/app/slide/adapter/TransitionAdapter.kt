/*
 * Lists transition choices as thumbnails, each with a background image, a title and a check box.
 * The constructor stores the transition ids, the background image ids and the context, and builds
 * an inflater from that context. Binding loads the transition id at the holder's adapter position
 * through Glide with Slide_Application.instance. The background and title are chosen from the
 * position. Taps on the clickable overlay go to FrameClickListener with this adapter, the
 * transition id and the holder.
 */
package app.slide.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.slide.fragment.FrameFragment
import com.bumptech.glide.Glide
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application

class TransitionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val application: Slide_Application
    var selectedPosition = 0
    var context: Context?
    val inflater: LayoutInflater
    lateinit var transitionIds: IntArray
    lateinit var imageIds: IntArray
    /**
     * Compared with transition ids, not with positions. At -1, no row is checked unless an entry
     * equals -1.
     */
    var selectedIndex = -1
    var listener: FrameFragment.FrameSelectListener? = null

    constructor(dataSet: IntArray, imagesDataSet: IntArray, context: Context?) : super() {
        transitionIds = dataSet
        imageIds = imagesDataSet
        this.context = context
        application = Slide_Application.instance
        inflater = LayoutInflater.from(this.context)
    }

    override fun getItemCount(): Int {
        return transitionIds.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutView = inflater.inflate(R.layout.slide_layout_transition_item, parent, false)
        return TransitionViewHolder(layoutView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TransitionViewHolder
        val transition = transitionIds[viewHolder.adapterPosition]
        Log.e(TransitionAdapter::class.java.name, "onBindViewHolder: " + position + " : " + viewHolder.adapterPosition)
        viewHolder.thumb.scaleType = ImageView.ScaleType.FIT_XY
        Glide.with(application).load(transition).into(viewHolder.thumb)
        viewHolder.checkBox.isChecked = transition == selectedIndex
        if (viewHolder.adapterPosition != 0) {
            // Row 0 has no background. Later rows cycle through imageIds starting at index 0, so
            // with three images position 4 uses index 0. imageIds must be non-empty once there is
            // more than one row, because % by zero throws.
            viewHolder.thumb.setBackgroundResource(imageIds[(position - 1) % imageIds.size])
        } else {
            viewHolder.thumb.setBackgroundColor(Color.TRANSPARENT)
        }
        // Row 0 is titled "None" and every other row is titled by its position, so the second row
        // reads "1".
        viewHolder.titleText.text = if (viewHolder.adapterPosition == 0) "None" else viewHolder.adapterPosition.toString()
        viewHolder.clickableView.setOnClickListener(FrameClickListener(this, transition, viewHolder))
    }

    internal class TransitionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val thumb: ImageView
        val checkBox: CheckBox
        val titleText: TextView
        val clickableView: View

        init {
            clickableView = itemView.findViewById(R.id.clickableView)
            thumb = itemView.findViewById(R.id.ivThumb)
            checkBox = itemView.findViewById(R.id.cbSelect)
            titleText = itemView.findViewById(R.id.tvThemeName)
        }
    }
}
