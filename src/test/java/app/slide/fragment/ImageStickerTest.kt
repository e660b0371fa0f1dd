/*
 * Robolectric tests, with native graphics, of the editing screen's sticker tool. Before each test
 * the editing screen is opened on two photos and the tool icon tagged for slide_ic_sticker is
 * clicked, and every step is followed by 100 ms of main-looper time. Picking a sticker clicks
 * ibFrameIcon in a row of rvGroupStickers, while rvStrickerGroups switches the group whose asset
 * paths that list shows. The stickers are the StickerView children of rlStickersLayer. Touches go
 * to the layer for a drag and to a sticker itself for its delete and control handles.
 */
package app.slide.fragment

import com.valrerex.with.music.openEditing
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.slide.adapter.FrameAdapter
import app.slide.listener.StickerView
import com.valrerex.with.music.R
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Sticker tool: groups, pick, drag, scale and rotate, delete. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageStickerTest {
    private lateinit var activity: Slide_EditingActivity

    @Before
    fun start() {
        activity = openEditing()
        idle()
        activity.editingIconsContainer.findViewWithTag<View>(activity.toolTag(R.drawable.slide_ic_sticker)).performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun layer() = activity.findViewById<RelativeLayout>(R.id.rlStickersLayer)

    /**
     * Children are taken in order, so the sticker added last comes last in the list; other child
     * views are left out.
     */
    private fun stickers() = (0 until layer().childCount).map { layer().getChildAt(it) }.filterIsInstance<StickerView>()

    private fun list(id: Int) = activity.findViewById<RecyclerView>(id)

    private fun tap(id: Int, position: Int) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
        // fails if the row is off screen.
        list(id).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ibFrameIcon).performClick()
        idle()
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        // The same uptime serves as both down time and event time, with meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        idle()
    }

    @Test
    fun listsGroupsAndPicksStickers() {
        // Three groups are listed, and group 0 is shown first with its five assets 0.webp to
        // 4.webp.
        assertEquals(3, list(R.id.rvStrickerGroups).adapter!!.itemCount)
        assertEquals((0..4).map { "images/stickers/0/$it.webp" }, (list(R.id.rvGroupStickers).adapter as FrameAdapter).assetPaths)
        tap(R.id.rvGroupStickers, 1)
        val picked = BitmapFactory.decodeStream(activity.assets.open("images/stickers/0/1.webp"))
        // The decoded asset must match the new sticker's background pixel for pixel.
        assertTrue(picked.sameAs(stickers().single().background))
        tap(R.id.rvStrickerGroups, 2)
        // Choosing group 2 swaps the list's paths for that group's four assets.
        assertEquals((0..3).map { "images/stickers/2/$it.webp" }, (list(R.id.rvGroupStickers).adapter as FrameAdapter).assetPaths)
    }

    @Test
    fun dragScaleRotateAndDeleteHandle() {
        tap(R.id.rvGroupStickers, 1)
        tap(R.id.rvGroupStickers, 2)
        // The first sticker picked ends up below and the second on top, in the layer's child
        // order.
        val (below, top) = stickers()
        // The layer is drawn twice into an off-screen bitmap, idling after each pass, before any
        // position or handle rectangle is read.
        repeat(2) {
            layer().draw(Canvas(Bitmap.createBitmap(layer().width, layer().height, Bitmap.Config.ARGB_8888)))
            idle()
        }
        val (x0, y0) = top.x to top.y
        // a point of the sticker clear of its delete (top left) and control (bottom right) handles
        val x = x0 + top.width / 2f + top.width / 4f * top.scaleX
        // The point is the centre moved right by a quarter of the width and up by a quarter of the
        // height, both scaled; with a width of 200 and scaleX 0.5, x is x0 + 100 + 25, so it lies
        // in the upper right, clear of the top-left and bottom-right handles.
        val y = y0 + top.height / 2f - top.height / 4f * top.scaleY
        touch(layer(), MotionEvent.ACTION_DOWN, x, y)
        touch(layer(), MotionEvent.ACTION_MOVE, x + 30, y + 20)
        touch(layer(), MotionEvent.ACTION_UP, x + 30, y + 20)
        // The drag moves the top sticker by (30, 20) to within 1 px, makes it active and leaves
        // the other sticker inactive.
        assertEquals(x0 + 30, top.x, 1f)
        assertEquals(y0 + 20, top.y, 1f)
        assertTrue(top.isActive)
        assertFalse(below.isActive)
        // controlRect is in the sticker's own coordinates, so these touches are dispatched to the
        // sticker and not to the layer.
        val control = below.controlRect
        touch(below, MotionEvent.ACTION_DOWN, control.centerX(), control.centerY())
        touch(below, MotionEvent.ACTION_MOVE, control.centerX() + 20, control.centerY())
        // Dragging the control handle 20 px sideways must both scale the sticker past 0.5 and turn
        // it.
        assertTrue(below.scaleX > 0.5f && below.rotation != 0f)
        // a quarter turn of the handle about the sticker's centre turns the sticker a quarter turn
        val (cx, cy) = (below.width / 2).toFloat() to (below.height / 2).toFloat()
        val turned = below.rotation
        touch(below, MotionEvent.ACTION_DOWN, control.centerX(), control.centerY())
        // The handle's offset from the centre (dx, dy) is turned a quarter turn into (-dy, dx); an
        // offset of (40, 40) becomes (-40, 40), so the rotation must grow by 90 degrees, to within
        // 1.
        touch(below, MotionEvent.ACTION_MOVE, cx - (control.centerY() - cy), cy + (control.centerX() - cx))
        assertEquals(turned + 90f, below.rotation, 1f)
        val delete = top.deleteRect
        touch(top, MotionEvent.ACTION_DOWN, delete.centerX(), delete.centerY())
        touch(top, MotionEvent.ACTION_UP, delete.centerX(), delete.centerY())
        // A down and up on the delete handle removes the top sticker and leaves only the one below
        // it.
        assertEquals(listOf(below), stickers())
    }

    @Test
    fun stickerWhoseAssetCannotBeOpenedStillDraws() {
        // The asset path does not exist; the test has no assertion and passes if picking and
        // drawing into a 1×1 bitmap throw nothing.
        activity.onStickerPicked("images/stickers/0/missing.webp", 1f)
        stickers().single().draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
    }
}
