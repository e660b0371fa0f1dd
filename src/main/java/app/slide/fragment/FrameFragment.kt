/*
 * Hosts a horizontal picker of frame drawables and preselects the frame passed in its arguments.
 * newInstance stores the frame id under "frame", onCreate reads it into selectedFrame, and
 * onViewCreated builds a TransitionAdapter from frameIds and previewFrameIds, copies the listener
 * into it and applies the selection. The layout is the same one ThemeFragment inflates.
 */
package app.slide.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.slide.adapter.TransitionAdapter
import com.valrerex.with.music.R
import com.valrerex.with.music.view.Slide_SafeGridLayoutManager

class FrameFragment : Fragment() {

    /**
     * Drawable id of the chosen frame, not a row index; it stays null when the fragment has no
     * arguments at all.
     */
    var selectedFrame: Int? = null
    /**
     * Read only once, in onViewCreated, so a listener assigned after the view exists never reaches
     * the adapter.
     */
    var listener: FrameSelectListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        args?.let {

            // A missing "frame" key yields -1, which matches no entry of frameIds, so the later
            // indexOf lookup gives -1 as the selected row.
            selectedFrame = it.getInt("frame", -1)
        }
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

        // rvTransition comes from the shared transition layout inflated in onCreateView.
        val frameRv = view.findViewById<RecyclerView>(R.id.rvTransition)
        val adapter = TransitionAdapter(frameIds, previewFrameIds, context).apply {
            listener = this@FrameFragment.listener
        }

        frameRv.layoutManager = Slide_SafeGridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
        frameRv.itemAnimator = DefaultItemAnimator()
        frameRv.adapter = adapter

        // Applied only after the adapter is attached to the list. Nothing is applied when
        // selectedFrame is null. The row is remembered too, so the next click redraws it.
        selectedFrame?.let { adapter.selectedIndex = it; adapter.selectedPosition = frameIds.indexOf(it) }
    }

    /**
     * Declares no methods; the fragment only stores a reference and hands it to the adapter.
     */
    interface FrameSelectListener {

    }

    companion object {

        /**
         * The frame (a drawable id from frameIds) goes into the arguments under "frame".
         */
        fun newInstance(frame: Int) = FrameFragment().apply {
            // onCreate reads this back with getInt and a default of -1, so any int passed here
            // arrives in selectedFrame.
            arguments = Bundle().apply { putInt("frame", frame) }
        }

        /**
         * Three preview images, handed to TransitionAdapter alongside frameIds, which is far
         * longer.
         */
        val previewFrameIds = intArrayOf(
            R.drawable.slide_frame_img1,
            R.drawable.slide_frame_img2,
            R.drawable.slide_frame_img3
        )

        /**
         * Index 0 holds slide_ic_none and frame N sits at index N, e.g. slide_frame5 at index 5,
         * giving 68 entries in all. The selected row is found by searching this array for the
         * selected drawable id.
         */
        val frameIds = intArrayOf(
            R.drawable.slide_ic_none,
            R.drawable.slide_frame1,
            R.drawable.slide_frame2,
            R.drawable.slide_frame3,
            R.drawable.slide_frame4,
            R.drawable.slide_frame5,
            R.drawable.slide_frame6,
            R.drawable.slide_frame7,
            R.drawable.slide_frame8,
            R.drawable.slide_frame9,
            R.drawable.slide_frame10,
            R.drawable.slide_frame11,
            R.drawable.slide_frame12,
            R.drawable.slide_frame13,
            R.drawable.slide_frame14,
            R.drawable.slide_frame15,
            R.drawable.slide_frame16,
            R.drawable.slide_frame17,
            R.drawable.slide_frame18,
            R.drawable.slide_frame19,
            R.drawable.slide_frame20,
            R.drawable.slide_frame21,
            R.drawable.slide_frame22,
            R.drawable.slide_frame23,
            R.drawable.slide_frame24,
            R.drawable.slide_frame25,
            R.drawable.slide_frame26,
            R.drawable.slide_frame27,
            R.drawable.slide_frame28,
            R.drawable.slide_frame29,
            R.drawable.slide_frame30,
            R.drawable.slide_frame31,
            R.drawable.slide_frame32,
            R.drawable.slide_frame33,
            R.drawable.slide_frame34,
            R.drawable.slide_frame35,
            R.drawable.slide_frame36,
            R.drawable.slide_frame37,
            R.drawable.slide_frame38,
            R.drawable.slide_frame39,
            R.drawable.slide_frame40,
            R.drawable.slide_frame41,
            R.drawable.slide_frame42,
            R.drawable.slide_frame43,
            R.drawable.slide_frame44,
            R.drawable.slide_frame45,
            R.drawable.slide_frame46,
            R.drawable.slide_frame47,
            R.drawable.slide_frame48,
            R.drawable.slide_frame49,
            R.drawable.slide_frame50,
            R.drawable.slide_frame51,
            R.drawable.slide_frame52,
            R.drawable.slide_frame53,
            R.drawable.slide_frame54,
            R.drawable.slide_frame55,
            R.drawable.slide_frame56,
            R.drawable.slide_frame57,
            R.drawable.slide_frame58,
            R.drawable.slide_frame59,
            R.drawable.slide_frame60,
            R.drawable.slide_frame61,
            R.drawable.slide_frame62,
            R.drawable.slide_frame63,
            R.drawable.slide_frame64,
            R.drawable.slide_frame65,
            R.drawable.slide_frame66,
            R.drawable.slide_frame67
        )
    }
}
