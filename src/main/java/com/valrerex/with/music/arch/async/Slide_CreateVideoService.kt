/*
 * Builds a slideshow video in the background: queued image paths from the shared application
 * object are written as an ffmpeg concat list, an argument list is assembled with an optional
 * sticker overlay and looping music, and mobile-ffmpeg runs it synchronously on the service's
 * worker thread. Afterwards the result is logged, the notification is posted with the elapsed
 * time, and the output is copied into the device's shared video storage. Finally the shared state
 * is reset unless stopRequested is set, the application's video callback receives the output path,
 * and temp files are cleared.
 */
package com.valrerex.with.music.arch.async

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.media.audio.ImageFileUtils
import com.arthenica.mobileffmpeg.Config
import com.valrerex.with.music.R
import com.valrerex.with.music.Slide_Application
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class Slide_CreateVideoService : IntentService(Slide_CreateVideoService::class.java.name) {
    private var application: Slide_Application? = null
    private val channelId = "ch_id_1"
    private var notificationBuilder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManagerCompat? = null
    private var stickersPath: String? = null
    /**
     * IntentService hands each intent to this method on its worker thread, one at a time, so the
     * whole encode runs inside a single call.
     */
    override fun onHandleIntent(intent: Intent?) {
        application = Slide_Application.instance
        notificationManager = NotificationManagerCompat.from(this)
        // From Android O a notification needs a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager!!.createNotificationChannel(NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
        val builder = NotificationCompat.Builder(this, channelId)
            .setContentTitle("Creating Video")
            .setContentText("Making in progress")
            .setSmallIcon(R.mipmap.ic_launcher)
        notificationBuilder = builder
        // Null when the intent lacks the extra, which leaves the sticker overlay out of the
        // command.
        stickersPath = intent?.getStringExtra("stickersLayerPath")
        val startTime = System.currentTimeMillis()
        val filePath = File(ImageFileUtils.tempDir, "video.txt")
        filePath.deleteOnExit()
        // Pending images are moved into videoImages first, then every entry is appended to
        // video.txt as a line of the form file '<path>', the list format the concat demuxer reads.
        application!!.run {
            if (pendingVideoImages.isNotEmpty()) {
                videoImages.addAll(pendingVideoImages)
                pendingVideoImages.clear()
            }
            var i = 0
            val size = videoImages.size
            while (i < size) {
                val entry = String.format("file '%s'", videoImages[i])
                val tempDir = ImageFileUtils.tempDir
                if (!tempDir.exists()) {
                    tempDir.mkdirs()
                }
                val listFile = File(tempDir, "video.txt")
                tempDir.mkdirs()
                if (!listFile.exists()) {
                    try {
                        listFile.createNewFile()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                try {
                    // The file is opened in append mode and closed for each entry, so the list
                    // grows by one line per image.
                    val writer = BufferedWriter(FileWriter(listFile, true))
                    writer.append(entry)
                    writer.newLine()
                    writer.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                i++
            }
        }
        // The name is stamped down to the second, and Locale.ENGLISH keeps the month abbreviation
        // the same whatever the device language.
        val outputPath = File(ImageFileUtils.videoDir, "video_${SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(Date())}.mp4").absolutePath
        val inputPath = filePath.absolutePath
        val stickerPath = stickersPath
        val musicPath = application!!.musicData?.track_data
        val speed = application!!.imageDuration
        val totalImages = application!!.selectedImages.size
        // Frame rate derived from the per-image duration, for example an imageDuration of 2 gives
        // 15.0.
        val fps = 30.0f / speed

        // Used only as the -t limit in the music branch; 10 selected images at an imageDuration of
        // 2 give 19.
        val videoDuration = totalImages * speed - 1
        // Options before -i apply to the concat input, and -safe 0 lets the list hold absolute
        // paths.
        val ffmpegCommand = ArrayList<String>()
        ffmpegCommand.addAll(listOf(
                "-r", fps.toString(),
                "-f", "concat",
                "-safe", "0",
                "-i", inputPath
        ))
        when {
            // A null or empty sticker path adds nothing, and a path whose file is missing is
            // skipped too, so the second input and the overlay=0:0 filter only appear with an
            // existing file.
            stickerPath==null || !stickerPath.isNotEmpty() -> {

            }
            else -> {
                if (File(stickerPath).exists()) {
                    ffmpegCommand.addAll(listOf("-i", stickerPath,
                            "-filter_complex","overlay=0:0"
                    ))
                }
            }
        }
        when {
            // -stream_loop -1 repeats the track without end, so -t is what bounds the output;
            // without usable music no -t is given and the length follows the image list.
            musicPath!=null && musicPath.isNotEmpty() && File(musicPath).exists() -> {
                ffmpegCommand.addAll(listOf(
                        "-stream_loop", "-1", "-i", musicPath,
                        "-strict", "experimental",
                        "-r", fps.toString(),
                        "-t", (videoDuration).toString(),
                        "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-ac","2",
                        outputPath
                ))
            }
            else -> {
                ffmpegCommand.addAll(listOf("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", outputPath))
            }
        }
        System.gc()
        // Each argument goes to ffmpeg as it is, so paths with spaces stay whole.
        val finalResult = Config.nativeFFmpegExecute(ffmpegCommand.toTypedArray())
        // mobile-ffmpeg returns 0 on success and 255 when the run was cancelled; any other code
        // logs the captured output and becomes the result text.
        val result = when (finalResult) {
            0 -> {
                "success"
            }

            255 -> {
                "cancelled"
            }

            else -> {
                val lastCommandOutput: String = Config.getNativeLastCommandOutput()
                // Carriage returns become newlines so progress lines can serve as chunk
                // boundaries.
                var remainingOutput = lastCommandOutput.replace('\r', '\n')
                // Logcat truncates long messages, so the output is logged in chunks
                do {
                    if (remainingOutput.length <= MESSAGE_MAX_SIZE) {
                        Log.println(Log.ERROR, "mobile-ffmpeg", remainingOutput)
                        remainingOutput = ""
                    } else {
                        // Chunks end at the last newline within the limit. For example, with a
                        // newline at 3990 the first 3990 characters are logged, and the next chunk
                        // starts after that newline.
                        val chunk = remainingOutput.substring(0, MESSAGE_MAX_SIZE)
                        val newlineIndex = chunk.lastIndexOf('\n')
                        // With no newline in the first 4000 characters, the chunk is cut at
                        // exactly 4000.
                        if (newlineIndex < 0) {
                            Log.println(Log.ERROR, "mobile-ffmpeg", remainingOutput.substring(0, MESSAGE_MAX_SIZE))
                            remainingOutput = remainingOutput.substring(MESSAGE_MAX_SIZE)
                        } else {
                            Log.println(Log.ERROR, "mobile-ffmpeg", remainingOutput.substring(0, newlineIndex))
                            remainingOutput = remainingOutput.substring(newlineIndex + 1)
                        }
                    }
                } while (remainingOutput.length > 0)
                finalResult.toString()
            }
        }
        Log.e(TAG, "createVideo: command $result")
        // The notification is posted only here, after ffmpeg returns, whatever the result, and
        // setProgress(0, 0, false) shows no progress bar.
        notificationBuilder!!.run {
            setContentText(
                    getString(R.string.video_created) +
                            ImageFileUtils.formatDuration(
                                    System.currentTimeMillis() - startTime
                            )
            )
            setProgress(0, 0, false)
            notificationManager!!.also {
                it.notify(NOTIFICATION_ID, build())
            }
        }

        val videoFile = File(outputPath)
        // Export runs only if ffmpeg left an output file; any exception is logged and does not
        // stop the cleanup below.
        if (videoFile.exists()) {
            try {
                // From Android Q the file is inserted through MediaStore with IS_PENDING set to 1
                // so it stays hidden while the bytes are copied, then updated to 0 to publish it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val dateTaken = System.currentTimeMillis();
                    val values = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, videoFile.name)
                        put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                        put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken)
                        put(MediaStore.MediaColumns.RELATIVE_PATH, ImageFileUtils.relativePath)
                        put(MediaStore.MediaColumns.IS_PENDING, 1)
                    }
                    contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)?.let { uri ->
                        contentResolver.openOutputStream(uri)?.use { output ->
                            FileInputStream(videoFile).use { input ->
                                input.copyTo(output)
                            }
                        }
                        ContentValues().apply {
                            put(MediaStore.MediaColumns.IS_PENDING, 0)
                        }
                                .let {
                            contentResolver.update(uri, it, null, null)
                        }
                    }

                } else {
                    // Older versions copy into a folder under public DCIM, overwriting a file of
                    // the same name, and ask the media scanner to index it.
                    val galleryDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Pic2Video")
                    if (!galleryDir.exists()) {
                        galleryDir.mkdirs()
                    }
                    val galleryFile = File(galleryDir, videoFile.name)
                    videoFile.copyTo(galleryFile, true)
                    MediaScannerConnection.scanFile(this, arrayOf(galleryFile.absolutePath), arrayOf("video/mp4"), null)
                }
            } catch (e: Exception) {
                Log.e(TAG, "exportVideoToGallery: ${e.message}", e)
            }
        }
        // When stopRequested is set, the shared state and selectedIndex are left as they are, but
        // the callback still gets the output path and temp files are still cleared.
        if (!stopRequested) {
            application!!.resetState()
        }
        application!!.videoCallback?.onSelected(outputPath)
        ImageFileUtils.clearTempFiles()
        if (!stopRequested) {
            application!!.selectedIndex = -1
        }
        if (stickersPath?.isNotEmpty() == true) {
            File(stickersPath!!).deleteOnExit()
        }
        stopSelf()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        private const val TAG = "Slide_CreateVideoService"
        private const val NOTIFICATION_ID = 1001
        private const val MESSAGE_MAX_SIZE = 4000
        /**
         * Volatile so a value written from another thread is seen by the worker thread when it
         * checks the flag.
         */
        @JvmField @Volatile var stopRequested: Boolean = false
    }
}
