package com.tallarix.app.domain.repository

import com.tallarix.app.data.remote.dto.response.FavouritesDto
import com.tallarix.app.data.remote.dto.response.LoginDto
import com.tallarix.app.data.remote.dto.response.MediaStreamDto
import com.tallarix.app.data.remote.dto.response.MovieInfoDto
import com.tallarix.app.data.remote.dto.response.SeriesInfoDto
import com.tallarix.app.domain.entities.media.shared.DurationAndProgress

/**
 * The backend's media for the logged-in code (decrypted), and the playback progress kept on the
 * device. type is "movie", "series" or "live". Failures throw.
 */
interface MediaRepository {
    suspend fun login(code: String): LoginDto
    suspend fun getMovies(): List<MediaStreamDto>
    suspend fun getSeries(): List<MediaStreamDto>
    suspend fun getChannels(): List<MediaStreamDto>
    suspend fun getMovieInfo(id: Int): MovieInfoDto
    suspend fun getSeriesInfo(id: Int): SeriesInfoDto
    suspend fun getFavourites(): FavouritesDto
    suspend fun setFavourite(id: Int, type: String, categoryId: String, fav: Boolean): FavouritesDto
    fun getDurationAndProgress(type: String, id: Int): DurationAndProgress
    fun setProgress(type: String, id: Int, progress: Long)
    fun setDuration(type: String, id: Int, duration: Long)
}
