/*
 * Forwards a list of episodes unchanged to EpisodesRepository.saveEpisodes and suspends until that
 * call finishes.
 */
package com.zalvetor.app.domain.usecases

import com.zalvetor.app.data.local.entities.series.EpisodeEntity
import com.zalvetor.app.domain.repositories.EpisodesRepository
import javax.inject.Inject

class GetSeriesDetailsUseCase @Inject constructor(private val episodesRepository: EpisodesRepository) {
    suspend fun saveEpisodes(episodes: List<EpisodeEntity>) = episodesRepository.saveEpisodes(episodes)
}
