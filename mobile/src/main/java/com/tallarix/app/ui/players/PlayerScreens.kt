/*
 * Hosts the three player screens. The movie and series players get a view model for their ids and
 * show a spinner or an error until it succeeds. They then hand its PlayerController to
 * PlayerScreen, which draws a Media3 PlayerView without built-in controls under Compose buttons
 * and opens one subtitle or audio dialog at a time. The live player instead binds the view model's
 * player to a PlayerView with its own controls and pauses it when the screen leaves composition.
 */
package com.tallarix.app.ui.players

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.media3.ui.PlayerView
import com.tallarix.app.R
import com.tallarix.app.ui.components.states.ErrorStateScreen
import com.tallarix.app.ui.components.states.LoadingStateScreen
import com.tallarix.app.ui.players.controls.AudioAction
import com.tallarix.app.ui.players.controls.ExternalSubtitleAction
import com.tallarix.app.ui.players.controls.IntIdentityA
import com.tallarix.app.ui.players.controls.IntIdentityB
import com.tallarix.app.ui.players.controls.InternalSubtitleAction
import com.tallarix.app.ui.players.controls.IsPlayingProvider
import com.tallarix.app.ui.players.controls.PlayNextClicked
import com.tallarix.app.ui.players.controls.PlayPauseAction
import com.tallarix.app.ui.players.controls.PlayPreviousClicked
import com.tallarix.app.ui.players.controls.PlayerController
import com.tallarix.app.ui.players.controls.SeekBackAction
import com.tallarix.app.ui.players.controls.SeekForwardAction
import com.tallarix.app.ui.players.controls.SubtitleListContent
import com.tallarix.app.ui.players.livePlayer.LivePLayerViewModel
import com.tallarix.app.ui.players.moviePlayer.MoviePlayerViewModel
import com.tallarix.app.ui.players.seriesPlayer.SeriesPlayerViewModel
import com.tallarix.app.ui.uiDto.UiState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun MoviePlayerScreen(id: Int) {
    // parametersOf passes the id to the view model when Koin creates it; that instance is kept for
    // this back stack entry.
    val viewModel: MoviePlayerViewModel = koinViewModel { parametersOf(id) }
    PlayerStates(viewModel.dataState.value) { viewModel.playerController }
    // Dismissing the dialog counts as start over, the same as its dismiss button.
    if (viewModel.shallShowContinueDialog.value) AlertDialog(
        onDismissRequest = { viewModel.playMovieFromDialog(false) },
        title = { Text(stringResource(R.string.continue_watching)) },
        confirmButton = { TextButton({ viewModel.playMovieFromDialog(true) }) { Text(stringResource(R.string.resume)) } },
        dismissButton = { TextButton({ viewModel.playMovieFromDialog(false) }) { Text(stringResource(R.string.start_over)) } },
    )
}

/** Plays episode index of the season's episodes of series seriesId. */
@Composable
fun SeriesPlayerScreen(seriesId: Int, season: Int, index: Int) {
    val viewModel: SeriesPlayerViewModel = koinViewModel { parametersOf(seriesId, season, index) }
    PlayerStates(viewModel.dataState.value) { viewModel.playerController }
}

/** The channel plays with the player view's own controls; leaving the screen pauses it. */
@Composable
fun LivePlayerScreen(id: Int) {
    val viewModel: LivePLayerViewModel = koinViewModel { parametersOf(id) }
    DisposableEffect(viewModel) { onDispose { viewModel.pause() } }
    // The factory runs only when the view is created, so the player is bound once; the player
    // view's default controls stay on.
    AndroidView({ PlayerView(it).apply { player = viewModel.player } }, Modifier.fillMaxSize().background(Color.Black))
}

@Composable
private fun PlayerStates(state: UiState, controller: () -> PlayerController) = when (state) {
    UiState.Loading -> LoadingStateScreen()
    UiState.Failure -> ErrorStateScreen()
    UiState.Success -> PlayerScreen(controller())
}

/**
 * Which track dialog is open; null in menu means none is open.
 */
private enum class TrackMenu { Internal, External, Audio }

/** The video with the controller's buttons, which a tap slides in or out, and the subtitle/audio menus. */
@Composable
fun PlayerScreen(controller: PlayerController) {
    // Plain remember, so the open menu and the controls' visibility reset after a configuration
    // change.
    val menu = remember { mutableStateOf<TrackMenu?>(null) }
    val showControls = remember { mutableStateOf(true) }
    val tracks = controller.subtitleAndAudioController
    val player = controller.player
    // A tap anywhere on the video toggles the controls, which start shown.
    Box(Modifier.fillMaxSize().background(Color.Black).clickable { showControls.value = !showControls.value }) {
        AndroidView({
            PlayerView(it).apply {
                // Built-in controls are off, so only the Compose row drives playback. The view's
                // subtitle view is handed to the track controller so chosen subtitles render over
                // the video.
                useController = false
                this.player = player
                tracks.subtitleView = subtitleView
            }
        }, Modifier.fillMaxSize())
        AnimatedVisibility(showControls.value, Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
            enter = slideInVertically(initialOffsetY = IntIdentityA), exit = slideOutVertically(targetOffsetY = IntIdentityB)) {
            Column(Modifier.padding(8.dp)) {
                Text(controller.title.value, color = Color.White)
                // The row scrolls sideways so that up to eight buttons fit on a narrow screen.
                Row(Modifier.horizontalScroll(rememberScrollState()), verticalAlignment = Alignment.CenterVertically) {
                    // Previous and next appear only when the controller is not a movie.
                    if (!controller.isMovie) ControlButton("⏮", PlayPreviousClicked(controller))
                    ControlButton("«", SeekBackAction(player))
                    // A null playing state counts as paused and shows the play symbol.
                    ControlButton(if (IsPlayingProvider(controller)() == true) "❚❚" else "▶", PlayPauseAction(controller, player))
                    ControlButton("»", SeekForwardAction(player))
                    if (!controller.isMovie) ControlButton("⏭", PlayNextClicked(controller))
                    ControlButton(stringResource(R.string.subtitles), InternalSubtitleAction { menu.value = TrackMenu.Internal })
                    ControlButton(stringResource(R.string.external_subtitles), ExternalSubtitleAction { menu.value = TrackMenu.External })
                    ControlButton(stringResource(R.string.audio), AudioAction { menu.value = TrackMenu.Audio })
                }
            }
        }
    }
    val close = { menu.value = null }
    // Shared wiring for the three dialogs. The highlighted entry is the key whose value equals
    // current, or an empty string when none matches. Choosing none or an entry runs its action and
    // then closes the dialog.
    fun list(items: Map<String, String>, current: String, onNone: () -> Unit, onSelected: (String) -> Unit) =
        SubtitleListContent(items, { onNone(); close() }, items.entries.find { it.value == current }?.key ?: "") {
            onSelected(it); close()
        }
    when (menu.value) {
        TrackMenu.Internal -> TrackList(list(tracks.getSubtitlesFromTracks(), tracks.currentInternalSubtitle,
            tracks::clearSubtitle, tracks::setSubtitles), close)
        // External subtitles are keyed by label with their URL as value, and a repeated label
        // keeps only the last URL. Picking one restarts playback of controller.url with the first
        // subtitle that has that URL.
        TrackMenu.External -> TrackList(list(controller.externalSubtitles().associate { it.label to it.url },
            tracks.currentExternalSubtitle?.url ?: "", tracks::clearSubtitle) { url ->
            tracks.playWithExternalSubtitles(controller.url, controller.externalSubtitles().first { it.url == url })
        }, close)
        TrackMenu.Audio -> TrackList(list(tracks.getAudioFromTracks(), tracks.currentSelectedAudio,
            tracks::clearAudio, tracks::setAudio), close)
        null -> {}
    }
}

@Composable
private fun ControlButton(text: String, onClick: () -> Unit) = TextButton(onClick) { Text(text, color = Color.White) }

@Composable
private fun TrackList(content: (LazyListScope) -> Unit, onDismiss: () -> Unit) = Dialog(onDismiss) {
    LazyColumn(Modifier.background(Color.DarkGray).padding(16.dp), content = content)
}
