package app.media.audio

import android.os.Environment
import com.valrerex.with.music.Slide_Application
import java.io.File
import java.util.Locale

/**
 * The app's folders and small file helpers. The folders lie in the app's own files and cache
 * storage, which the FileProvider shares, and are made on first use; they follow the current
 * application context.
 */
object ImageFileUtils {
    /**
     * Frames made for the preview and the video, one folder per theme.
     */
    val imagesDir: File
        get() = File(Slide_Application.appContext.cacheDir, "images").apply { mkdirs() }

    /**
     * The saved videos: the video service writes them here and the album lists them.
     */
    val videoDir: File
        get() = File(Slide_Application.appContext.filesDir, "videos").apply { mkdirs() }

    /**
     * Work files of one video, such as the frame list and the theme music.
     */
    val tempDir: File
        get() = File(Slide_Application.appContext.cacheDir, "temp").apply { mkdirs() }

    /**
     * The chosen frame, scaled to the video size.
     */
    @JvmStatic
    val frameFile: File
        get() = File(Slide_Application.appContext.filesDir, "frame.png")

    /**
     * Where the media store keeps its copy of each video.
     */
    val relativePath: String = Environment.DIRECTORY_MOVIES

    /**
     * Start of the name of each transition's frame folder.
     */
    const val folderPrefix = "IMG_"

    @JvmStatic
    fun deleteFile(file: File) {
        if (file.exists()) file.delete()
    }

    fun deleteRecursively(file: File) {
        file.deleteRecursively()
    }

    /**
     * Deletes the frames made so far.
     */
    fun clearCache() {
        imagesDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * Deletes the work files once a video is made.
     */
    fun clearTempFiles() {
        tempDir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * A time in milliseconds as mm:ss, or h:mm:ss from one hour on.
     */
    @JvmStatic
    fun formatDuration(duration: Number): String {
        val seconds = duration.toLong() / 1000
        val hours = seconds / 3600
        return if (hours > 0)
            String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
        else
            String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60)
    }
}
