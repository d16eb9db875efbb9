package com.zalvetor.app.common

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Inject

/**
 * The app's WorkManager factory. The tv program defines no worker of its own, so it returns null
 * and WorkManager falls back to creating the worker class by reflection.
 */
class CinemaWorkerFactory @Inject constructor() : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = null
}
