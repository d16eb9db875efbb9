/*
 * Supplies LoginViewModel instances to Dagger from fourteen injected providers, one per
 * constructor argument. The constructor and the static create only store the providers; nothing is
 * resolved until get. get calls every provider's get in argument order and passes the results to
 * newInstance, which builds the view model. Each get call therefore constructs a new
 * LoginViewModel, while whether the dependencies themselves are shared depends on how each
 * Provider is bound. newInstance can also be called directly with ready-made dependencies,
 * bypassing the providers.
 */
package com.zalvetor.app.ui.login;

import com.zalvetor.app.data.local.CinemaDataBase;
import com.zalvetor.app.domain.repositories.OldDbRepository;
import com.zalvetor.app.domain.usecases.GetLastUpdateStreamUseCase;
import com.zalvetor.app.domain.usecases.GetLiveCategoriesUseCase;
import com.zalvetor.app.domain.usecases.GetLiveStreamUseCase;
import com.zalvetor.app.domain.usecases.GetMoviesCategoriesUseCase;
import com.zalvetor.app.domain.usecases.GetMoviesStreamUseCase;
import com.zalvetor.app.domain.usecases.GetSeriesCategoriesUseCase;
import com.zalvetor.app.domain.usecases.GetSeriesDetailsUseCase;
import com.zalvetor.app.domain.usecases.GetSeriesStreamUseCase;
import com.zalvetor.app.domain.usecases.LoginUseCase;
import com.zalvetor.app.domain.usecases.SaveUserCredentialsUseCase;
import com.zalvetor.app.domain.usecases.SeriesCrudUseCase;
import com.zalvetor.app.domain.usecases.UserSettingsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Because Dagger's Factory extends Provider, this class can be handed out wherever a Provider of
 * LoginViewModel is expected.
 */
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * The fourteen provider fields are declared in the same order as LoginViewModel's constructor
   * parameters, and get resolves them in that order.
   */
  private final Provider<LoginUseCase> loginUseCaseProvider;

  /**
   * Yields the SaveUserCredentialsUseCase passed as the view model's second argument,
   * sharedPreference.
   */
  private final Provider<SaveUserCredentialsUseCase> sharedPreferenceProvider;

  private final Provider<CinemaDataBase> cinemaDataBaseProvider;

  private final Provider<SeriesCrudUseCase> seriesCrudUseCaseProvider;

  private final Provider<GetSeriesDetailsUseCase> getSeriesDetailsUseCaseProvider;

  private final Provider<OldDbRepository> oldDbRepositoryProvider;

  private final Provider<UserSettingsUseCase> userSettingsUseCaseProvider;

  private final Provider<GetLastUpdateStreamUseCase> getLastUpdateStreamUseCaseProvider;

  /**
   * The last six providers are category and stream use cases for live, movies and series, passed
   * as arguments nine to fourteen; for series the stream provider comes before the categories one,
   * unlike live and movies.
   */
  private final Provider<GetLiveCategoriesUseCase> getLiveCategoriesUseCaseProvider;

  private final Provider<GetLiveStreamUseCase> getLiveStreamUseCaseProvider;

  private final Provider<GetMoviesCategoriesUseCase> getMoviesCategoriesUseCaseProvider;

  private final Provider<GetMoviesStreamUseCase> getMoviesStreamUseCaseProvider;

  private final Provider<GetSeriesStreamUseCase> seriesStreamUseCaseProvider;

  private final Provider<GetSeriesCategoriesUseCase> seriesCategoriesUseCaseProvider;

  /**
   * Only stores the providers; no provider is called here, so building each dependency is deferred
   * until get runs.
   */
  public LoginViewModel_Factory(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<SaveUserCredentialsUseCase> sharedPreferenceProvider,
      Provider<CinemaDataBase> cinemaDataBaseProvider,
      Provider<SeriesCrudUseCase> seriesCrudUseCaseProvider,
      Provider<GetSeriesDetailsUseCase> getSeriesDetailsUseCaseProvider,
      Provider<OldDbRepository> oldDbRepositoryProvider,
      Provider<UserSettingsUseCase> userSettingsUseCaseProvider,
      Provider<GetLastUpdateStreamUseCase> getLastUpdateStreamUseCaseProvider,
      Provider<GetLiveCategoriesUseCase> getLiveCategoriesUseCaseProvider,
      Provider<GetLiveStreamUseCase> getLiveStreamUseCaseProvider,
      Provider<GetMoviesCategoriesUseCase> getMoviesCategoriesUseCaseProvider,
      Provider<GetMoviesStreamUseCase> getMoviesStreamUseCaseProvider,
      Provider<GetSeriesStreamUseCase> seriesStreamUseCaseProvider,
      Provider<GetSeriesCategoriesUseCase> seriesCategoriesUseCaseProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.sharedPreferenceProvider = sharedPreferenceProvider;
    this.cinemaDataBaseProvider = cinemaDataBaseProvider;
    this.seriesCrudUseCaseProvider = seriesCrudUseCaseProvider;
    this.getSeriesDetailsUseCaseProvider = getSeriesDetailsUseCaseProvider;
    this.oldDbRepositoryProvider = oldDbRepositoryProvider;
    this.userSettingsUseCaseProvider = userSettingsUseCaseProvider;
    this.getLastUpdateStreamUseCaseProvider = getLastUpdateStreamUseCaseProvider;
    this.getLiveCategoriesUseCaseProvider = getLiveCategoriesUseCaseProvider;
    this.getLiveStreamUseCaseProvider = getLiveStreamUseCaseProvider;
    this.getMoviesCategoriesUseCaseProvider = getMoviesCategoriesUseCaseProvider;
    this.getMoviesStreamUseCaseProvider = getMoviesStreamUseCaseProvider;
    this.seriesStreamUseCaseProvider = seriesStreamUseCaseProvider;
    this.seriesCategoriesUseCaseProvider = seriesCategoriesUseCaseProvider;
  }

  @Override
  public LoginViewModel get() {
    // Resolves the providers left to right, so loginUseCaseProvider is asked first and
    // seriesCategoriesUseCaseProvider last; an exception from any provider stops the call before
    // the view model is built.
    return newInstance(loginUseCaseProvider.get(), sharedPreferenceProvider.get(), cinemaDataBaseProvider.get(), seriesCrudUseCaseProvider.get(), getSeriesDetailsUseCaseProvider.get(), oldDbRepositoryProvider.get(), userSettingsUseCaseProvider.get(), getLastUpdateStreamUseCaseProvider.get(), getLiveCategoriesUseCaseProvider.get(), getLiveStreamUseCaseProvider.get(), getMoviesCategoriesUseCaseProvider.get(), getMoviesStreamUseCaseProvider.get(), seriesStreamUseCaseProvider.get(), seriesCategoriesUseCaseProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning a new factory around the same
   * fourteen providers without resolving any of them.
   */
  public static LoginViewModel_Factory create(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<SaveUserCredentialsUseCase> sharedPreferenceProvider,
      Provider<CinemaDataBase> cinemaDataBaseProvider,
      Provider<SeriesCrudUseCase> seriesCrudUseCaseProvider,
      Provider<GetSeriesDetailsUseCase> getSeriesDetailsUseCaseProvider,
      Provider<OldDbRepository> oldDbRepositoryProvider,
      Provider<UserSettingsUseCase> userSettingsUseCaseProvider,
      Provider<GetLastUpdateStreamUseCase> getLastUpdateStreamUseCaseProvider,
      Provider<GetLiveCategoriesUseCase> getLiveCategoriesUseCaseProvider,
      Provider<GetLiveStreamUseCase> getLiveStreamUseCaseProvider,
      Provider<GetMoviesCategoriesUseCase> getMoviesCategoriesUseCaseProvider,
      Provider<GetMoviesStreamUseCase> getMoviesStreamUseCaseProvider,
      Provider<GetSeriesStreamUseCase> seriesStreamUseCaseProvider,
      Provider<GetSeriesCategoriesUseCase> seriesCategoriesUseCaseProvider) {
    return new LoginViewModel_Factory(loginUseCaseProvider, sharedPreferenceProvider, cinemaDataBaseProvider, seriesCrudUseCaseProvider, getSeriesDetailsUseCaseProvider, oldDbRepositoryProvider, userSettingsUseCaseProvider, getLastUpdateStreamUseCaseProvider, getLiveCategoriesUseCaseProvider, getLiveStreamUseCaseProvider, getMoviesCategoriesUseCaseProvider, getMoviesStreamUseCaseProvider, seriesStreamUseCaseProvider, seriesCategoriesUseCaseProvider);
  }

  /**
   * Builds the view model from already-resolved dependencies; get delegates here, so any change to
   * LoginViewModel's constructor must be mirrored in this parameter list and in the call inside
   * get.
   */
  public static LoginViewModel newInstance(LoginUseCase loginUseCase,
      SaveUserCredentialsUseCase sharedPreference, CinemaDataBase cinemaDataBase,
      SeriesCrudUseCase seriesCrudUseCase, GetSeriesDetailsUseCase getSeriesDetailsUseCase,
      OldDbRepository oldDbRepository, UserSettingsUseCase userSettingsUseCase,
      GetLastUpdateStreamUseCase getLastUpdateStreamUseCase,
      GetLiveCategoriesUseCase getLiveCategoriesUseCase,
      GetLiveStreamUseCase getLiveStreamUseCase,
      GetMoviesCategoriesUseCase getMoviesCategoriesUseCase,
      GetMoviesStreamUseCase getMoviesStreamUseCase, GetSeriesStreamUseCase seriesStreamUseCase,
      GetSeriesCategoriesUseCase seriesCategoriesUseCase) {
    // Arguments are forwarded in the positions they arrive in, so the order of get's provider
    // calls maps one-to-one onto the constructor parameters.
    return new LoginViewModel(loginUseCase, sharedPreference, cinemaDataBase, seriesCrudUseCase, getSeriesDetailsUseCase, oldDbRepository, userSettingsUseCase, getLastUpdateStreamUseCase, getLiveCategoriesUseCase, getLiveStreamUseCase, getMoviesCategoriesUseCase, getMoviesStreamUseCase, seriesStreamUseCase, seriesCategoriesUseCase);
  }
}
