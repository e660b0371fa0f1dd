/*
 * Renders transition frames between each pair of consecutive selected images and queues their
 * paths for video encoding. For pair i it loads blurred backgrounds of images i and i+1, picks a
 * theme effect, and writes every frame as a JPEG in a per-pair folder. Each path is added to the
 * application's pendingVideoImages under a lock on that list and posted as progress. Once all
 * pairs finish, a set createVideo flag starts the video service with stickersLayerPath.
 */
package com.valrerex.with.music.arch.async

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.slides.core.base.theme.ThemeConfig
import app.media.audio.ImageFileUtils
import app.media.audio.ImageLoader
import com.valrerex.with.music.Slide_Application
import com.valrerex.with.music.arch.async.utils.Slide_RichWorker
import com.valrerex.with.music.arch.data.model.Slide_Media
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class Slide_ImagesWorker(appContext: Context, workerParameters: WorkerParameters) :
    Slide_RichWorker(appContext, workerParameters) {

    override fun doWork(): Result {

        val application = Slide_Application.getInstance()
        // Emptied first so paths from an earlier run are not mixed into this one.
        application.pendingVideoImages.clear()

        val medias = application.selectedImages
        application.selected = java.util.ArrayList()

        // Runs once per adjacent pair: 3 images give pairs (0,1) and (1,2), and fewer than 2
        // images give none.
        for (i in 0 until medias.size - 1) {

            // A stop returns early, which skips the service start and leaves createVideo and
            // stopping unchanged.
            if (isStopped) return Result.success()

            val themeFolderName = application.theme.toString()
            val dir = File(ImageFileUtils.imagesDir, themeFolderName)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val folderNameForCurrentMedia = String.format("IMG_%03d", i)
            val outputDir = File(dir, folderNameForCurrentMedia)
            if (!outputDir.exists()) outputDir.mkdirs()

            val first = ImageLoader.loadBlurredBackground(medias[i].photo)
            val last = ImageLoader.loadBlurredBackground(medias[i + 1].photo)
            val theme =
                application.theme.theme[i % application.theme.theme.size]
            theme.initBitmaps(first, last)
            for (j in 0 until ThemeConfig.frameCount.toInt()) {
                if (isStopped) return Result.success()

                val mask = theme.getMask(first, last, j)
                val f = String.format("img%02d.jpg", j)
                val file = File(outputDir, f)
                // Frames are removed when the JVM exits, so they serve only the current process.
                file.deleteOnExit()

                try {
                    val out = FileOutputStream(file)

                    mask.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.close()

                } catch (ex: IOException) {

                    ex.printStackTrace()
                    // A frame that could not be written is left out of the video.
                    continue

                }

                // PendingImagesObserver moves the list on the main thread under the same lock.
                synchronized(application.pendingVideoImages) { application.pendingVideoImages.add(file.absolutePath) }
                setProgressAsync(workDataOf("image" to file.absolutePath))

                // Each pair therefore adds frameCount plus 8 paths, and the extra copies all point
                // at its final frame.
                if(j == ThemeConfig.frameCount.toInt() - 1){

                    // repeat the last frame 8 more times
                    for(ij in 0 until 8){
                        if(isStopped) return Result.success()
                        synchronized(application.pendingVideoImages) { application.pendingVideoImages.add(file.absolutePath) }
                        setProgressAsync(workDataOf("image" to file.absolutePath))
                    }

                }

            }
        }

        if (createVideo) {

            val createVideoService = Intent(application, Slide_CreateVideoService::class.java)
            createVideoService.putExtra("stickersLayerPath", stickersLayerPath)
            application.startService(createVideoService)

        }

        // These flags are cleared only after a full run, so the next run needs createVideo set
        // again.
        createVideo = false
        Slide_RichWorker.stopping = false

        return Result.success()

    }

    override fun onStopped() {
        super.onStopped()
    }

    companion object {
        var createVideo = false
        var stickersLayerPath = ""
    }

}
