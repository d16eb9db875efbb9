/*
 * Builds the Koin module that lists the app's view models. In each entry get() resolves a
 * constructor dependency by type from the graph, and entries with a lambda parameter take the
 * values the caller passes when requesting the view model, destructured in order.
 */
package org.koin.ksp.generated

import com.tallarix.app.activity.ActivityViewModel
import com.tallarix.app.ui.language.LanguageScreenViewModel
import com.tallarix.app.ui.login.LoginViewModel
import com.tallarix.app.ui.home.CategorizedMediaViewModel
import com.tallarix.app.ui.media.mediaDetails.series.SeriesDetailsViewModel
import com.tallarix.app.ui.players.seriesPlayer.SeriesPlayerViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

// What Koin's KSP processor would generate from the @KoinViewModel classes (no KSP in this build).
val defaultModule: Module
    get() = module {
        viewModel { ActivityViewModel(get()) }
        viewModel { LanguageScreenViewModel(get()) }
        viewModel { LoginViewModel(get(), get()) }
        viewModel { CategorizedMediaViewModel(get()) }
        // The caller must pass the series id as the single parameter.
        viewModel { (id: Int) -> SeriesDetailsViewModel(id, get()) }
        // The caller must pass three Ints in the order seriesId, season, index; the three get()
        // calls are filled by type with the use cases the constructor takes.
        viewModel { (seriesId: Int, season: Int, index: Int) ->
            SeriesPlayerViewModel(seriesId, season, index, androidApplication(), get(), get(), get())
        }
    }

/**
 * Lets a startKoin block register this module by calling defaultModule().
 */
fun KoinApplication.defaultModule(): KoinApplication = modules(defaultModule)
