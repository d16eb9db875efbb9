package com.tallarix.app.ui.favorite

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Each lambda is built once and held here, so passing one as content gives the same instance on
 * every recomposition.
 */
object ComposableSingletonsFavoriteScreen {
internal val lambda_1: @Composable () -> Unit = { FavoriteScreenLambda1.invoke() }

/**
 * This lambda and the ones below take a LazyItemScope receiver, so they can only run inside a lazy
 * list item block.
 */
internal val lambda_2: @Composable LazyItemScope.() -> Unit = { with(FavoriteScreenLambda2) { invoke() } }

internal val lambda_3: @Composable LazyItemScope.() -> Unit = { with(FavoriteScreenLambda3) { invoke() } }

internal val lambda_4: @Composable LazyItemScope.() -> Unit = { with(FavoriteScreenLambda4) { invoke() } }

internal val lambda_5: @Composable LazyItemScope.() -> Unit = { with(FavoriteScreenLambda5) { invoke() } }

internal val lambda_6: @Composable LazyItemScope.() -> Unit = { with(FavoriteScreenLambda6) { invoke() } }

internal val lambda_7: @Composable LazyItemScope.() -> Unit = { with(FavoriteScreenLambda7) { invoke() } }

internal val lambda_8: @Composable LazyItemScope.() -> Unit = { with(FavoriteScreenLambda8) { invoke() } }

internal val lambda_9: @Composable LazyItemScope.() -> Unit = { with(FavoriteScreenLambda9) { invoke() } }
}
