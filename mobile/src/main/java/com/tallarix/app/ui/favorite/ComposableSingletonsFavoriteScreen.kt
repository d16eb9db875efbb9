/*
 * Wraps each favourites screen piece in a lambda that forwards to the matching object's invoke, so
 * callers can pass it as a title slot or lazy item content. Every lambda except title has a
 * LazyItemScope receiver and can only run inside a lazy list item.
 */
package com.tallarix.app.ui.favorite

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ComposableSingletonsFavoriteScreen {
internal val title: @Composable () -> Unit = { FavoriteScreenTitle.invoke() }

/**
 * with() makes the object's scoped invoke extension callable here.
 */
internal val moviesHeading: @Composable LazyItemScope.() -> Unit = { with(MoviesHeading) { invoke() } }

internal val gapAfterMovies: @Composable LazyItemScope.() -> Unit = { with(GapAfterMovies) { invoke() } }

internal val seriesHeading: @Composable LazyItemScope.() -> Unit = { with(SeriesHeading) { invoke() } }

internal val gapAfterSeries: @Composable LazyItemScope.() -> Unit = { with(GapAfterSeries) { invoke() } }

internal val liveHeading: @Composable LazyItemScope.() -> Unit = { with(LiveHeading) { invoke() } }

internal val moviesHeadingWithoutLive: @Composable LazyItemScope.() -> Unit = { with(MoviesHeadingWithoutLive) { invoke() } }

internal val gapAfterMoviesWithoutLive: @Composable LazyItemScope.() -> Unit = { with(GapAfterMoviesWithoutLive) { invoke() } }

internal val seriesHeadingWithoutLive: @Composable LazyItemScope.() -> Unit = { with(SeriesHeadingWithoutLive) { invoke() } }
}
