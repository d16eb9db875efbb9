/*
 * Shows the localized movies heading as 16sp text padded 8dp on all sides inside a lazy list item.
 */
package com.tallarix.app.ui.favorite

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.tallarix.app.R

internal object MoviesHeading {
@Composable
operator fun LazyItemScope.invoke() {
    // Keep this style equal to MoviesHeadingWithoutLive, which repeats it.
    Text(
        modifier = Modifier.padding(8.dp),
        text = stringResource(R.string.movies),
        fontSize = 16.sp,
    )
}
}
