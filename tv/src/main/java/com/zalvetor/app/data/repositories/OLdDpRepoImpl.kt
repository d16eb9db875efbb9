/*
 * Forwards to OldDao the reads of rows worth moving, and empties the old database afterwards.
 */
package com.zalvetor.app.data.repositories

import com.zalvetor.app.data.old.db.AppDB
import com.zalvetor.app.domain.repositories.OldDbRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Call the reads before clearTables, because clearing removes every row they would return.
 */
class OLdDpRepoImpl(private val oldDp: AppDB) : OldDbRepository {
    override suspend fun getAllFavoritePlayedMovies() = oldDp.oldDao().getFavoritePlayedMovies()
    override suspend fun getAllFavouriteSeries() = oldDp.oldDao().getFavouriteSeries()
    override suspend fun getAllPlayedEpisodea() = oldDp.oldDao().getPlayedEpisodes()
    override suspend fun getAlFavouriteChannels() = oldDp.oldDao().getFavouriteChannels()

    // Room refuses clearAllTables on the main thread.
    override suspend fun clearTables() = withContext(Dispatchers.IO) { oldDp.clearAllTables() }
}
