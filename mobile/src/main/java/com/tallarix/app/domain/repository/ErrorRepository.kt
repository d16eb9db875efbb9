/*
 * Records failed streams, holds the reporting switch and the log URL, and uploads the recorded
 * errors; ErrorRepositoryImpl implements it.
 */
package com.tallarix.app.domain.repository

import com.tallarix.app.domain.entities.StreamError

interface ErrorRepository {
    fun isErrorActive(): Boolean
    fun setErrorActive(value: Boolean)
    fun addError(streamError: StreamError)
    fun getErrors(): MutableList<StreamError>
    suspend fun uploadErrors()
    fun setErrorUrl(url: String)
}
