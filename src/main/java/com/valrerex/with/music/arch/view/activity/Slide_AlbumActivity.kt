/*
 * Shows the app's saved videos in a one-column list with a banner ad, a toolbar and an empty-state
 * screen. onCreate takes the video list from the launching intent when one is supplied; otherwise
 * VideoLoader scans the video folder, reading each file's duration on the calling thread. The
 * banner loads only when that list has items. Back and toolbar-up share one path: when the
 * activity was opened with the from-video extra, leaving it restarts the main screen as a fresh
 * task.
 */
package com.valrerex.with.music.arch.view.activity

import android.content.ContentResolver
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import com.valrerex.with.music.R
import com.valrerex.with.music.model.Slide_VideoData
import com.valrerex.with.music.view.Slide_EmptyRecyclerView
import com.valrerex.with.music.view.Slide_SafeGridLayoutManager
import ads.AdManager
import app.published.videos.VideoListAdapter
import app.ui.arrange.AlbumBackClickListener
import app.ui.arrange.AlbumCloseClickListener
import app.ui.arrange.EmptyCallback
import app.ui.arrange.Mp4FileFilter
import app.media.audio.ImageFileUtils
import app.slideshow.maker.core.decoration.SpacingItemDecoration
import java.io.File

class Slide_AlbumActivity : AppCompatActivity() {
    /**
     * Only the presence of the extra counts, not its value; it decides whether back relaunches the
     * main screen.
     */
    private var fromVideo: Boolean = false
    private var videos: ArrayList<Slide_VideoData>? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fromVideo = intent.hasExtra("EXTRA_FROM_VIDEO")
        setContentView(R.layout.slide_activity_album)
        // A list passed in the intent takes precedence, and only without one is the disk scanned,
        // with one metadata read per file, so startup cost grows with the folder.
        this.videos =
            if (this.intent.hasExtra("videosList")) this.intent.getParcelableArrayListExtra<Slide_VideoData>("videosList") else
                VideoLoader.loadVideos(this.contentResolver)

        // No ad is requested for an empty or null list.
        this.videos?.let {
            if (it.size > 0) {
                val adManager = AdManager(this, EmptyCallback(), false)
                val vBanner = findViewById<ConstraintLayout>(R.id.adBanner)
                adManager.loadBanner(vBanner)
            }
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        // A span count of 1 gives a single column.
        findViewById<Slide_EmptyRecyclerView>(R.id.rvVideoAlbum).setLayoutManager(
            Slide_SafeGridLayoutManager(
                getApplicationContext(),
                1
            )
        )
        findViewById<Slide_EmptyRecyclerView>(R.id.rvVideoAlbum)
            .setEmptyView(findViewById<ConstraintLayout>(R.id.list_empty))
        findViewById<Slide_EmptyRecyclerView>(R.id.rvVideoAlbum).setItemAnimator(DefaultItemAnimator())
        findViewById<Slide_EmptyRecyclerView>(R.id.rvVideoAlbum).addItemDecoration(
            SpacingItemDecoration(
                getResources().getDimensionPixelSize(
                    R.dimen.spacing
                )
            )
        )
        val videoAdapter = VideoListAdapter(this, videos)
        findViewById<Slide_EmptyRecyclerView>(R.id.rvVideoAlbum).setAdapter(videoAdapter)
        // Both empty-state controls get this activity, so their listeners can close or navigate
        // from it.
        findViewById<TextView>(R.id.tvNoVideoMessage).setOnClickListener(
            AlbumCloseClickListener(
                this
            )
        )
        findViewById<ImageButton>(R.id.ivNoVideoBack)
            .setOnClickListener(AlbumBackClickListener(this))
    }

    object VideoLoader {
        /**
         * Builds one Slide_VideoData per matching file, newest first, with the modification time,
         * the duration in milliseconds (0 when unknown), the absolute path and the name.
         */
        fun loadVideos(contentResolver: ContentResolver): ArrayList<Slide_VideoData> {
            val videosData: ArrayList<Slide_VideoData> = ArrayList<Slide_VideoData>()
            val listFiles =
                ImageFileUtils.videoDir.listFiles(Mp4FileFilter.INSTANCE)
            // File.listFiles returns null when the folder is missing or cannot be read, and that
            // case yields an empty list.
            if (listFiles == null) {
                return videosData
            }

            // Newest files first
            for (file in listFiles.sortedWith(Comparator<File> { t, lhs -> compareValues(lhs.lastModified(), t.lastModified()) })) {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                val absolutePath = file.getAbsolutePath()
                // Stays 0 when opening or reading the file throws; a non-numeric value becomes
                // null via toLongOrNull and is turned back into 0 below.
                var longVidDuration: Long? = 0L
                try {
                    mediaMetadataRetriever.setDataSource(absolutePath)
                    val extractMetadata =
                        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    if (extractMetadata != null) {
                        longVidDuration = extractMetadata.toLongOrNull()
                    }
                } catch (exception: Exception) {
                } finally {
                    // Release runs in finally, so each retriever is freed even after a failure,
                    // and its own exception is swallowed so one bad file cannot stop the loop.
                    try {
                        mediaMetadataRetriever.release()
                    } catch (exception: Exception) {
                    }
                }
                // Every listed file is added, even one whose duration could not be read.
                videosData.add(
                    Slide_VideoData(
                        file.lastModified(),
                        longVidDuration ?: 0,
                        file.getAbsolutePath(),
                        file.getName()
                    )
                )
            }
            return videosData
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first and finishes this screen; from the video flow the
        // main activity is then started with NEW_TASK and CLEAR_TASK, which empties the back
        // stack, and it gets the fromAlbum flag.
        super.onBackPressed()
        if (fromVideo) {
            val intent: Intent = Intent(this, Slide_MainActivity::class.java)
            intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            intent.putExtra("fromAlbum", true)
            startActivity(intent)
            finish()
        }
    }


    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Sends toolbar up through the same back logic, then still returns the superclass
            // result.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_REQUEST_CODE: Int = 0
    }
}
