/*
 * Helpers for the series details screen: its tab row, the season picker entries, and the
 * navigation actions for an episode or a similar series.
 */
package com.tallarix.app.ui.media.mediaDetails.series

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.tallarix.app.R
import com.tallarix.app.domain.entities.media.series.Episode
import com.tallarix.app.ui.navigation.NavigationItem
import com.tallarix.app.ui.uiDto.UiMediaItem

/**
 * Tab indices follow this order: 0 episodes, 1 more info, 2 similar.
 */
private val tabTitles = listOf(R.string.episodes, R.string.more_info, R.string.similar)

@Composable
fun tabRowTabs(selectedTabIndex: MutableState<Int>) {
    tabTitles.forEachIndexed { index, title ->
        Tab(
            selected = selectedTabIndex.value == index,
            onClick = { selectedTabIndex.value = index },
            text = { Text(stringResource(title)) }
        )
    }
}

/** Seasons are numbered 1..seasonsSize; choosing one shows its episodes and closes the menu. */
@Composable
fun dropdownMenuItems(seasonsSize: Int, viewModel: SeriesDetailsViewModel, isExpanded: MutableState<Boolean>) {
    // With seasonsSize 3 the menu lists Season 1, Season 2 and Season 3; zero or less gives no
    // entries. The chosen number becomes selectedSeasonIndex, so it has to match a key of
    // episodesMap.
    for (season in 1..seasonsSize) {
        DropdownMenuItem(
            text = { Text(stringResource(R.string.season) + " " + season) },
            onClick = {
                viewModel.selectedSeasonIndex.intValue = season
                isExpanded.value = false
            }
        )
    }
}

/** Opens the series player on that episode of its season; next/previous move within the season. */
fun episodeClickAction(navController: NavController, episodes: List<Episode>, index: Int) {
    val episode = episodes[index]
    // index is the position in the episodes list, not an episode number, so series 42, season 2,
    // first episode gives .../42/2/0; an index outside the list throws before navigating.
    navController.navigate("${NavigationItem.SeriesPlayer.screenRoute}/${episode.seriesId}/${episode.season}/$index")
}

/** A similar series card opens that series' details. */
fun mediaCardAction(navController: NavController): (UiMediaItem) -> Unit = {
    navController.navigate("${NavigationItem.SeriesDetailsScreen.screenRoute}/${it.id}")
}
