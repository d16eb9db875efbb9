/*
 * Draws the favourites app bar by passing the localized favourites string to
 * CinemaPrimeTitleAppBar.
 */
package com.tallarix.app.ui.favorite

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.tallarix.app.R
import com.tallarix.app.ui.components.CinemaPrimeTitleAppBar

internal object FavoriteScreenTitle {
@Composable

operator fun invoke() = CinemaPrimeTitleAppBar(stringResource(R.string.favourites))
}
