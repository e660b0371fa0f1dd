package com.valrerex.with.music

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.valrerex.with.music.arch.data.model.Slide_Album
import com.valrerex.with.music.arch.data.model.Slide_Media
import com.valrerex.with.music.arch.view.activity.Slide_EditingActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowArscAssetManager14
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.io.File
import java.util.concurrent.Executors

/** Drops an earlier test's WorkManager, so that this test's application makes its own on first use. */
fun dropWorkManager() {
    listOf("sDefaultInstance", "sDelegatedInstance").forEach {
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }
}

/** Swaps in a WorkManager with single-thread executors, new for each test's application. */
fun startWorkManager() {
    dropWorkManager()
    WorkManager.initialize(Slide_Application.instance, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor())
        .setTaskExecutor(Executors.newSingleThreadExecutor()).build())
}

/** Adds a small photo of one colour to the application's selection. */
fun pickPhoto(color: Int) {
    val app = Slide_Application.instance
    val file = File(app.cacheDir, "p${app.selectedImages.size}.png")
    val bmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
    file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    app.selectedImages.add(Slide_Media(app.selectedImages.size.toLong(), file.path, Slide_Album(1, "a")))
}

/**
 * Opens the editing screen on two picked photos, red then green, once its background set-up of the
 * theme music is over, so that none of it outlives the test. The host's media player plays any track.
 */
fun openEditing(): Slide_EditingActivity {
    startWorkManager()
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
    val app = Slide_Application.instance
    app.selectedImages.clear()
    listOf(Color.RED, Color.GREEN).forEach { pickPhoto(it) }
    val activity = Robolectric.buildActivity(Slide_EditingActivity::class.java).setup().get()
    repeat(500) {
        if (app.musicData == null) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
    return activity
}

/**
 * The host's asset listing, registered for every run in robolectric.properties: Robolectric lists a
 * sub-folder's files of the apk's assets as "dir/file" where a device lists "dir".
 */
@Implements(AssetManager::class, minSdk = 34)
class FolderListingAssets : ShadowArscAssetManager14() {
    @RealObject
    lateinit var assets: AssetManager

    @Implementation
    fun list(path: String): Array<String>? =
        reflector(Listing::class.java, assets).list(path)?.map { it.substringBefore('/') }?.distinct()?.toTypedArray()

    @ForType(AssetManager::class)
    interface Listing {
        @Direct
        fun list(path: String): Array<String>?
    }
}
