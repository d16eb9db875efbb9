/*
 * Sets up the app's navigation graph and picks the start screen from UserSettingsUseCase. The
 * language and login screens leave by replacing themselves. The home, details and player screens
 * are reached by pushing routes whose arguments are read as ints, plus an optional title, and
 * passed on to each screen.
 */
package com.tallarix.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.tallarix.app.domain.useCase.settings.UserSettingsUseCase
import com.tallarix.app.ui.home.CategorizedMediaScreen
import com.tallarix.app.ui.language.LanguageScreen
import com.tallarix.app.ui.login.LoginScreen
import com.tallarix.app.ui.media.mediaDetails.series.SeriesDetailsScreen
import com.tallarix.app.ui.players.LivePlayerScreen
import com.tallarix.app.ui.players.MoviePlayerScreen
import com.tallarix.app.ui.players.SeriesPlayerScreen
import kotlinx.coroutines.flow.StateFlow
import org.koin.compose.koinInject

/**
 * Declares each named argument as an int, so that route segment must parse as a number.
 */
private fun intArguments(vararg names: String) = names.map { navArgument(it) { type = NavType.IntType } }
/**
 * Destinations that call this declare the argument, so the bundle is present.
 */
private fun NavBackStackEntry.int(name: String) = arguments!!.getInt(name)

/** First run starts on the language choice, then login until a code is kept, then the home. */
@Composable
fun CinemaPrimeNavHost(updateDataFlow: StateFlow<Int>, navController: NavHostController) {
    val userSettingsUseCase: UserSettingsUseCase = koinInject()
    // A lambda, so the login state is read when it is called, for example after the language
    // screen, rather than at composition.
    val next = { if (userSettingsUseCase.isLoggedIn()) NavigationItem.CategorizedMedia else NavigationItem.LoginScreen }
    // Remembered, so the start route is chosen once and not recomputed when the host recomposes.
    val start = remember { if (userSettingsUseCase.isFirstTime()) NavigationItem.Language else next() }
    // Moves on and drops the screen left, so back from the home opens the exit dialog.
    val replace = { from: NavigationItem, to: NavigationItem ->
        navController.navigate(to.screenRoute) { popUpTo(from.screenRoute) { inclusive = true } }
    }
    NavHost(navController, startDestination = start.screenRoute) {
        composable(NavigationItem.Language.screenRoute) { LanguageScreen { replace(NavigationItem.Language, next()) } }
        composable(NavigationItem.LoginScreen.screenRoute) {
            LoginScreen { replace(NavigationItem.LoginScreen, NavigationItem.CategorizedMedia) }
        }
        composable(NavigationItem.CategorizedMedia.screenRoute) { CategorizedMediaScreen(updateDataFlow, navController) }
        // title is an optional query argument defaulting to an empty string, so routes without
        // ?title= still match.
        composable(
            "${NavigationItem.SeriesDetailsScreen.screenRoute}/{id}?title={title}",
            intArguments("id") + navArgument("title") { defaultValue = "" }
        ) { SeriesDetailsScreen(it.int("id"), it.arguments!!.getString("title")!!, navController) }
        // Three int segments, built by episodeClickAction in the order series id, season, index.
        composable(
            "${NavigationItem.SeriesPlayer.screenRoute}/{seriesId}/{season}/{index}",
            intArguments("seriesId", "season", "index")
        ) { SeriesPlayerScreen(it.int("seriesId"), it.int("season"), it.int("index")) }
        composable("${NavigationItem.MoviesPlayer.screenRoute}/{id}", intArguments("id")) { MoviePlayerScreen(it.int("id")) }
        composable("${NavigationItem.LivePlayer.screenRoute}/{id}", intArguments("id")) { LivePlayerScreen(it.int("id")) }
    }
}
