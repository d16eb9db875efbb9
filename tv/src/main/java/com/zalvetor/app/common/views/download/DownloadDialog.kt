package com.zalvetor.app.common.views.download

import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentDialog
import androidx.lifecycle.lifecycleScope
import com.zalvetor.app.R
import com.zalvetor.app.common.utils.getDeviceId
import com.zalvetor.app.common.utils.getMac
import com.zalvetor.app.domain.models.Result
import com.zalvetor.app.domain.usecases.GetLiveCategoriesUseCase
import com.zalvetor.app.domain.usecases.GetLiveStreamUseCase
import com.zalvetor.app.domain.usecases.SaveUserCredentialsUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * First-run download: live categories, then live channels, into CinemaDataBase, with the progress
 * shown. On success the first-run flag is cleared. The dialog closes before [onFinished] gets the
 * outcome.
 */
class DownloadDialog(context: Context, private val onFinished: (Boolean) -> Unit) :
    ComponentDialog(context) {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DownloadEntryPoint {
        fun liveCategories(): GetLiveCategoriesUseCase
        fun liveStreams(): GetLiveStreamUseCase
        fun credentials(): SaveUserCredentialsUseCase
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_download)
        setCancelable(false)
        val progressBar = findViewById<ProgressBar>(R.id.download_progress)!!
        val label = findViewById<TextView>(R.id.download_label)!!
        val useCases = EntryPointAccessors.fromApplication(context, DownloadEntryPoint::class.java)
        val mac = getMac(context)
        val uid = getDeviceId(context)
        fun progress(percent: Int) {
            progressBar.progress = percent
            label.text = context.getString(R.string.downloading, percent)
        }
        // Dispatched (not immediate): the login stores the active code right after it reports
        // success, and this dialog is opened from that report.
        lifecycleScope.launch(Dispatchers.Main) {
            progress(0)
            var success = useCases.liveCategories()(mac, uid) is Result.Success
            if (success) {
                progress(50)
                success = useCases.liveStreams()(mac, uid) is Result.Success
            }
            if (success) {
                progress(100)
                useCases.credentials().saveIsFirstRun(false)
            }
            dismiss()
            onFinished(success)
        }
    }
}
