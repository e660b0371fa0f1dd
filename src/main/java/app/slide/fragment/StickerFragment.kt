/*
 * Shows sticker groups in one horizontal list and the stickers of the chosen group in a second
 * one, both read from assets under images/stickers. onViewCreated fills the group list with each
 * group's 0.webp icon and then loads group 0; each later group choice replaces the sticker list's
 * adapter.
 */
package app.slide.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.slide.adapter.FrameAdapter
import app.slide.adapter.StickerGroupAdapter
import app.slide.listener.StickerView
import com.valrerex.with.music.R

class StickerFragment : Fragment(R.layout.slide_fragment_sticker), StickerGroupListener {

    private var stickerRecycler: RecyclerView? = null
    private var groupPaths: ArrayList<String> = arrayListOf()

    var listener: StickerSelectListener? = null

    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onGroupSelected(position: Int) {
        // The position is used directly as the asset folder name, so group folders must be named
        // 0, 1, 2 and so on for rows to match folders.
        if (stickerRecycler != null && groupPaths.size >= position) {

            // A null listing falls back to an empty list, leaving the sticker row empty.
            val stickerPaths = context!!.assets.list("images/stickers/$position")
                ?.map { "images/stickers/$position/$it" }
                ?.toCollection(ArrayList()) ?: arrayListOf()

            val adapter = FrameAdapter(
                context!!,
                stickerPaths,
                StickerItemClickListener(this, stickerPaths)
            )
            stickerRecycler!!.adapter = adapter
            stickerRecycler!!.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
            adapter.notifyDataSetChanged()

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        stickerRecycler = view.findViewById(R.id.rvGroupStickers)

        view.findViewById<RecyclerView>(R.id.rvStrickerGroups).let {

            // Every folder name must parse as an integer or toInt throws; sorting is numeric, so
            // folders 2, 10, 1 become 1, 2, 10.
            groupPaths = context!!.assets.list("images/stickers")?.map { name -> name.toInt() }
                ?.sorted()?.map { position -> "images/stickers/$position/0.webp" }
                ?.toCollection(ArrayList()) ?: arrayListOf()

            it.adapter = StickerGroupAdapter(context!!, groupPaths, this)
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            (it.adapter as StickerGroupAdapter).notifyDataSetChanged()
        }

        // Runs after stickerRecycler is assigned; before that, the null check in onGroupSelected
        // would skip loading.
        onGroupSelected(0)
    }


    interface StickerSelectListener {
        fun addSticker(view: StickerView, alpha: Float)
        fun onStickerPicked(path: String, alpha: Float)
    }
}
