/*
 * Fetches one season's episodes, then plays the episode at index through a PlayerController while
 * tracking the playing position in current. The controller's progress callback resolves current to
 * an episode and saves only positive progress, so reports made before loading or at 0 ms are
 * dropped. Next and previous call playEpisode with current plus or minus one, and onCleared
 * reports the final progress before the builder is destroyed.
 */
package com.tallarix.app.ui.players.seriesPlayer

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tallarix.app.domain.entities.media.series.Episode
import com.tallarix.app.domain.useCase.ErrorsUseCase
import com.tallarix.app.domain.useCase.media.AccessSeriesUseCase
import com.tallarix.app.domain.useCase.settings.UserSettingsUseCase
import com.tallarix.app.ui.players.builder.CinemaPrimeExoPlayerBuilder
import com.tallarix.app.ui.players.controls.PlayerController
import com.tallarix.app.ui.uiDto.Castable
import com.tallarix.app.ui.uiDto.UiState
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam

/** Plays episode index of a series' season; next/previous move within that season. */
@KoinViewModel
class SeriesPlayerViewModel(
    @InjectedParam seriesId: Int,
    @InjectedParam season: Int,
    @InjectedParam index: Int,
    context: Application,
    private val accessSeriesUseCase: AccessSeriesUseCase,
    private val userSettingsUseCase: UserSettingsUseCase,
    errorsUseCase: ErrorsUseCase,
) : ViewModel() {
    /**
     * Starts as Loading and becomes Success or Failure once, in init's coroutine.
     */
    val dataState = mutableStateOf(UiState.Loading)
    private val cinemaPrimeExoPlayerBuilder = CinemaPrimeExoPlayerBuilder(context, errorsUseCase)
    /**
     * Empty until init's coroutine fills it; while empty, every progress report is skipped by
     * getOrNull.
     */
    private var episodes = emptyList<Episode>()
    /**
     * Starts at the requested index; playEpisode moves it only when an episode exists at the new
     * index.
     */
    private var current = index
    val playerController = PlayerController(
        context = context,
        cinemaPrimeExoPlayerBuilder = cinemaPrimeExoPlayerBuilder,
        userSettingsUseCase = userSettingsUseCase,
        externalSubtitles = { emptyList() },
        title = "",
        isMovie = false,
        updateMediaProgress = { progress, duration ->
            val episode = episodes.getOrNull(current)
            if (progress > 0 && episode != null) accessSeriesUseCase.updateEpisodeProgress(episode.id, progress, duration)
        },
        playNext = { playEpisode(current + 1) },
        playPrevious = { playEpisode(current - 1) },
    )

    init {
        viewModelScope.launch {
            try {
                // getValue throws when the season key is absent; that lands in the catch as
                // Failure, like a failed fetch.
                episodes = accessSeriesUseCase.getSeries(seriesId).episodes.getValue(season)
                dataState.value = UiState.Success
                playEpisode(index)
            } catch (e: Exception) {
                dataState.value = UiState.Failure
            }
        }
    }

    /** Out-of-range indexes (before the first, after the last episode) do nothing. */
    private fun playEpisode(index: Int) {
        val episode = episodes.getOrNull(index) ?: return
        current = index
        val url = userSettingsUseCase.getLinkForMediaPlayer(episode.id, "series", episode.ext)
        // Every episode starts at 0 ms. E.g. with two episodes, starting at index 0: next plays 1,
        // a further next does nothing, and previous goes back to 0.
        playerController.play(Castable(url, episode.name, episode.image), 0)
    }

    override fun onCleared() {
        super.onCleared()
        // clear runs first so its final report reads the player before onDestroy is called on the
        // builder.
        playerController.clear()
        cinemaPrimeExoPlayerBuilder.onDestroy()
    }
}
