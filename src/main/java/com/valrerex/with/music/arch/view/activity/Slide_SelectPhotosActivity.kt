/*
 * Lets the user pick photos from device albums for a slideshow and shows the chosen album's media
 * in a three-column grid. A MediaViewModel built from the content resolver supplies the albums,
 * the media and the current selection (status), and observers and listeners that receive this
 * activity react to each of them. observeAlbum narrows the media list to one album. Done needs at
 * least two selected items: it opens the arrange screen on a fresh start, or returns RESULT_OK
 * when the extra_from_preview extra was present. That extra also changes how back and Clear
 * behave.
 */
package com.valrerex.with.music.arch.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import ads.AdManager
import ads.callback.DismissCallback
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.arch.async.Slide_CreateVideoService
import com.valrerex.with.music.arch.async.utils.Slide_RichWorker
import com.valrerex.with.music.arch.data.model.Slide_Album
import com.valrerex.with.music.arch.data.model.Slide_Media
import app.slide.adapter.FolderMediaAdapter
import app.slide.adapter.MediaAdapter
import app.album.filter.AlbumMediaFilter
import app.album.filter.MediaViewModel
import app.media.viewmodel.factory.MediaViewModelFactory
import app.ui.arrange.AlbumsObserver
import app.ui.arrange.MediaSelectListener
import app.ui.arrange.SelectImagesConfirmListener
import app.ui.arrange.SelectPhotosConfirmClickListener
import app.ui.arrange.SelectPhotosDialogColorListener
import app.ui.arrange.SelectPhotosListObserver
import app.ui.arrange.SelectedImagesObserver
import com.valrerex.with.music.view.Slide_SafeGridLayoutManager

class Slide_SelectPhotosActivity : AppCompatActivity() {
    lateinit var model: MediaViewModel
    lateinit var imagesByAlbumAdapter: FolderMediaAdapter
    @JvmField var albumAdapter: MediaAdapter? = null
    /**
     * True when launched with extra_from_preview; back then asks before leaving, Clear is removed
     * from the menu, and Done returns a result instead of opening the arrange screen.
     */
    private var fromPreview = false
    @JvmField var selectedImagesBackUp: java.util.ArrayList<Slide_Media>? = null
    private val viewCache = LinkedHashMap<Int, View>()

    companion object {
        const val requestCode = 0
    }

    /**
     * Returns the cached view for the id, or looks it up through the AppCompat delegate and caches
     * it; a missing view yields null and is not cached, so the next call searches again.
     */
    fun findCachedView(id: Int): View? { return viewCache[id] ?: delegate.findViewById<View>(id)?.also { viewCache[id] = it } }

    /**
     * Maps the full media LiveData through AlbumMediaFilter for the given album and observes the
     * mapped result while this activity's lifecycle is active.
     */
    fun observeAlbum(album: Slide_Album) {
        Transformations.map(model.medias, AlbumMediaFilter(model, album))
            .observe(this, SelectPhotosListObserver(this))
    }

    override fun onBackPressed() {
        // From the preview, a dialog asks the user and its button listeners decide what follows;
        // otherwise the app-wide selection is cleared and reset before the normal back handling.
        if (fromPreview) {
            val dialog = AlertDialog.Builder(this)
                .setTitle("Confirm")
                .setMessage("you want to save Editing ?")
                .setNegativeButton("No", SelectPhotosConfirmClickListener(this))
                .setPositiveButton("Yes", SelectImagesConfirmListener(this))
                .create()
            dialog.setOnShowListener(SelectPhotosDialogColorListener(dialog, this))
            dialog.show()
        } else {
            Slide_Application.instance.selectedImages.clear()
            Slide_Application.instance.resetSelection()
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.slide_gallery_select_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        fromPreview = intent.hasExtra("extra_from_preview")
        // Coming from the preview, any pending Slide_RichWorker request is cancelled and finished
        // work is pruned from WorkManager's records.
        if (fromPreview) {
            if (Slide_RichWorker.workRequest != null) {
                WorkManager.getInstance(this).cancelWorkById(Slide_RichWorker.workRequest!!.id)
                WorkManager.getInstance(this).pruneWork()
            }
        }

        // The factory hands the content resolver to the ViewModel, and getting it through
        // ViewModelProvider keeps the same instance across configuration changes.
        val factory: ViewModelProvider.Factory = MediaViewModelFactory(contentResolver)
        model = ViewModelProvider(this, factory).get(MediaViewModel::class.java)
        model.albums.observe(this, AlbumsObserver(this))

        imagesByAlbumAdapter =
            FolderMediaAdapter(this, ArrayList())
        imagesByAlbumAdapter.clickCallback = MediaSelectListener(
            this
        )
        Log.d("Test", "mylog imagesByAlbumAdapter: $imagesByAlbumAdapter")
        // Three columns per row.
        val manager = Slide_SafeGridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rvImageAlbum).layoutManager = manager
        findViewById<RecyclerView>(R.id.rvImageAlbum).adapter = imagesByAlbumAdapter
        imagesByAlbumAdapter.notifyDataSetChanged()
        // Selection changes are handled by SelectedImagesObserver.
        model.status
            .observe(this, SelectedImagesObserver(this))
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        val adsManager = AdManager(this, AdDismissListener(), false)
        adsManager.loadBanner(findViewById(R.id.adsCont))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_selection, menu)
        if (fromPreview) {
            menu.removeItem(R.id.menu_clear)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.menu_clear -> {
                // Each selected item's count is zeroed before the list is emptied; both posts
                // carry the same list object, so observers see it already empty by the time the
                // main thread delivers the update.
                val selectedImages = model.status.value
                if (selectedImages != null) {
                    val iterator: Iterator<Slide_Media> = selectedImages.iterator()
                    while (iterator.hasNext()) {
                        val media = iterator.next()
                        media.count = 0
                    }
                }
                model.status.postValue(selectedImages)
                selectedImages?.clear()
                model.status.postValue(selectedImages)
            }
            // Elvis binds tighter than >=, so a null selection counts as 0; for example, one
            // selected photo shows the count error toast, while two proceed.
            R.id.menu_done -> if (model.status.value?.size ?: 0 >= 2) {
                if (!fromPreview) {
                    startActivity(Intent(this, Slide_ArrangePhotosActivity::class.java))
                } else {
                    setResult(Activity.RESULT_OK)
                    finish()
                    // Returns right after finishing, so the base handler is skipped in this case.
                    return false
                }
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.select_images_count_error),
                    Toast.LENGTH_LONG
                ).show()
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reposting the current selection makes its observers run again when the user returns to
        // this screen; the guard covers the case where model has not been set yet.
        if (this::model.isInitialized)
            model.status.value.apply {
                if (this != null) {
                    model.status.postValue(this)
                }
            }
        // Once the video service has been asked to stop, this screen closes as well.
        if (Slide_CreateVideoService.stopRequested) {
            finish()
        }
    }

    class AdDismissListener : DismissCallback {
        override fun onDismissed() {

        }
    }
}
