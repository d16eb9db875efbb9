/*
 * Holds the series details screen's state. One load in init fills the details, the episodes by
 * season, the selected season, the similar series and the favourite mark. updateFavoriteState
 * later flips the mark through AccessSeriesUseCase.
 */
package com.tallarix.app.ui.media.mediaDetails.series

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tallarix.app.domain.entities.media.series.Episode
import com.tallarix.app.domain.entities.media.series.SeriesDetails
import com.tallarix.app.domain.useCase.media.AccessSeriesUseCase
import com.tallarix.app.ui.uiDto.UiMediaItem
import com.tallarix.app.ui.uiDto.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam

/** Loads series id from the backend: info, seasons with their episodes, similar series, favourite state. */
@KoinViewModel
class SeriesDetailsViewModel(
    @InjectedParam private val id: Int,
    private val accessSeriesUseCase: AccessSeriesUseCase,
) : ViewModel() {
    val uiState = mutableStateOf(UiState.Loading)
    val seriesDetails = mutableStateOf<SeriesDetails?>(null)
    /**
     * A StateFlow rather than Compose state, so readers must collect it; its keys are season
     * numbers.
     */
    val episodesMap = MutableStateFlow<Map<Int, List<Episode>>>(emptyMap())
    /** The season number (a key of episodesMap) whose episodes are shown. */
    val selectedSeasonIndex = mutableIntStateOf(1)
    val similarSeries = mutableStateOf<List<UiMediaItem>>(emptyList())
    val isFavoriteState = mutableStateOf(false)

    init {
        viewModelScope.launch {
            try {
                // A failure in any step sets Failure, even after earlier fields were filled; the
                // load runs once per view model.
                val details = accessSeriesUseCase.getSeries(id)
                seriesDetails.value = details
                episodesMap.value = details.episodes
                // Starts on the lowest season present: keys 2 and 3 select 2, and with no episodes
                // it stays 1.
                selectedSeasonIndex.intValue = details.episodes.keys.minOrNull() ?: 1
                similarSeries.value = details.similar.map { UiMediaItem(it.id, it.name, it.cover) }
                isFavoriteState.value = accessSeriesUseCase.isFavorite(id)
                uiState.value = UiState.Success
            } catch (e: Exception) {
                uiState.value = UiState.Failure
            }
        }
    }

    /** Asks the backend to flip the favourite mark and shows what it answers. */
    fun updateFavoriteState() {
        viewModelScope.launch {
            runCatching {
                val categoryId = seriesDetails.value!!.details.categoryId
                // Sends the opposite of the shown mark, then shows the value setFavorite returns.
                // Before the details load, the !! throws inside runCatching, so the tap does
                // nothing; any other error is swallowed too.
                isFavoriteState.value = accessSeriesUseCase.setFavorite(id, categoryId, !isFavoriteState.value)
            }
        }
    }
}
