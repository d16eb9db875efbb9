/*
 * Room database over five tables: categories, channels, movies, series and episodes. Room
 * generates the subclass and the DAO getters. At version 1 with exportSchema false, no schema file
 * is written.
 */
package com.zalvetor.app.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.zalvetor.app.data.local.dao.LiveDao
import com.zalvetor.app.data.local.dao.MoviesDao
import com.zalvetor.app.data.local.dao.SeriesDao
import com.zalvetor.app.data.local.entities.categories.CategoryEntity
import com.zalvetor.app.data.local.entities.live.ChannelEntity
import com.zalvetor.app.data.local.entities.movies.MovieEntity
import com.zalvetor.app.data.local.entities.series.EpisodeEntity
import com.zalvetor.app.data.local.entities.series.SeriesEntity

/** The app database, "cinemaPrimeLeanback". */
@Database(
    entities = [CategoryEntity::class, ChannelEntity::class, MovieEntity::class, SeriesEntity::class, EpisodeEntity::class],
    version = 1,
    exportSchema = false
)
/**
 * liveDao serves both categories and channels, while movies and series each get their own
 * insert-only DAO.
 */
abstract class CinemaDataBase : RoomDatabase() {
    abstract val liveDao: LiveDao
    abstract val moviesDao: MoviesDao
    abstract val seriesDao: SeriesDao
}
