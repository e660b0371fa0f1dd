/*
 * Lets the user reorder the selected photos by dragging them in a two-column grid and then carry
 * on. The list being dragged is the application's own selection, so every move changes the shared
 * order at once, while originalMedia keeps a copy of the order from before any edits. How the
 * screen ends depends on how it was opened. From the preview, Done returns a result saying whether
 * anything moved, and back asks whether to keep the edits. Otherwise, Done opens the editing
 * screen. onResume closes the screen if video creation was asked to stop.
 */
package com.valrerex.with.music.arch.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.arch.async.Slide_CreateVideoService
import com.valrerex.with.music.arch.data.model.Slide_Media
import com.valrerex.with.music.view.Slide_EmptyRecyclerView
import com.valrerex.with.music.view.Slide_SafeGridLayoutManager
import app.slide.adapter.SelectedMediaAdapter
import app.ui.arrange.ArrangeClearClickListener
import app.ui.arrange.ArrangeDialogColorListener
import app.ui.arrange.ArrangeItemClickListener
import app.ui.arrange.ArrangeResetClickListener

class Slide_ArrangePhotosActivity : AppCompatActivity() {

    lateinit var adapter: SelectedMediaAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper
    private var fromPreview = false
    /**
     * Set true by the first accepted drag and never cleared in this class, so it records whether
     * any move happened.
     */
    @JvmField var edited = false

    private val application: Slide_Application = Slide_Application.getInstance()
    /**
     * This is the same list object as the application's selection, not a copy, so onMove reorders
     * the app-wide selection directly.
     */
    private val selectedMedia: ArrayList<Slide_Media> = application.selectedImages
    /**
     * A shallow copy made when the activity is constructed, before any drag, so it keeps the order
     * from before editing.
     */
    @JvmField val originalMedia = ArrayList(application.selectedImages)

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    private fun finishWithResult() {
        if (fromPreview) {
            val intent = Intent()
            if (edited) {
                // The extra is added only when true, so a result without the key means nothing was
                // reordered.
                intent.putExtra("edited", edited)
            }
            setResult(RESULT_OK, intent)
            finish()
        } else {
            // This screen is not finished here, so it stays on the back stack under the editing
            // screen.
            startActivity(Intent(this, Slide_EditingActivity::class.java))
        }
    }

    public override fun onBackPressed() {
        // In preview mode back does not leave at once. "No" goes to the reset listener and "Yes"
        // to the clear listener, and the show listener receives the dialog so it can act on it
        // once it is displayed.
        if (fromPreview) {
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle("Confirm")
            alertDialog.setMessage("you want to save Editing ?")
            alertDialog.setNegativeButton("No", ArrangeResetClickListener(this))
            alertDialog.setPositiveButton("Yes", ArrangeClearClickListener(this))
            val dialog: AlertDialog =
                alertDialog.create()
            dialog.setOnShowListener(ArrangeDialogColorListener(dialog, this))
            dialog.show()
        } else {
            super.onBackPressed()
        }

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.slide_activity_arrange)
        fromPreview = getIntent().hasExtra("extra_from_preview")
        // A global flag set on every creation and not cleared in this class.
        Slide_Application.isFromArrange = true
        (findViewById<View>(R.id.toolbar) as Toolbar).setTitle(getString(R.string.swap_images))
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        adapter = SelectedMediaAdapter(this, selectedMedia, fromPreview)
        val layoutManager = Slide_SafeGridLayoutManager(this, 2, 1, false)
        (findViewById<View>(R.id.rvVideoAlbum) as Slide_EmptyRecyclerView).setLayoutManager(
            layoutManager
        )
        (findViewById<View>(R.id.rvVideoAlbum) as Slide_EmptyRecyclerView).emptyView = findViewById<View>(
            R.id.list_empty
        )
        // The click callback is attached before the adapter is installed on the list.
        adapter.clickCallback = ArrangeItemClickListener(this)
        (findViewById<View>(R.id.rvVideoAlbum) as Slide_EmptyRecyclerView).setAdapter(adapter)
        adapter.notifyDataSetChanged()
        // Items can be dragged in all four directions, and the swipe flags are 0, so
        // ItemTouchHelper never starts a swipe and onSwiped stays empty.
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                return ItemTouchHelper.Callback.makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                    0
                )
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Returning false refuses a drop onto a different view type and leaves the list
                // unchanged.
                if (viewHolder.getItemViewType() != target.getItemViewType()) {
                    return false
                }
                val fromVideoPosition = viewHolder.getAdapterPosition()
                val targetVideoPosition = target.getAdapterPosition()
                // Remove-then-insert shifts the items in between: moving position 0 to 2 in [A, B,
                // C] gives [B, C, A], matching notifyItemMoved(0, 2).
                val video: Slide_Media = selectedMedia.removeAt(fromVideoPosition)
                selectedMedia.add(targetVideoPosition, video)
                recyclerView.getAdapter()!!
                    .notifyItemMoved(fromVideoPosition, targetVideoPosition)
                edited = true
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    viewHolder!!.adapterPosition
                }
            }
        })
        itemTouchHelper.attachToRecyclerView(findViewById<View>(R.id.rvVideoAlbum) as Slide_EmptyRecyclerView)
    }


    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        getMenuInflater().inflate(R.menu.menu_selection, menu)
        // The shared menu's clear item is dropped, so Done and home are the actions handled below.
        menu.removeItem(R.id.menu_clear)
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // Done's behaviour depends on fromPreview; see finishWithResult.
            R.id.menu_done -> finishWithResult()
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onResume() {
        super.onResume()
        // When video creation has been asked to stop, this screen closes as soon as it returns to
        // the foreground.
        if (Slide_CreateVideoService.stopRequested) {
            finish()
        } else {
            onRestart()
            // The adapter is redrawn from the shared selection list each time the screen resumes.
            if (this::adapter.isInitialized) {
                adapter.notifyDataSetChanged()
            }
        }
    }

}
