package com.tallarix.app.domain.useCase

import com.tallarix.app.domain.entities.StreamError
import com.tallarix.app.domain.repository.ErrorRepository

/** Stream errors: recorded while playing, uploaded in bulk by UploadWorker when reporting is on. */
class ErrorsUseCase(private val errorRepository: ErrorRepository) {
    fun addError(streamError: StreamError) = errorRepository.addError(streamError)
    fun setErrorActive(value: Boolean) = errorRepository.setErrorActive(value)
    fun setErrorUrl(url: String) = errorRepository.setErrorUrl(url)
    suspend fun uploadErrors() = errorRepository.uploadErrors()
}
