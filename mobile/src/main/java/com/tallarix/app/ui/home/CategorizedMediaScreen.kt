/*
 * Builds the home screen and the card actions it shares with the favourites. The screen reads its
 * lists from CategorizedMediaViewModel and reloads whenever the updateDataFlow counter changes. It
 * then shows a spinner, an error, or either the all-media sections or FavoriteScreen depending on
 * the tab. Rows come from MediaRow, and every tap goes through OpenMedia, which turns the item
 * into a navigation route.
 */
package com.tallarix.app.ui.home

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.tallarix.app.R
import com.tallarix.app.ui.components.MediaCard
import com.tallarix.app.ui.components.states.ErrorStateScreen
import com.tallarix.app.ui.components.states.LoadingStateScreen
import com.tallarix.app.ui.favorite.ComposableSingletonsFavoriteScreen
import com.tallarix.app.ui.favorite.FavoriteScreen
import com.tallarix.app.ui.navigation.NavigationItem
import com.tallarix.app.ui.uiDto.UiMediaItem
import com.tallarix.app.ui.uiDto.UiState
import kotlinx.coroutines.flow.StateFlow
import org.koin.androidx.compose.koinViewModel

/** A card's tap: a movie opens its player, a series its details, a channel the live player. */
class OpenMedia(private val navController: NavController) {
    /**
     * The route is the screen route, a slash, the item id, then the optional query; a series with
     * id 7 named "Dark Knight" gives the series details route followed by /7?title=Dark%20Knight.
     */
    private fun open(route: NavigationItem, query: (UiMediaItem) -> String = { "" }): (UiMediaItem) -> Unit =
        { navController.navigate("${route.screenRoute}/${it.id}${query(it)}") }
    val movie = open(NavigationItem.MoviesPlayer)
    /**
     * Uri.encode escapes spaces, ? and & in the name, so the title stays one query value that the
     * details destination reads back.
     */
    val series = open(NavigationItem.SeriesDetailsScreen) { "?title=${Uri.encode(it.name)}" }
    val live = open(NavigationItem.LivePlayer)
}

@Composable
fun MediaRow(list: List<UiMediaItem>, onClick: (UiMediaItem) -> Unit) = LazyRow {
    // Items are keyed by id, so a list must not hold two items with the same id; the lazy row
    // rejects duplicate keys.
    items(list.size, key = { list[it].id }) { MediaCard(list[it], onClick) }
}

/** The home: all media or the favourites (tabs). Media load on each visit and after each login. */
@Composable
fun CategorizedMediaScreen(updateDataFlow: StateFlow<Int>, navController: NavController) {
    val viewModel: CategorizedMediaViewModel = koinViewModel()
    val update by updateDataFlow.collectAsState()
    // Runs on first composition, again each time the screen re-enters composition, and whenever
    // the counter's value changes.
    LaunchedEffect(update) { viewModel.load() }
    var tab by rememberSaveable { mutableIntStateOf(0) }
    val open = OpenMedia(navController)
    Column {
        TabRow(tab) {
            listOf(R.string.home, R.string.favourites).forEachIndexed { index, title ->
                Tab(tab == index, { tab = index }, text = { Text(stringResource(title)) })
            }
        }
        when (viewModel.uiState.value) {
            UiState.Loading -> LoadingStateScreen()
            UiState.Failure -> ErrorStateScreen()
            // Unlike the favourites, the home shows all three sections even when a list is empty,
            // with no gap items between them.
            UiState.Success -> if (tab == 1) FavoriteScreen(viewModel.favourites.value, open) else {
                val media = viewModel.media.value
                // The section headings are the favourites screen's.
                LazyColumn {
                    item(content = ComposableSingletonsFavoriteScreen.moviesHeading)
                    item { MediaRow(media.movies, open.movie) }
                    item(content = ComposableSingletonsFavoriteScreen.seriesHeading)
                    item { MediaRow(media.series, open.series) }
                    item(content = ComposableSingletonsFavoriteScreen.liveHeading)
                    item { MediaRow(media.live, open.live) }
                }
            }
        }
    }
}
