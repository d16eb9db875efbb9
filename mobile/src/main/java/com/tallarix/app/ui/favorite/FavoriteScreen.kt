/*
 * Lays out the favourites as a fixed title above a vertical list of sections, each a row of cards
 * whose taps go to OpenMedia's movie, series or live action. The movies and series sections are
 * always present, even when empty; the live part is added only when at least one channel is a
 * favourite.
 */
package com.tallarix.app.ui.favorite

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import com.tallarix.app.ui.home.MediaLists
import com.tallarix.app.ui.home.MediaRow
import com.tallarix.app.ui.home.OpenMedia

/** The user's favourites by section; the live section shows only when a channel is a favourite. */
@Composable
fun FavoriteScreen(favourites: MediaLists, open: OpenMedia) {
    Column {
        // The title sits outside the LazyColumn, so it stays in place while the sections scroll.
        ComposableSingletonsFavoriteScreen.title()
        LazyColumn {
            // With no live favourites the list has five items; otherwise it has eight, the extra
            // three being gapAfterSeries, liveHeading and the live row.
            if (favourites.live.isEmpty()) {
                item(content = ComposableSingletonsFavoriteScreen.moviesHeadingWithoutLive)
                item { MediaRow(favourites.movies, open.movie) }
                item(content = ComposableSingletonsFavoriteScreen.gapAfterMoviesWithoutLive)
                item(content = ComposableSingletonsFavoriteScreen.seriesHeadingWithoutLive)
                item { MediaRow(favourites.series, open.series) }
            } else {
                item(content = ComposableSingletonsFavoriteScreen.moviesHeading)
                item { MediaRow(favourites.movies, open.movie) }
                item(content = ComposableSingletonsFavoriteScreen.gapAfterMovies)
                item(content = ComposableSingletonsFavoriteScreen.seriesHeading)
                item { MediaRow(favourites.series, open.series) }
                item(content = ComposableSingletonsFavoriteScreen.gapAfterSeries)
                item(content = ComposableSingletonsFavoriteScreen.liveHeading)
                item { MediaRow(favourites.live, open.live) }
            }
        }
    }
}
