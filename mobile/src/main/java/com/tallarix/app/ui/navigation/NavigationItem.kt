/*
 * Gives each screen of the app a fixed route string, with one data object per destination whose
 * screenRoute matches its object name. Because every destination is an object of this sealed
 * class, a `when` over NavigationItem can be checked for exhaustiveness.
 */
package com.tallarix.app.ui.navigation

/**
 * screenRoute is declared var, so a route could be reassigned at runtime on the single shared
 * object.
 */
sealed class NavigationItem(var screenRoute: String) {
    data object LoginScreen : NavigationItem("LoginScreen")
    data object SplashScreen : NavigationItem("SplashScreen")
    data object LoadingScreen : NavigationItem("LoadingScreen")
    data object LockCategories : NavigationItem("LockCategories")
    data object Language : NavigationItem("Language")
    data object UserInfo : NavigationItem("UserInfo")
    data object MovieDetailsScreen : NavigationItem("MovieDetailsScreen")
    data object SeriesDetailsScreen : NavigationItem("SeriesDetailsScreen")
    data object MediaOfCategory : NavigationItem("MediaOfCategory")
    data object CategorizedMedia : NavigationItem("CategorizedMedia")
    data object SeriesPlayer : NavigationItem("SeriesPlayer")
    data object MoviesPlayer : NavigationItem("MoviesPlayer")
    data object LivePlayer : NavigationItem("LivePlayer")
    data object LanguageSetting : NavigationItem("LanguageSetting")
    data object SubtitlesSetting : NavigationItem("SubtitlesSetting")
     data object ChangePassword : NavigationItem("ChangePassword")
}
