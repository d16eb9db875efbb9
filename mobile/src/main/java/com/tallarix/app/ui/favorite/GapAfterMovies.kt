/*
 * Emits an 8dp-high Spacer as lazy list content; the height matches GapAfterSeries and
 * GapAfterMoviesWithoutLive, so change all three together.
 */
package com.tallarix.app.ui.favorite

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal object GapAfterMovies {
@Composable
operator fun LazyItemScope.invoke() {
    Spacer(modifier = Modifier.height(8.dp))
}
}
