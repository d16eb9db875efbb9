package com.tallarix.app.services

import android.content.Context
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.tallarix.app.domain.useCase.ErrorsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Uploads the recorded stream errors in bulk; a failed upload is retried by WorkManager. */
class UploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params), KoinComponent {
    override suspend fun doWork(): Result = try {
        get<ErrorsUseCase>().uploadErrors()
        Result.success()
    } catch (e: Exception) {
        Result.retry()
    }

    companion object {
        /** Queues one upload. WorkManager starts here on first use: no library manifest (startup provider) is merged. */
        fun sendRequest(context: Context) {
            if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequestBuilder<UploadWorker>().build())
        }
    }
}
