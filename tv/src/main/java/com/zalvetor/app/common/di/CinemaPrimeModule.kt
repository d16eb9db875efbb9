/*
 * Hilt module in the singleton component that wires the data layer: one SharedPreferences file and
 * a PreferencesRepository over it, two Room databases, a Firebase database whose URL comes from
 * those preferences, and an OkHttp client behind a Lazy<Retrofit>. Repositories receive the
 * Lazy<Retrofit>, a database or the preferences repository. Because Retrofit is rebuilt whenever
 * its value is read, each request can follow the base URL stored at that moment. Every provider
 * except the Context one is @Singleton.
 */
package com.zalvetor.app.common.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.room.Room

import com.google.firebase.database.FirebaseDatabase
import com.zalvetor.app.common.Constants.HEADER_CACHE_CONTROL
import com.zalvetor.app.common.Constants.HEADER_PRAGMA
import com.zalvetor.app.common.Constants.PORTUGUESE
import com.zalvetor.app.common.Constants.PREFNAME
import com.zalvetor.app.common.Constants.USER_AGENT
import com.zalvetor.app.common.utils.getSslSocketFactory
import com.zalvetor.app.common.utils.isNetworkConnected
import com.zalvetor.app.common.utils.trustManager
import com.zalvetor.app.data.local.CinemaDataBase
import com.zalvetor.app.data.old.db.AppDB
import com.zalvetor.app.data.remote.RemoteConfigService
import com.zalvetor.app.data.repositories.BannerRepositoryImpl
import com.zalvetor.app.data.repositories.EpisodesRepositoryImpl
import com.zalvetor.app.data.repositories.ErrorRepositoryImpl
import com.zalvetor.app.data.repositories.FavouritesRepositoryImpl
import com.zalvetor.app.data.repositories.GetMovieDetailsRepositoryImpl
import com.zalvetor.app.data.repositories.GetSeriesDetailsRepoImpl
import com.zalvetor.app.data.repositories.LockCategoriesRepositoryImpl
import com.zalvetor.app.data.repositories.MediaTrailerRepositoryImpl
import com.zalvetor.app.data.repositories.OLdDpRepoImpl
import com.zalvetor.app.data.repositories.PreferencesRepoImpl
import com.zalvetor.app.data.repositories.SubtitlesRepositoryImpl
import com.zalvetor.app.domain.repositories.BannerRepository
import com.zalvetor.app.domain.repositories.EpisodesRepository
import com.zalvetor.app.domain.repositories.ErrorRepository
import com.zalvetor.app.domain.repositories.FavouritesRepository
import com.zalvetor.app.domain.repositories.GetMediaTrailerRepository
import com.zalvetor.app.domain.repositories.GetMovieDetailsRepository
import com.zalvetor.app.domain.repositories.GetSeriesDetailsRepository
import com.zalvetor.app.domain.repositories.LockCategoriesRepository
import com.zalvetor.app.domain.repositories.OldDbRepository
import com.zalvetor.app.domain.repositories.PreferencesRepository
import com.zalvetor.app.domain.repositories.SubtitlesRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Singleton
import javax.net.ssl.X509TrustManager

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object CinemaPrimeModule {

    @Provides
    @Singleton
    fun providesRemoteService() = RemoteConfigService()

    @Provides
    @Singleton
    fun providesFirBaseDataBase(
        preferencesRepository: PreferencesRepository
    ): FirebaseDatabase =
        FirebaseDatabase.getInstance(
            preferencesRepository.fireBaseUrl
        )

    /**
     * Only the OkHttpClient is built here and shared, with its timeouts, SSL setup and header
     * interceptor. Each Retrofit made by the returned object reuses that client.
     */
    @Provides
    @Singleton
    fun providesRetrofit(
        @ApplicationContext context: Context,
        preferencesRepository: PreferencesRepository
    ): Lazy<Retrofit> {
        // setup header for API
        val apiServiceHeader = Interceptor { chain ->
            val newRequest = chain.request().newBuilder()
                .addHeader(
                    "Accept",
                    "application/json"
                )

            // add default headers if they are not specified
            if (chain.request().header("Accept-Language") == null) {
                // The check is made on the incoming request. If a caller already set
                // Accept-Language, neither header is added; otherwise both are. For example, on a
                // device set to English the request gets the User-Agent value from Constants and
                // Accept-Language: en.
                newRequest.addHeader(
                    "User-Agent",
                    USER_AGENT
                )
                newRequest.addHeader("Accept-Language", Locale.getDefault().language ?: PORTUGUESE)
            }
            chain.proceed(newRequest.build())
        }
        // The 60-second limits apply separately to connecting, to each read, and to the whole call
        // from start to finish.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .sslSocketFactory(
                getSslSocketFactory(),
                trustManager()[0] as X509TrustManager
            )
            .addInterceptor(
                apiServiceHeader
            )
            .build()

        // a new Retrofit is built on every access so the current base URL is used
        return object : Lazy<Retrofit> {
            /**
             * Retrofit's baseUrl rejects an empty or non-absolute URL with
             * IllegalArgumentException, and a URL with a path must end in '/'; an empty stored URL
             * therefore throws.
             */
            override val value: Retrofit
                get() = Retrofit.Builder()
                    .baseUrl(preferencesRepository.baseURL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
                    .build()

            // No instance is ever kept, so this always reports false.
            override fun isInitialized(): Boolean = false
        }
    }

    /**
     * Builds a logger that records the headers and bodies of requests and responses.
     */
    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        return httpLoggingInterceptor
    }

    private fun onlineInterceptor(): Interceptor {
        return Interceptor {
            val response = it.proceed(it.request())
            val cacheControl = CacheControl.Builder()
                .maxAge(5, TimeUnit.SECONDS)
                .build()
            response.newBuilder()
                .removeHeader(HEADER_PRAGMA)
                .removeHeader(HEADER_CACHE_CONTROL)
                .header(HEADER_CACHE_CONTROL, cacheControl.toString())
                .build()
        }
    }

    /**
     * Only when isNetworkConnected() reports no connection, the request's Cache-Control becomes
     * max-stale=604800 (7 days × 86400 s), which lets a cache serve a response up to a week past
     * expiry. A connected request passes through unchanged.
     */
    private fun offlineInterceptor(context: Context): Interceptor {
        return Interceptor {
            var request = it.request()
            if (!context.isNetworkConnected()) {
                val cacheControl = CacheControl.Builder()
                    .maxStale(7, TimeUnit.DAYS)
                    .build()
                request = request.newBuilder()
                    .removeHeader(HEADER_PRAGMA)
                    .removeHeader(HEADER_CACHE_CONTROL)
                    .cacheControl(cacheControl)
                    .build()
            }
            it.proceed(request)
        }
    }

    @Provides
    @Singleton
    fun provideAppDatabase(
        @ApplicationContext appContext: Context
    ): CinemaDataBase {
        // If the schema version changes without a matching Migration, all tables are dropped and
        // recreated, so stored rows are lost instead of the open failing.
        return Room.databaseBuilder(appContext, CinemaDataBase::class.java, "cinemaPrimeLeanback")
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    @Singleton
    fun provideOldAppDatabase(
        @ApplicationContext appContext: Context
    ): AppDB {
        // There is no destructive fallback here, so a version change without a Migration makes
        // Room throw IllegalStateException when the database opens.
        return Room.databaseBuilder(appContext, AppDB::class.java, "zalveTorApp").build()
    }

    @Provides
    @Singleton
    fun provideAppPreferences(@ApplicationContext appContext: Context): SharedPreferences =
        appContext.getSharedPreferences(PREFNAME, Context.MODE_PRIVATE)

    @Provides
    @Singleton
    fun providePreferencesRepository(
        sharedPreferences: SharedPreferences
    ): PreferencesRepository {
        // The same repository supplies fireBaseUrl to the Firebase provider and baseURL to the
        // Retrofit object above.
        return PreferencesRepoImpl(sharedPreferences)
    }

    @Provides
    @Singleton
    fun provideBannerRepository(
        dataBase: CinemaDataBase
    ): BannerRepository {
        return BannerRepositoryImpl(dataBase)
    }

    /**
     * Gets the object from providesRetrofit, so each read of its value yields a Retrofit built for
     * the base URL stored at that moment.
     */
    @Provides
    @Singleton
    fun provideMovieDetailsRepository(
        retrofit: Lazy<Retrofit>
    ): GetMovieDetailsRepository {
        return GetMovieDetailsRepositoryImpl(retrofit)
    }

    @Provides
    @Singleton
    fun provideOldRepository(
        oldDp: AppDB
    ): OldDbRepository {
        return OLdDpRepoImpl(oldDp)
    }


    @Provides
    @Singleton
    fun provideSeriesDetailsRepository(
        retrofit: Lazy<Retrofit>
    ): GetSeriesDetailsRepository {
        return GetSeriesDetailsRepoImpl(retrofit)
    }

    @Provides
    @Singleton
    fun provideTrailerRepository(
        retrofit: Lazy<Retrofit>
    ): GetMediaTrailerRepository {
        return MediaTrailerRepositoryImpl(retrofit)
    }

    @Provides
    @Singleton
    fun providesLockCategoriesRepository(
        retrofit: Lazy<Retrofit>, dataBase: CinemaDataBase
    ): LockCategoriesRepository {
        return LockCategoriesRepositoryImpl(retrofit, dataBase)
    }

    @Provides
    @Singleton
    fun providesFavouritesRepository(
        retrofit: Lazy<Retrofit>,
        dataBase: CinemaDataBase
    ): FavouritesRepository {
        return FavouritesRepositoryImpl(retrofit, dataBase)
    }

    @Provides
    @Singleton
    fun providesErrorRepository(
        retrofit: Lazy<Retrofit>,
        sharedPreferences: PreferencesRepository
    ): ErrorRepository {
        return ErrorRepositoryImpl(retrofit, sharedPreferences)
    }

    @Provides
    @Singleton
    fun providesSubtitlesRepository(
        retrofit: Lazy<Retrofit>
    ): SubtitlesRepository {
        return SubtitlesRepositoryImpl(retrofit)
    }


    @Provides
    @Singleton
    fun providesEpisodesRepository(
        cinemaDataBase: CinemaDataBase
    ): EpisodesRepository {
        return EpisodesRepositoryImpl(cinemaDataBase)
    }
    // Application context provider
    @Provides
    fun provideApplicationContext(application: Application): Context {
        return application.applicationContext
    }

}
