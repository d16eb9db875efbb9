/*
 * Saves episodes through seriesDao. Its REPLACE insert overwrites any stored episode that has the
 * same id.
 */
package com.zalvetor.app.data.repositories

import com.zalvetor.app.data.local.CinemaDataBase
import com.zalvetor.app.data.local.entities.series.EpisodeEntity
import com.zalvetor.app.domain.repositories.EpisodesRepository

class EpisodesRepositoryImpl(private val cinemaDataBase: CinemaDataBase) : EpisodesRepository {
    override suspend fun saveEpisodes(episodes: List<EpisodeEntity>) =
        cinemaDataBase.seriesDao.insertEpisodes(episodes)
}
