/*
 * Holds two small parts of the details screens: a top bar whose heart shows and toggles the
 * favourite state, and a thin progress bar. The top bar reads the favourite State, so the icon and
 * its description follow that state. It only reports taps through onFavoriteStateToggle and never
 * changes the state itself.
 */
package com.tallarix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.tallarix.app.R

/** Back arrow on the left, favourite heart on the right; drawn over the details content. */
@Composable
fun CinemaPrimeAppBarWithFavoriteStateNewUi(
    isFavoriteState: State<Boolean>,
    navController: NavController,
    onFavoriteStateToggle: () -> Unit,
) {
    // Spans the whole width so the spacer can push the heart to the right edge.
    Row(Modifier.fillMaxWidth()) {
        // Pops this screen off the navigation stack.
        IconButton({ navController.popBackStack() }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back), tint = Color.White)
        }
        // weight(1f) takes all the space left between the two buttons.
        Box(Modifier.weight(1f))
        // The caller flips the state. The icon switches between filled and outlined, and its
        // description between remove and add.
        IconButton(onFavoriteStateToggle) {
            Icon(
                if (isFavoriteState.value) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                stringResource(if (isFavoriteState.value) R.string.remove_favourite else R.string.add_favourite),
                tint = Color.Red
            )
        }
    }
}

/** A thin bar filled to progress (0..1) in color. */
@Composable
fun ProgressBarFill(progress: Float, color: Color) {
    // A fixed gray track, 140dp wide and 3dp high.
    Box(Modifier.width(140.dp).height(3.dp).background(Color.Gray)) {
        // coerceIn keeps the fill inside the track. For example, 1.2 fills all of it, -0.1 fills
        // nothing, and 0.25 fills 35dp.
        Box(Modifier.fillMaxWidth(progress.coerceIn(0f, 1f)).height(3.dp).background(color))
    }
}
