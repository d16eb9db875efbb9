/*
 * Fetches subtitle languages, subtitle search results and a single subtitle file from the remote
 * cinema service, wrapping each outcome in a Result. Each method builds CinemaService from the
 * lazily held Retrofit and passes the same five identity fields, with nulls turned into empty
 * strings. It then reads an encrypted envelope whose data is decrypted with EncryptionManager only
 * when success is true and data is non-empty. A local state starts as Loading and is overwritten
 * by the success, error or exception callback, or by the catch block, which also reports to
 * Sentry.
 */
package com.zalvetor.app.data.repositories

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zalvetor.app.common.utils.EncryptionManager
import com.zalvetor.app.data.remote.CinemaService
import com.zalvetor.app.data.remote.dto.response.PrimeEncryptedResponse
import com.zalvetor.app.data.remote.dto.response.subtitle.search.SubtitleData
import com.zalvetor.app.data.remote.dto.response.subtitle.search.toSubTitles
import com.zalvetor.app.domain.models.Result
import com.zalvetor.app.domain.repositories.SubtitlesRepository
import com.skydoves.sandwich.message
import com.skydoves.sandwich.onError
import com.skydoves.sandwich.onException
import com.skydoves.sandwich.onSuccess
import io.sentry.Sentry
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * The only state is the Retrofit provider, and a new CinemaService instance is created on every
 * call.
 */
class SubtitlesRepositoryImpl @Inject constructor(
    private val retrofit: Lazy<Retrofit>
): SubtitlesRepository {

    override suspend fun getAvailableLangs(
        activeCode: String?,
        macAddress: String?,
        uid: String?,
        app: String?,
        device: String?,
    ): Result<Any> {
        var state: Result<Any> = Result.Loading()

        try {
            retrofit.value.create(CinemaService::class.java).getAvailableLanguages(
                activeCode.orEmpty(), macAddress.orEmpty(), uid.orEmpty(), app.orEmpty(), device.orEmpty(),
            ).onSuccess {
                val encryptedResponse: PrimeEncryptedResponse? = response.body()
                if (encryptedResponse?.data.isNullOrEmpty().not() && encryptedResponse?.success == true){
                    val descryptitonData = encryptedResponse.data?.let { EncryptionManager.decrypt(it) }
                    Log.e("availableLangs", ": $descryptitonData", )
                }

                // Success is set even when the check above fails, so callers get the raw envelope,
                // which may be null, still encrypted or flagged unsuccessful; the decrypted text
                // is only logged.
                state = Result.Success(
                    encryptedResponse
                )
            }.onError {
                // HTTP error responses and thrown network exceptions both map to the same fixed
                // message with httpCode 0, so the real status code is not passed on.
                message()
                state = Result.Failure(message = "Erro ao obter dados", httpCode = 0)
            }.onException {
                message()
                state = Result.Failure(message = "Erro ao obter dados", httpCode = 0)
            }
        } catch (e: Exception) {
            // This also catches anything thrown inside the callbacks, such as a decryption
            // failure, because they run within this try.
            Sentry.captureException(e)
            state = Result.Failure(e.message ?: e.toString(), 0)
        }

        return state
    }
    override suspend fun getAvailableSubs(
        activeCode: String?,
        macAddress: String?,
        uid: String?,
        app: String?,
        device: String?,
        mediaName: String?,
        lang: String?
    ): Result<Any> {
        var state: Result<Any> = Result.Loading()

        try {
            retrofit.value.create(CinemaService::class.java).subtitleSearch(
                activeCode.orEmpty(), macAddress.orEmpty(), uid.orEmpty(), app.orEmpty(), device.orEmpty(),
                mediaName.orEmpty(), lang.orEmpty()
            ).onSuccess {
                val encryptedResponse: PrimeEncryptedResponse? = response.body()
                // For example, success true with data "" fails the emptiness check and takes the
                // Failure branch below instead of being decrypted.
                if (encryptedResponse?.data.isNullOrEmpty().not() && encryptedResponse?.success == true) {
                    val descryptitonData = encryptedResponse.data?.let { EncryptionManager.decrypt(it) }
                    val type = object : TypeToken<SubtitleData?>() {}
                    Log.e("subtitles", "getAvailableSubs: $descryptitonData")
                    // If the decrypted text is null, Gson returns null and reading
                    // subTitlesResults throws. Malformed JSON makes Gson throw. Either way the
                    // exception ends in the catch block below.
                    val subTitleData = Gson().fromJson<SubtitleData>(descryptitonData, type.type)
                    // The Success carries the value that toSubTitles builds from subTitlesResults,
                    // not the parsed SubtitleData wrapper.
                    state = Result.Success(subTitleData.subTitlesResults.toSubTitles())
                }else {
                    state = Result.Failure("Error Fetching Subtitles", 0)
                }
            }.onError {
                message()
                state = Result.Failure(message = "Erro ao obter dados", httpCode = 0)
            }.onException {
                message()
                state = Result.Failure(message = "Erro ao obter dados", httpCode = 0)
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            state = Result.Failure(e.message ?: e.toString(), 0)
        }

        return state
    }

    override suspend fun downloadSubTitle(
        activeCode: String?,
        macAddress: String?,
        uid: String?,
        app: String?,
        device: String?,
        id: String?
    ): Result<Any> {
        var state: Result<Any> = Result.Loading()

        try {
            retrofit.value.create(CinemaService::class.java).downloadSubtitle(
                activeCode.orEmpty(), macAddress.orEmpty(), uid.orEmpty(), app.orEmpty(), device.orEmpty(), id.orEmpty()
            ).onSuccess {
                val encryptedResponse: PrimeEncryptedResponse? = response.body()
                if (encryptedResponse?.data.isNullOrEmpty().not() && encryptedResponse?.success == true) {
                    val descryptitonData = encryptedResponse.data?.let { EncryptionManager.decrypt(it) }
                    Log.e("subDownload", ": $descryptitonData",)
                    // Unlike the other two methods, the success value here is the decrypted string
                    // itself.
                    state = Result.Success(descryptitonData)
                }else {
                    // The server's own message is passed through, and it is null when the body is
                    // missing.
                    state = Result.Failure(encryptedResponse?.message, 0)
                }
            }.onError {
                message()
                state = Result.Failure(message = "Erro ao obter dados", httpCode = 0)
            }.onException {
                message()
                state = Result.Failure(message = "Erro ao obter dados", httpCode = 0)
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            state = Result.Failure(e.message ?: e.toString(), 0)
        }

        // Loading comes back only if no callback and no catch assigned state.
        return state
    }



}
