package com.zalvetor.app.data.remote.dto.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.message
import com.zalvetor.app.common.utils.EncryptionManager
import com.zalvetor.app.domain.models.Result

/**
 * Envelope of every API answer; data holds the encrypted JSON payload.
 */
data class PrimeEncryptedResponse(val success: Boolean?, val message: String?, val data: String?)

/** Decrypts data and reads it as T. */
inline fun <reified T> PrimeEncryptedResponse.decrypted(): T =
    Gson().fromJson(EncryptionManager.decrypt(data!!), object : TypeToken<T>() {}.type)

/** An HTTP answer read by [read]; HTTP errors (401 for an unknown code) and network errors end as Failure. */
inline fun <R, T> ApiResponse<R>.toResult(read: (R) -> Result<T>): Result<T> = when (this) {
    is ApiResponse.Success -> read(data!!)
    is ApiResponse.Failure.Error -> Result.Failure(message(), statusCode.code)
    is ApiResponse.Failure.Exception -> Result.Failure(message(), 0)
}

/** The decrypted payload when the envelope says success, else Failure with the server's message. */
inline fun <reified T> ApiResponse<PrimeEncryptedResponse>.toResult(): Result<T> = toResult {
    if (it.success == true) Result.Success(it.decrypted<T>()) else Result.Failure(it.message, 200)
}
