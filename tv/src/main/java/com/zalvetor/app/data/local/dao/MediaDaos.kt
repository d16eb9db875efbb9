/*
 * Insert-only DAOs for the media tables. With REPLACE, a list that repeats a stored primary key
 * overwrites that row, favourite and play state included.
 */
package com.zalvetor.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.zalvetor.app.data.local.entities.movies.MovieEntity
import com.zalvetor.app.data.local.entities.series.EpisodeEntity
import com.zalvetor.app.data.local.entities.series.SeriesEntity

@Dao
interface MoviesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMovies(movies: List<MovieEntity>)
}

@Dao
interface SeriesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSeries(series: List<SeriesEntity>)

    /**
     * Episodes are keyed on their string id, not on seriesId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEpisodes(episodes: List<EpisodeEntity>)
}
