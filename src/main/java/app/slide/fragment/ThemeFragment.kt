/*
 * Shows every Slide_THEMES value in a horizontal list and checks the theme passed under
 * "transition" in its arguments. It inflates the same layout as FrameFragment, builds a
 * ThemeAdapter from the enum values in declaration order, copies the listener into it and then
 * sets the selection.
 */
package app.slide.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.slide.adapter.ThemeAdapter
import com.valrerex.with.music.R
import com.valrerex.with.music.model.Slide_THEMES
import com.valrerex.with.music.view.Slide_SafeGridLayoutManager

class ThemeFragment : Fragment() {

    var selectedTheme: Slide_THEMES? = null
    var listener: ThemeSelectListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // A missing key gives null, which the nullable cast accepts, leaving selectedTheme null.
        args?.let { selectedTheme = it.getSerializable("transition") as Slide_THEMES? }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.slide_fragment_transition, container, false)
    }

    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val tranRv = view.findViewById<RecyclerView>(R.id.rvTransition)
        val adapter = ThemeAdapter(context!!, Slide_THEMES.values())
        // Copied once here; a listener set on the fragment later does not reach the adapter.
        adapter.listener = listener

        tranRv.layoutManager = Slide_SafeGridLayoutManager(context, 1, LinearLayoutManager.HORIZONTAL, false)
        tranRv.itemAnimator = DefaultItemAnimator()
        tranRv.adapter = adapter

        // When no theme was passed, the adapter keeps its own default of None.
        selectedTheme?.let { adapter.selectedTheme = it }
    }

    interface ThemeSelectListener;
}
