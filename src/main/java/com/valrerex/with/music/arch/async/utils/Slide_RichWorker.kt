/*
 * Base class for the app's workers, holding shared static state: the current workRequest and a
 * stopping flag, which any stopped worker resets to false.
 */
package com.valrerex.with.music.arch.async.utils

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.WorkRequest

abstract class Slide_RichWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun onStopped() {
        super.onStopped()
        stopping = false
    }

    companion object {
        @JvmField
        var workRequest: WorkRequest? = null
        @JvmField
        var stopping = false
    }

}
