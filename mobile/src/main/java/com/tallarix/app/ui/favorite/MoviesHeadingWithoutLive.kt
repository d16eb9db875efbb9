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

internal object MoviesHeadingWithoutLive {
@Composable
operator fun LazyItemScope.invoke() {
    // Identical to MoviesHeading. A change to the movies heading style must be made in
    // both places.
    Text(
        modifier = Modifier.padding(8.dp),
        text = stringResource(R.string.movies),
        fontSize = 16.sp,
    )
}
}
