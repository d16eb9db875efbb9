package com.tallarix.app.domain.useCase.media

import com.tallarix.app.data.remote.dto.response.MediaStreamDto
import com.tallarix.app.domain.entities.media.movie.Movie
import com.tallarix.app.domain.entities.media.series.Episode
import com.tallarix.app.domain.entities.media.series.SeriesDetails
import com.tallarix.app.domain.entities.media.shared.MediaDetails
import com.tallarix.app.domain.repository.MediaRepository

/** A movie from the backend with the playback progress kept on the device. */
class AccessMoviesUseCase(private val mediaRepository: MediaRepository) {
    suspend fun getMovie(id: Int): Movie = mediaRepository.getMovieInfo(id).info.run {
        Movie(id, name, cover_big, subtitles, mediaRepository.getDurationAndProgress("movie", id))
    }

    fun updateMovieProgress(id: Int, progress: Long) = mediaRepository.setProgress("movie", id, progress)
    fun updateMovieDuration(id: Int, duration: Long) = mediaRepository.setDuration("movie", id, duration)
}

/** A series from the backend (seasons, similar series), its favourite mark, and episode progress. */
class AccessSeriesUseCase(private val mediaRepository: MediaRepository) {
    suspend fun getSeries(id: Int): SeriesDetails = mediaRepository.getSeriesInfo(id).run {
        SeriesDetails(
            details = info.toDetails(id),
            episodes = episodes.entries.associate { (season, list) ->
                season.toInt() to list.map {
                    val episodeId = it.id.toInt()
                    Episode(episodeId, id, season.toInt(), it.episode_num, it.title, it.info.movie_image, it.container_extension,
                        mediaRepository.getDurationAndProgress("series", episodeId))
                }
            },
            similar = similar.map { it.toDetails(it.id) },
        )
    }

    suspend fun isFavorite(id: Int) = id in mediaRepository.getFavourites().series

    /** Returns whether the backend now counts the series as a favourite. */
    suspend fun setFavorite(id: Int, categoryId: String, favorite: Boolean) =
        id in mediaRepository.setFavourite(id, "series", categoryId, favorite).series

    fun updateEpisodeProgress(id: Int, progress: Long, duration: Long) {
        mediaRepository.setProgress("series", id, progress)
        mediaRepository.setDuration("series", id, duration)
    }

    private fun MediaStreamDto.toDetails(id: Int) = MediaDetails(
        id, category_id, name, image, plot ?: "", cast ?: "", genre ?: "", rating ?: "", releaseDate ?: ""
    )
}

/** What the live player needs besides the stream link (built by UserSettingsUseCase): nothing yet. */
class AccessChannelsUseCase
