/*
 * Room access to the old database. OldDao's queries pick out the rows that are moved across:
 * favourite or played movies, favourite series and channels, and every episode. OLdDpRepoImpl
 * forwards these reads and then clears the tables.
 */
package com.zalvetor.app.data.old.db

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Query
import androidx.room.RoomDatabase
import com.zalvetor.app.data.old.oldentities.live.OldChannel
import com.zalvetor.app.data.old.oldentities.movie.OldMovie
import com.zalvetor.app.data.old.oldentities.series.OldEpisode
import com.zalvetor.app.data.old.oldentities.series.OldSeries

/** The previous app version's database, "zalveTorApp"; its rows are moved once at login. */
@Database(entities = [OldMovie::class, OldSeries::class, OldEpisode::class, OldChannel::class], version = 1, exportSchema = false)
abstract class AppDB : RoomDatabase() {
    abstract fun oldDao(): OldDao
}

@Dao
interface OldDao {
    /**
     * Because of the OR, a movie that is both favourite and played comes back once.
     */
    @Query("SELECT * FROM movie WHERE isFavourite = 1 OR isPlayed = 1")
    suspend fun getFavoritePlayedMovies(): List<OldMovie>

    @Query("SELECT * FROM series WHERE isFavourite = 1")
    suspend fun getFavouriteSeries(): List<OldSeries>

    /**
     * There is no filter, so every row of episode is returned; toEpisodeEntities then marks each
     * one as played.
     */
    @Query("SELECT * FROM episode")
    suspend fun getPlayedEpisodes(): List<OldEpisode>

    @Query("SELECT * FROM channel WHERE isFavourite = 1")
    suspend fun getFavouriteChannels(): List<OldChannel>
}
