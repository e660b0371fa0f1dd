/*
 * Lists each theme in dataSet as a thumbnail, a label and a checkbox, checking only the row whose
 * theme equals selectedTheme. Each bind loads the theme drawable with Glide and attaches a
 * TransitionClickListener carrying that row's theme and this adapter.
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
import app.slide.fragment.ThemeFragment.ThemeSelectListener
import com.bumptech.glide.Glide
import com.valrerex.with.music.R
import com.valrerex.with.music.model.Slide_THEMES

class ThemeAdapter(private val context: Context, private val dataSet: Array<Slide_THEMES>) :
    RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

    var listener: ThemeSelectListener? = null

    private val inflater = LayoutInflater.from(this.context)

    /**
     * Defaults to None, so the row holding None is checked until another theme is set.
     */
    var selectedTheme: Slide_THEMES? = Slide_THEMES.None

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {

        val theme = dataSet[holder.adapterPosition]

        Glide.with(this.context)
            .load(theme.themeDrawable)
            .into(holder.thumb)

        // Row 0 is labelled "None"; any other row shows its position, so the fourth row (position
        // 3) reads "3".
        holder.nameView.text = if (holder.adapterPosition == 0) "None" else holder.adapterPosition.toString()

        // Set on every bind, true or false, so a recycled row never keeps a stale check mark.
        holder.checkBox.isChecked = theme == selectedTheme

        holder.clickableView.setOnClickListener(TransitionClickListener(theme, this))
    }

    override fun onCreateViewHolder(paramViewGroup: ViewGroup, viewType: Int): ThemeViewHolder {

        val view = inflater.inflate(R.layout.slide_layout_transition_item, paramViewGroup, false)
        return ThemeViewHolder(view)
    }

    class ThemeViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        var checkBox: CheckBox = v.findViewById(R.id.cbSelect)
        var clickableView: View = v.findViewById(R.id.clickableView)
        val thumb: ImageView = v.findViewById(R.id.ivThumb)
        val nameView: TextView = v.findViewById(R.id.tvThemeName)
    }

}
