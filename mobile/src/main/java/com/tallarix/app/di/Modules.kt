/*
 * Declares the Koin modules. Preferences, RetrofitWrapper, both repositories and the use cases are
 * singletons, each wired by get() to the type it needs. The two player view models are created on
 * request, with the media id passed in as a parameter.
 */
package com.tallarix.app.di

import com.tallarix.app.data.local.Preferences
import com.tallarix.app.data.remote.retrofit.RetrofitWrapper
import com.tallarix.app.data.repository.ErrorRepositoryImpl
import com.tallarix.app.data.repository.MediaRepositoryImpl
import com.tallarix.app.domain.repository.ErrorRepository
import com.tallarix.app.domain.repository.MediaRepository
import com.tallarix.app.domain.useCase.ErrorsUseCase
import com.tallarix.app.domain.useCase.media.AccessChannelsUseCase
import com.tallarix.app.domain.useCase.media.AccessMoviesUseCase
import com.tallarix.app.domain.useCase.media.AccessSeriesUseCase
import com.tallarix.app.domain.useCase.settings.UserSettingsUseCase
import com.tallarix.app.ui.players.livePlayer.LivePLayerViewModel
import com.tallarix.app.ui.players.moviePlayer.MoviePlayerViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The view models without @KoinViewModel; their first parameter is the media id. */
val viewModelModule = module {
    // The id comes from the parameters given where the view model is injected. The three get()
    // calls resolve the remaining constructor parameters by type.
    viewModel { (id: Int) -> MoviePlayerViewModel(id, androidApplication(), get(), get(), get()) }
    viewModel { (id: Int) -> LivePLayerViewModel(id, androidContext(), get(), get(), get()) }
}

val remoteModule = module {
    // One wrapper, and with it one OkHttpClient, serves the whole app.
    single { RetrofitWrapper(get()) }
}

val repositoriesModule = module {
    // Bound to the interface type, so injection points ask for ErrorRepository rather than the
    // implementation.
    single<ErrorRepository> { ErrorRepositoryImpl(get(), get()) }
    single<MediaRepository> { MediaRepositoryImpl(get(), get()) }
    single { ErrorsUseCase(get()) }
    single { UserSettingsUseCase(get()) }
    single { AccessMoviesUseCase(get()) }
    single { AccessSeriesUseCase(get()) }
    // Takes no dependencies.
    single { AccessChannelsUseCase() }
}

val localModule = module {
    // Needs androidContext() to be set when Koin starts.
    single { Preferences(androidContext()) }
}
