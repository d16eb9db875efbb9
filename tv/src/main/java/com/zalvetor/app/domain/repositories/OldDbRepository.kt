package com.zalvetor.app.domain.repositories

import com.zalvetor.app.data.old.oldentities.live.OldChannel
import com.zalvetor.app.data.old.oldentities.movie.OldMovie
import com.zalvetor.app.data.old.oldentities.series.OldEpisode
import com.zalvetor.app.data.old.oldentities.series.OldSeries

/** Reads the rows worth keeping from the old database, then empties it. */
interface OldDbRepository {
    suspend fun getAllFavoritePlayedMovies(): List<OldMovie>
    suspend fun getAllFavouriteSeries(): List<OldSeries>
    suspend fun getAllPlayedEpisodea(): List<OldEpisode>
    suspend fun getAlFavouriteChannels(): List<OldChannel>
    suspend fun clearTables()
}
