/*
 * A single suspend operation that persists a list of episode entities.
 */
package com.zalvetor.app.domain.repositories

import com.zalvetor.app.data.local.entities.series.EpisodeEntity

interface EpisodesRepository {
    suspend fun saveEpisodes(episodes: List<EpisodeEntity>)
}
