/*
 * Calls the backend for the logged-in code and turns each encrypted answer into its DTO. Every
 * request carries the identity map built from the stored code and uid. decode decrypts the
 * answer's data with EncryptionManager, parses it with Gson, and throws when the backend reports
 * failure. Playback progress is not fetched; it is passed through to Preferences.
 */
package com.tallarix.app.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tallarix.app.data.local.Preferences
import com.tallarix.app.data.remote.EncryptionManager
import com.tallarix.app.data.remote.dto.requests.AddRemoveFavoriteRequest
import com.tallarix.app.data.remote.dto.response.FavouritesDto
import com.tallarix.app.data.remote.dto.response.LoginDto
import com.tallarix.app.data.remote.dto.response.MediaStreamDto
import com.tallarix.app.data.remote.dto.response.MovieInfoDto
import com.tallarix.app.data.remote.dto.response.PrimeEncryptedResponse
import com.tallarix.app.data.remote.dto.response.SeriesInfoDto
import com.tallarix.app.data.remote.retrofit.RetrofitWrapper
import com.tallarix.app.domain.repository.MediaRepository

private const val APP_NAME = "mycn"
private const val DEVICE_TYPE = "android"

class MediaRepositoryImpl(
    private val preferences: Preferences,
    private val retrofitWrapper: RetrofitWrapper
) : MediaRepository {
    /**
     * This is a getter, so each call builds a new service with the base URL stored at that moment.
     */
    private val service get() = retrofitWrapper.getInstance()
    private val code get() = preferences.getActiveCodes() ?: ""
    /**
     * This is also a getter, so a code saved by login is used from the next request on. The same
     * uid is sent as both mac_address and uid.
     */
    private val identity
        get() = mapOf(
            "code" to code, "mac_address" to preferences.getUid(), "uid" to preferences.getUid(),
            "app_name" to APP_NAME, "device_type" to DEVICE_TYPE
        )

    /** success false ("Not found") throws with the backend's message. */
    private inline fun <reified T> PrimeEncryptedResponse.decode(): T {
        // check throws IllegalStateException carrying the backend's message, so callers see every
        // failure as an exception and never as null.
        check(success && data != null) { message }
        // The anonymous TypeToken keeps the full generic type, such as List<MediaStreamDto>. It
        // can do so only because T is reified in this inline function.
        return Gson().fromJson(EncryptionManager.decrypt(data), object : TypeToken<T>() {}.type)
    }

    /**
     * With map plus, the right side wins, so the code passed in replaces the stored one, which is
     * still empty before the first login.
     */
    override suspend fun login(code: String) = service.login(
        identity + mapOf("code" to code, "mac" to preferences.getUid(), "appver" to "1.0")
    ).decode<LoginDto>()

    override suspend fun getMovies() = service.getMovies(identity).decode<List<MediaStreamDto>>()
    override suspend fun getSeries() = service.getSeries(identity).decode<List<MediaStreamDto>>()
    override suspend fun getChannels() = service.getChannels(identity).decode<List<MediaStreamDto>>()
    override suspend fun getMovieInfo(id: Int) = service.getMovieInfo(identity, id).decode<MovieInfoDto>()
    override suspend fun getSeriesInfo(id: Int) = service.getSeriesInfo(identity, id).decode<SeriesInfoDto>()
    override suspend fun getFavourites() = service.getFavourites(identity).decode<FavouritesDto>()

    /**
     * fav true sends "1" and false sends "0". The answer holds the updated favourite lists.
     */
    override suspend fun setFavourite(id: Int, type: String, categoryId: String, fav: Boolean) =
        service.setFavourite(
            AddRemoveFavoriteRequest(
                code, id.toString(), if (fav) "1" else "0", preferences.getUid(), preferences.getUid(),
                DEVICE_TYPE, APP_NAME, categoryId, type
            )
        ).decode<FavouritesDto>()

    override fun getDurationAndProgress(type: String, id: Int) = preferences.getDurationAndProgress(type, id)
    override fun setProgress(type: String, id: Int, progress: Long) = preferences.setProgress(type, id, progress)
    override fun setDuration(type: String, id: Int, duration: Long) = preferences.setDuration(type, id, duration)
}
