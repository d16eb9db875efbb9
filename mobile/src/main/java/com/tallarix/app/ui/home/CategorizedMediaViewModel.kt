/*
 * Fetches all movies, series and channels plus the favourite ids, then publishes the full lists,
 * the favourite subsets and a load state as Compose state that the home screen reads.
 */
package com.tallarix.app.ui.home

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tallarix.app.data.remote.dto.response.MediaStreamDto
import com.tallarix.app.domain.repository.MediaRepository
import com.tallarix.app.ui.uiDto.UiMediaItem
import com.tallarix.app.ui.uiDto.UiState
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel

data class MediaLists(
    val movies: List<UiMediaItem> = emptyList(),
    val series: List<UiMediaItem> = emptyList(),
    val live: List<UiMediaItem> = emptyList(),
)

/** The backend's movies, series and channels, and which of them are the user's favourites. */
@KoinViewModel
class CategorizedMediaViewModel(private val mediaRepository: MediaRepository) : ViewModel() {
    val uiState = mutableStateOf(UiState.Loading)
    val media = mutableStateOf(MediaLists())
    val favourites = mutableStateOf(MediaLists())

    /** Loading shows only the first time; later loads replace the lists when they arrive. */
    fun load() {
        viewModelScope.launch {
            try {
                // The five repository calls run one after another; if any of them throws, nothing
                // is assigned and the lists already shown stay.
                val ui = { list: List<MediaStreamDto> -> list.map { UiMediaItem(it.id, it.name, it.image) } }
                val all = MediaLists(ui(mediaRepository.getMovies()), ui(mediaRepository.getSeries()), ui(mediaRepository.getChannels()))
                val ids = mediaRepository.getFavourites()
                media.value = all
                // Favourites are filtered out of the fetched lists and keep their order. With
                // movies 3, 5 and 9 and favourite movie ids 5 and 7, the favourite movies hold
                // only 5.
                favourites.value = MediaLists(
                    all.movies.filter { it.id in ids.movie },
                    all.series.filter { it.id in ids.series },
                    all.live.filter { it.id in ids.live },
                )
                uiState.value = UiState.Success
            } catch (e: Exception) {
                // A failure shows the error screen only when nothing has loaded yet; once Success
                // is set, it stays.
                if (uiState.value == UiState.Loading) uiState.value = UiState.Failure
            }
        }
    }
}
