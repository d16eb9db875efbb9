/*
 * Shows a series details screen driven by a SeriesDetailsViewModel that Koin builds with the
 * series id. The screen's UiState picks a loading view, an error view or the content, and a
 * favorite-toggle app bar is drawn over all three. The content is one LazyVerticalGrid: the shared
 * info section comes first, then a tab row with three tabs that share one selected-tab state.
 * Every tab's grid items are always added to the grid, but each item draws only while its own tab
 * is selected. The episode rows follow the view model's selectedSeasonIndex, which picks a list
 * out of episodesMap.
 */
package com.tallarix.app.ui.media.mediaDetails.series

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.tallarix.app.R
import com.tallarix.app.domain.entities.media.series.Episode
import com.tallarix.app.domain.entities.media.series.SeriesDetails
import com.tallarix.app.ui.components.CinemaPrimeAppBarWithFavoriteStateNewUi
import com.tallarix.app.ui.components.MediaCard
import com.tallarix.app.ui.components.ProgressBarFill
import com.tallarix.app.ui.components.states.ErrorStateScreen
import com.tallarix.app.ui.components.states.LoadingStateScreen
import com.tallarix.app.ui.media.mediaDetails.CastRow
import com.tallarix.app.ui.media.mediaDetails.SharedInfoSection
import com.tallarix.app.ui.theme.primary
import com.tallarix.app.ui.uiDto.UiMediaItem
import com.tallarix.app.ui.uiDto.UiState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun SeriesDetailsScreen(
    id: Int,
    title: String,
    navController: NavController,
    ) {
    // parametersOf hands the id to the view model's Koin definition, so each series id is given to
    // the view model it builds.
    val viewModel : SeriesDetailsViewModel = koinViewModel { parametersOf(id) }
    // The app bar comes after the Scaffold inside the same Box, so it is drawn on top of the
    // loading, error or content view.
    Box {
        Scaffold {
            Box(Modifier.padding(it)) {
                // Only the Success branch reaches SeriesDetailsContent, which reads seriesDetails
                // with !!.
                when(viewModel.uiState.value) {
                    UiState.Loading -> LoadingStateScreen()
                    UiState.Success -> {SeriesDetailsContent(
                        id = id,
                        viewModel = viewModel,
                        navController = navController
                    )}
                    UiState.Failure -> ErrorStateScreen()
                }
            }
        }
        CinemaPrimeAppBarWithFavoriteStateNewUi(
            isFavoriteState = viewModel.isFavoriteState,
            navController = navController,
            onFavoriteStateToggle = viewModel::updateFavoriteState)
    }

}

@Composable
fun SeriesDetailsContent(
    id: Int,
    viewModel : SeriesDetailsViewModel,
    navController: NavController,
) {
    // !! throws NullPointerException if seriesDetails is still null when this content composes.
    val seriesDetails = viewModel.seriesDetails.value!!
    val details = seriesDetails.details
    // collectAsState turns the episodes flow into Compose state, so a new map recomposes the grid.
    // The Int keys are matched against selectedSeasonIndex below.
    val seasons = viewModel.episodesMap.collectAsState().value
    // remember keeps the chosen tab across recompositions, and the screen opens on tab 0, the
    // season and episode list.
    val selectedTabIndex = remember { mutableIntStateOf(0) }
    // Adaptive fits as many columns of at least 133dp as the width allows, for example three on a
    // 400dp width (400 / 133 ≈ 3.0). Full-span items take a whole row, while similar-series cards
    // take one cell each.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 133.dp)
    ) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            SharedInfoSection(details)
        }
        seriesDetailsScreenBottomSection(
            viewModel = viewModel,
            selectedTabIndex = selectedTabIndex,
            seasons = seasons,
            similarSeries = viewModel.similarSeries.value,
            navController = navController
        )
    }

}

// Tab 0 shows the season picker and its episodes, tab 1 more info, tab 2 similar series
fun LazyGridScope.seriesDetailsScreenBottomSection(
    viewModel: SeriesDetailsViewModel,
    selectedTabIndex: MutableState<Int>,
    seasons: Map<Int, List<Episode>>,
    similarSeries: List<UiMediaItem>,
    navController: NavController
) {
    item(
        span = { GridItemSpan(maxLineSpan) }
    ) {
        TabRow(
            selectedTabIndex = selectedTabIndex.value
        ) {
            tabRowTabs(
                selectedTabIndex = selectedTabIndex
            )
        }
    }
    item(span = { GridItemSpan(maxLineSpan) }){
        if(selectedTabIndex.value == 0) {
            // This counts the keys of the map read straight from the flow's value, not of the
            // collected seasons parameter.
            val seasonsSize = viewModel.episodesMap.value.keys.size
            // The dropdown's open flag is remembered inside this grid item and starts closed.
            val isExpanded = remember {  mutableStateOf(false) }
            Box(
                modifier = Modifier.padding(
                    horizontal = 8.dp,
                    vertical = 16.dp
                )
            ) {
                Column {
                    Box(
                        modifier = Modifier
                            .width(150.dp)
                            .clickable { isExpanded.value = true }
                    ) {
                        Row (
                            verticalAlignment = Alignment.Top
                        )
                        {
                            // The label is the season string resource, a space and the raw
                            // selectedSeasonIndex, so index 2 shows that string followed by " 2".
                            Text(text=stringResource(R.string.season) + " " + viewModel.selectedSeasonIndex.intValue)
                            Spacer(Modifier.width(4.dp))
                            Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null,)
                        }
                    }
                    // Tapping the 150dp label sets isExpanded, and dismissing the menu clears it.
                    // Building the menu items is left to dropdownMenuItems, which also receives
                    // the view model and the open flag.
                    DropdownMenu(
                        expanded = isExpanded.value,
                        onDismissRequest = { isExpanded.value = false }
                    ) {
                        dropdownMenuItems(seasonsSize, viewModel, isExpanded)
                    }
                }
            }

        }
    }
    // A season with no entry in the map gives an empty list, so no episode rows are added.
    val episodes = seasons[viewModel.selectedSeasonIndex.intValue] ?: emptyList()
    // Each episode gets its own full-width row. When tab 0 is not selected, these rows are still
    // in the grid but draw nothing.
    items(
        count = episodes.size,
        span = { GridItemSpan(maxLineSpan) }
    ) { index ->
        if (selectedTabIndex.value == 0) {
            Box(
                modifier = Modifier.padding(
                    horizontal = 8.dp,
                    vertical = 4.dp
                ),
            ) {
                // The click handler is given the whole season list and this row's index, not just
                // the single episode.
                EpisodeCard(
                    episode = episodes[index],
                    onClick = { episodeClickAction(navController, episodes, index) }
                )
            }
        }
    }
    item (span = { GridItemSpan(maxLineSpan) }){
        if(selectedTabIndex.value == 1){
            // Like the content above, this !! throws if seriesDetails is null.
            MoreSeriesInfoSection(viewModel.seriesDetails.value!!)
        }
    }
    // Keys come from the item ids, and a LazyGrid throws if two items share a key, so
    // similarSeries must not hold duplicate ids. With no span set, each card takes one grid cell.
    items (
        count = similarSeries.size,
        key = { similarSeries[it].id }
    ) { index ->
        if(selectedTabIndex.value == 2)
            // mediaCardAction is called here, and the value it returns is passed on as the card's
            // click handler.
            MediaCard(
                UiMediaItem = similarSeries[index],
                onClick = mediaCardAction(navController)
            )
    }
}
/**
 * Shows a bold heading and then release date, genre and cast as label and value rows, with 16dp
 * spacing above, between and below.
 */
@Composable
fun MoreSeriesInfoSection(seriesDetails: SeriesDetails) {
    Column {
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.about_the_movie),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(16.dp))
        CastRow(stringResource(R.string.release_date), seriesDetails.details.releaseDate)
        CastRow(stringResource(R.string.genre), seriesDetails.details.genre)
        CastRow(stringResource(R.string.cast), seriesDetails.details.cast)
        Spacer(Modifier.height(16.dp))
    }
}
/**
 * Only the 140x80dp thumbnail responds to clicks. The episode name beside it does not.
 */
@Composable
fun EpisodeCard(
    episode: Episode,
    onClick : ()-> Unit
) {
    Row(
    verticalAlignment = Alignment.Top){
        Box(
            Modifier
                .size(140.dp, 80.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            // Crop fills the whole rounded thumbnail box and trims the image where its aspect
            // ratio differs.
            AsyncImage(
                model = episode.image,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // Semi-transparent play icon
            Box(
                Modifier
                    .size(30.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.6f))
            ) {
                // The play drawable is centered inside a 30dp dark circle at 60% alpha that sits
                // over the middle of the thumbnail.
                Image(
                    painter = painterResource(R.drawable.play),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center)
                )
            }

            // The episode number and the progress bar sit in the bottom-left corner of the
            // thumbnail, on top of the image.
            Box(Modifier.align(alignment = Alignment.BottomStart)) {
                Column {
                    Text("${episode.num}")

                    Spacer(Modifier.height(4.dp))
                    // The watched fraction comes from the episode's progressRatio and is drawn in
                    // the theme's primary color.
                    ProgressBarFill(
                        progress = episode.durationAndProgress.progressRatio,
                        color = primary
                    )
                }
            }
        }

        Spacer(modifier = Modifier.width(8.dp))
        Column {
            // maxLines = 1 cuts a long episode name down to a single line.
            Text(episode.name, fontWeight = FontWeight.Bold, maxLines = 1)
        }
    }
}
