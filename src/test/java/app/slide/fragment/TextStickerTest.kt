/*
 * Robolectric tests, with native graphics, of the editing screen's text tool. Each test opens the
 * editing screen, clicks the icon tagged for slide_ic_text to show a TextEditorFragment, types
 * into edittextText, and then presses back to finish, which adds a StickerView to rlStickersLayer.
 * Fonts are compared through the width of "Hello" measured at size 100, so two typefaces count as
 * the same when they lay out the same width. The last test double-taps a finished sticker and
 * expects the editor to reopen on that same sticker with its earlier settings, and expects the new
 * text to replace the old.
 */
package app.slide.fragment

import com.valrerex.with.music.openEditing
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.graphics.Paint
import android.graphics.Typeface
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.Button
import app.slide.listener.StickerView
import com.valrerex.with.music.R
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Text tool: type, finish, fonts, empty text, edit on double tap. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextStickerTest {
    private lateinit var activity: Slide_EditingActivity

    @Before
    fun start() {
        activity = openEditing()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Only StickerView children of the layer are returned, in child order.
     */
    private fun stickers() = activity.findViewById<RelativeLayout>(R.id.rlStickersLayer).let { l ->
        (0 until l.childCount).map { l.getChildAt(it) }.filterIsInstance<StickerView>() }

    private fun openTextTool(): TextEditorFragment {
        activity.editingIconsContainer.findViewWithTag<View>(activity.toolTag(R.drawable.slide_ic_text)).performClick()
        idle()
        // The cast fails if the fragment now shown is not a TextEditorFragment.
        return activity.currentFragment as TextEditorFragment
    }

    private fun type(text: String) {
        // setText fires the field's listeners, and the idle that follows runs any work they post
        // before the preview is read.
        activity.findViewById<EditText>(R.id.edittextText).setText(text)
        idle()
    }

    /**
     * Measures "Hello" at text size 100 in the given typeface, so fonts are compared by layout
     * width rather than by object identity.
     */
    private fun width(font: Typeface) = Paint().apply { typeface = font; textSize = 100f }.measureText("Hello")

    @Test
    fun typingAndFinishingAddsTextStickerWithChosenFont() {
        val editor = openTextTool()
        type("Hello")
        assertEquals("Hello", editor.textView.text)
        editor.fontContainer.performClick()
        idle()
        // Clicking the font container must show the font layout.
        assertEquals(View.VISIBLE, editor.fontLayout.visibility)
        // The font buttons are tagged by their index, so tag 2 is the third font, which must read
        // "Angelina".
        val third = editor.fontPager.findViewWithTag<Button>(2)
        assertEquals("Angelina", third.text)
        third.performClick()
        // Back finishes the editor, and only then is the sticker added to the layer.
        activity.onBackPressed()
        idle()
        val added = stickers().single()
        assertEquals("Hello", added.text)
        val angelina = Typeface.createFromAsset(activity.assets, "fonts/Angelina.TTF")
        // The sticker's font must lay out like Angelina.TTF from the assets, to within 0.01, and
        // unlike the default bold typeface.
        assertEquals(width(angelina), width(added.font), 0.01f)
        assertNotEquals(width(Typeface.DEFAULT_BOLD), width(added.font), 0.01f)
        // drawn at 0.8 of the sticker's height less 30 px, the text fits the stickers layer
        assertTrue(width(added.font) * (added.measuredHeight * 0.8f - 30) / 100 <= activity.findViewById<View>(R.id.rlStickersLayer).width)
    }

    @Test
    fun emptyTextAddsNothing() {
        openTextTool()
        activity.onBackPressed()
        idle()
        // Finishing with no text typed adds no sticker.
        assertEquals(0, stickers().size)
    }

    private fun touch(view: View, action: Int, time: Long) =
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, view.measuredWidth / 2f, view.measuredHeight / 2f, 0))

    @Test
    fun doubleTapEditsThatSticker() {
        val before = openTextTool()
        type("Hello")
        // Colour index 7 and shadow offset 25 are set before finishing, so the reopened editor can
        // be checked for them.
        before.colorSeekBar.progress = 7
        before.shadowOffsetSeekBar.progress = 25
        activity.onBackPressed()
        idle()
        val first = stickers().single()
        val t = SystemClock.uptimeMillis()
        touch(first, MotionEvent.ACTION_DOWN, t)
        touch(first, MotionEvent.ACTION_UP, t + 50)
        // The downs are 150 ms apart and each up follows its down after 50 ms, inside the
        // platform's double-tap timeout, so the second tap counts as a double tap.
        touch(first, MotionEvent.ACTION_DOWN, t + 150)
        touch(first, MotionEvent.ACTION_UP, t + 200)
        idle()
        val editor = activity.currentFragment as TextEditorFragment
        // The editor must be working on the very sticker that was tapped, not on a copy.
        assertSame(first, editor.initialText)
        assertEquals(listOf(7, 25), listOf(editor.colorSeekBar.progress, editor.shadowOffsetSeekBar.progress))
        assertEquals("Hello", activity.findViewById<EditText>(R.id.edittextText).text.toString())
        type("Bye")
        activity.onBackPressed()
        idle()
        // Finishing again must change that sticker's text rather than add a second sticker, and it
        // must keep textColors[7].
        assertEquals(listOf("Bye"), stickers().map { it.text })
        assertEquals(TextEditorFragment.textColors[7], stickers()[0].textColor)
    }
}
