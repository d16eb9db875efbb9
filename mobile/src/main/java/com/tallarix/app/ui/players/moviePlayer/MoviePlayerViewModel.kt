/*
 * Loads one movie by id when the view model is created, builds a PlayerController around it and
 * reports loading, success or failure through dataState for Compose. If the stored progress is
 * above zero it raises shallShowContinueDialog and waits for playMovieFromDialog; otherwise it
 * starts playback from zero at once. The controller sends position updates back through
 * updateProgress, which saves progress and duration. Because movie and the controller are
 * lateinit, playMovieFromDialog and playerController should only be used once dataState is
 * Success. onCleared releases the controller, the cast session and the player builder.
 */
package com.tallarix.app.ui.players.moviePlayer

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tallarix.app.chromecast.CastSessionManager
import com.tallarix.app.domain.entities.media.movie.Movie
import com.tallarix.app.domain.entities.media.shared.Subtitle
import com.tallarix.app.domain.useCase.ErrorsUseCase
import com.tallarix.app.domain.useCase.media.AccessMoviesUseCase
import com.tallarix.app.domain.useCase.settings.UserSettingsUseCase
import com.tallarix.app.ui.players.builder.CinemaPrimeExoPlayerBuilder
import com.tallarix.app.ui.players.controls.PlayerController
import com.tallarix.app.ui.uiDto.Castable
import com.tallarix.app.ui.uiDto.UiState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MoviePlayerViewModel(
    private val id: Int, private val context: Application,
    private val accessMoviesUseCase: AccessMoviesUseCase,
    private val userSettingsUseCase: UserSettingsUseCase,
    errorsUseCase: ErrorsUseCase
) : ViewModel() {
    /**
     * Assigned inside the coroutine in initialPlay, so reading it before loading finishes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var movie: Movie
    val sessionManager = CastSessionManager(context)
    val dataState: MutableState<UiState> = mutableStateOf<UiState>(UiState.Loading)
    private val cinemaPrimeExoPlayerBuilder = CinemaPrimeExoPlayerBuilder(context, errorsUseCase)
    private lateinit var _playerController: PlayerController
    val playerController: PlayerController
        get() = _playerController
    val shallShowContinueDialog = mutableStateOf(false)

    override fun onCleared() {
        super.onCleared()
        // The view model can be cleared before the coroutine assigned the controller, for example
        // while loading or after a failure, so the guard is required.
        if (::_playerController.isInitialized) {
            playerController.clear()
        }
        sessionManager.endCastSession()
        cinemaPrimeExoPlayerBuilder.onDestroy()
    }

    /**
     * Kotlin runs initializers in declaration order, so dataState and the builder already exist
     * when initialPlay starts.
     */
    init {
        initialPlay()
    }

    private fun getExternalSubtitle(): List<Subtitle> {
        return movie.subtitles
    }

    private fun initialPlay() {
        viewModelScope.launch {
            try {
                movie = accessMoviesUseCase.getMovie(id)
                _playerController = PlayerController(
                    context = context,
                    cinemaPrimeExoPlayerBuilder = cinemaPrimeExoPlayerBuilder,
                    userSettingsUseCase = userSettingsUseCase,
                    externalSubtitles = { getExternalSubtitle() },
                    title = movie.name,
                    isMovie = true,
                    updateMediaProgress = { progress, duration -> updateProgress(progress, duration) }
                )
                // Success is published before the resume decision, so the player screen or dialog
                // can render.
                dataState.value = UiState.Success
                // For example, a stored progress of 120000 shows the dialog, while 0 plays
                // immediately from the start.
                if (movie.durationAndProgress.progress > 0) {
                    shallShowContinueDialog.value = true
                } else {
                    playMovieFromDialog(false)
                }
            } catch (ex: Throwable) {
                dataState.value = UiState.Failure
                // The failure state is shown; only a cancellation still propagates.
                if (ex is CancellationException) throw ex
            }
        }
    }

    internal fun updateProgress(progress: Long, duration: Long) {
        // A progress of 0 writes neither value; GlobalScope is not cancelled when the view model
        // is cleared.
        if (progress > 0) GlobalScope.launch {
            accessMoviesUseCase.updateMovieProgress(id, progress)
            accessMoviesUseCase.updateMovieDuration(id, duration)
        }
    }

    fun playMovieFromDialog(isContinued: Boolean) {
        val url = userSettingsUseCase.getLinkForMediaPlayer(id, "movie", "mp4")
        val castable = Castable(
            url = url,
            title = movie.name,
            image = movie.image
        )
        // Resuming seeks to the stored progress, and declining starts at 0.
        if (isContinued) playerController.play(castable, movie.durationAndProgress.progress)
        else playerController.play(castable, 0)
        // Hides the dialog after either choice.
        shallShowContinueDialog.value = false
    }
}
