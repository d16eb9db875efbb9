/*
 * Keeps failed-stream records in Preferences and sends them in one request to the error-log
 * server. Errors accumulate through addError. uploadErrors reads the whole list and posts it when
 * reporting is on. After a positive answer it keeps only the errors added while the request ran.
 * The on/off flag and the log URL come from Remote Config through setErrorActive and setErrorUrl.
 */
package com.tallarix.app.data.repository

import android.util.Log
import com.tallarix.app.common.utils.getDeviceName
import com.tallarix.app.data.local.Preferences
import com.tallarix.app.data.remote.dto.requests.bulk.BulkErrors
import com.tallarix.app.data.remote.retrofit.RetrofitWrapper
import com.tallarix.app.domain.entities.StreamError
import com.tallarix.app.domain.repository.ErrorRepository

class ErrorRepositoryImpl(
    private val preferences: Preferences,
    private val retrofitWrapper: RetrofitWrapper
) : ErrorRepository {
    override fun isErrorActive(): Boolean {
        return preferences.isErrorActive()
    }

    override fun setErrorActive(value: Boolean) {
        preferences.setErrorActive(value)
    }

    /**
     * Reads the list, appends the error and writes the list back, because addStreamErrors replaces
     * the stored list.
     */
    override fun addError(streamError: StreamError) {
        val list = preferences.getErrorList().toMutableList()
        list.add(streamError)
        preferences.addStreamErrors(list)
    }

    override fun getErrors(): MutableList<StreamError> {
        return preferences.getErrorList()
    }

    override suspend fun uploadErrors() {
        Log.d("kkkkkk", "kkkkk")

        // Uses a fixed fallback host when Remote Config has not stored a log URL yet.
        val uri =
            "${preferences.getErrorUrl() ?: "https://error-logs.example"}/api/logs"

        val userCode = preferences.getActiveCodes() ?: ""
        val auth = preferences.getMediaPLayerLinkData()


        // For example, streamUrl "S" with error "timeout" becomes "S:timeout".
        val errors = getErrors().map { it.streamUrl + ":" + it.error }.toList()
        Log.d("kkkkkk", preferences.getErrorUrl().toString())

        Log.d("kkkkkk", errors.toString())
        Log.d("kkkkkk", preferences.isErrorActive().toString())
        // Upload only when there is something to send and reporting is enabled
        if (errors.isNotEmpty() && preferences.isErrorActive()) {
            // The arguments are positional, in BulkErrors' order: code, username, password,
            // errors, app_name, host_key, base_url, device_name.
            val bulkErrors=BulkErrors(
    userCode,
                auth.userName,
                auth.password,
                errors.toTypedArray(),
                "mycn",
                auth.hostKey,
                preferences.getBaseURL(),
               getDeviceName()
            )
            Log.d("kkkkk bulk", bulkErrors.toString())
            // A non-2xx answer throws out of this method before anything is removed, so
            // UploadWorker's retry sends the same errors again.
            val response =
                retrofitWrapper.getInstance().sendBulkErrors(uri,bulkErrors)
            Log.d("kkkkk", response.toString())

            // Errors recorded while the upload ran come after the sent ones and are kept.
            if (response.status)
                preferences.addStreamErrors(getErrors().drop(errors.size))

        }

    }

    override fun setErrorUrl(url: String) {
       preferences.setErrorUrl(url)
    }


}
