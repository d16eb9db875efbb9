package com.tallarix.app.data.remote.dto.response

import com.tallarix.app.domain.entities.media.shared.Subtitle

/** Every API answer; data is the encrypted JSON payload (null on failure). */
data class PrimeEncryptedResponse(val success: Boolean, val message: String, val data: String?)

data class NormalResponse(val status: Boolean)

data class LoginDto(
    val username: String,
    val password: String,
    val domain_name: String,
    val port: String,
    val host_name: String?,
    val host_key: String,
)

/** An item of the movie, series or live lists: series carry series_id and cover, the others stream_id and stream_icon. */
data class MediaStreamDto(
    val stream_id: Int,
    val series_id: Int,
    val name: String,
    val stream_icon: String?,
    val cover: String?,
    val category_id: String,
    val plot: String?,
    val cast: String?,
    val genre: String?,
    val rating: String?,
    val releaseDate: String?,
) {
    val id get() = if (series_id != 0) series_id else stream_id
    val image get() = cover ?: stream_icon ?: ""
}

/** The ids marked favourite, per type. */
data class FavouritesDto(val movie: List<Int>, val series: List<Int>, val live: List<Int>)

data class MovieInfoDto(val info: MovieInfo) {
    data class MovieInfo(val name: String, val cover_big: String, val subtitles: List<Subtitle>)
}

/** episodes: season number (as text) -> its episodes. */
data class SeriesInfoDto(
    val info: MediaStreamDto,
    val episodes: Map<String, List<EpisodeDto>>,
    val similar: List<MediaStreamDto>,
) {
    data class EpisodeDto(
        val id: String, val episode_num: Int, val title: String, val container_extension: String,
        val season: Int, val info: EpisodeInfo,
    )
    data class EpisodeInfo(val movie_image: String)
}
