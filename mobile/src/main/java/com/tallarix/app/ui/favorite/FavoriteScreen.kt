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
        ComposableSingletonsFavoriteScreen.lambda_1()
        LazyColumn {
            if (favourites.live.isEmpty()) {
                item(content = ComposableSingletonsFavoriteScreen.lambda_7)
                item { MediaRow(favourites.movies, open.movie) }
                item(content = ComposableSingletonsFavoriteScreen.lambda_8)
                item(content = ComposableSingletonsFavoriteScreen.lambda_9)
                item { MediaRow(favourites.series, open.series) }
            } else {
                item(content = ComposableSingletonsFavoriteScreen.lambda_2)
                item { MediaRow(favourites.movies, open.movie) }
                item(content = ComposableSingletonsFavoriteScreen.lambda_3)
                item(content = ComposableSingletonsFavoriteScreen.lambda_4)
                item { MediaRow(favourites.series, open.series) }
                item(content = ComposableSingletonsFavoriteScreen.lambda_5)
                item(content = ComposableSingletonsFavoriteScreen.lambda_6)
                item { MediaRow(favourites.live, open.live) }
            }
        }
    }
}
