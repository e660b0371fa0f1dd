/*
 * Lists a fixed set of durations as checkable rows and checks the one equal to selectedDuration.
 * Each bind formats the value and sets the check state. Row clicks go to ValueClickListener along
 * with this adapter and that value.
 */
package app.slide.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.valrerex.with.music.R

class DurationAdapter(
    val inflater: LayoutInflater,
    val durations: Array<Float>,
    var listener: (Float) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 2.0. Rows are compared with exact float equality, so a row is checked only if
     * durations holds that exact value.
     */
    var selectedDuration = 2.0f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutView = inflater.inflate(R.layout.slide_duration_list_item, parent, false)
        return DurationViewHolder(layoutView)
    }

    override fun getItemCount() = durations.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DurationViewHolder
        val duration = durations[viewHolder.adapterPosition]

        // Uses the default locale, so 2.0f shows as "2.0 Second", or with a comma separator in
        // some locales.
        viewHolder.checkedText.text = String.format("%.1f Second", duration)
        viewHolder.checkedText.isChecked = duration == selectedDuration
        // Passes the duration value rather than the position; selectedDuration follows it.
        viewHolder.checkedText.setOnClickListener(ValueClickListener(this, duration))
    }

    inner class DurationViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val checkedText: CheckedTextView

        init {
            checkedText = itemView.findViewById(R.id.text1)
        }
    }
}
