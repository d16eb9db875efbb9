package com.tallarix.app.ui.favorite

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal object GapAfterSeries {
/**
 * Same 8dp gap as GapAfterMovies. Change both together to keep the spacing even.
 */
@Composable
operator fun LazyItemScope.invoke() = Spacer(modifier = Modifier.height(8.dp))
}
