/*
 * Shows a list of app entries in a RecyclerView, each as an icon and a name. onCreateViewHolder
 * inflates one row layout into an AppViewHolder. onBindViewHolder fills that row from the entry at
 * the holder's adapter position and loads the icon through Glide. Taps on the icon go to
 * OpenAppClickListener, which gets the entry and this adapter.
 */
package app.slide.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.valrerex.with.music.R
import com.valrerex.with.music.arch.data.model.Slide_FirestoreApplication

class AppListAdapter(mContext: Context, appsList: List<Slide_FirestoreApplication>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Exposed as a plain Java field. Glide loads the row icons with this context, while rows are
     * inflated with the parent's context.
     */
    @JvmField val context: Context = mContext
    var apps: List<Slide_FirestoreApplication> = appsList
    override fun getItemCount(): Int {
        return apps.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutView = LayoutInflater.from(parent.context).inflate(R.layout.slide_app_item, parent, false)
        return AppViewHolder(layoutView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AppViewHolder
        val application = apps[viewHolder.adapterPosition]
        viewHolder.nameText.setText(application.name)
        // Sets the selected state, which a TextView needs before a marquee ellipsis will scroll.
        viewHolder.nameText.setSelected(true)

        // optional options for loading image
        val options = RequestOptions()
            .placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher)
        Glide.with(context)
            .load(application.icon)
            .apply(options)
            .centerInside()
            .into(viewHolder.iconView)
        viewHolder.iconView.setOnClickListener(OpenAppClickListener(application, this))
    }

    inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView
        val nameText: TextView

        init {
            nameText = itemView.findViewById(R.id.appItemName)
            iconView = itemView.findViewById(R.id.appItemIcon)
        }
    }

}
