package com.valrerex.with.music

import android.graphics.Bitmap
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.valrerex.with.music.arch.data.model.Slide_Album
import com.valrerex.with.music.arch.data.model.Slide_Media
import java.io.File
import java.util.concurrent.Executors

/** WorkManager as the library's start-up initializer would make it, new for each test's application. */
fun startWorkManager() {
    listOf("sDefaultInstance", "sDelegatedInstance").forEach {
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }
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
