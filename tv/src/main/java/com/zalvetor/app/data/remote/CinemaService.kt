/*
 * Declares the Retrofit endpoints the TV client calls on its backend, and Retrofit turns each
 * suspend method into one HTTP request. Most calls identify the device with the same code, MAC
 * address, uid, app name and device type query values. Other calls carry those values inside a
 * request body instead. Every reply except sendBulkErrors is wrapped in Sandwich's ApiResponse, so
 * callers branch on success or failure instead of catching exceptions. Most replies are a
 * PrimeEncryptedResponse. Three methods take a full address through @Url and bypass the configured
 * base URL.
 */
package com.zalvetor.app.data.remote

import com.zalvetor.app.common.Constants.VERSION_NAME
import com.zalvetor.app.data.remote.dto.requests.bulk.BulkFavouritesRequest
import com.zalvetor.app.data.remote.dto.requests.encryption.AesEncryptedResponse
import com.zalvetor.app.data.remote.dto.requests.encryption.AesEncryptionDataRequest
import com.zalvetor.app.data.remote.dto.requests.encryption.UserIpResponse
import com.zalvetor.app.data.remote.dto.requests.favoriteMedia.AddRemoveFavoriteRequest
import com.zalvetor.app.data.remote.dto.requests.favoriteMedia.AddRemoveLockCategoriesRequest
import com.zalvetor.app.data.remote.dto.response.BulkErrors
import com.zalvetor.app.data.remote.dto.response.NormalResponse
import com.zalvetor.app.data.remote.dto.response.PrimeEncryptedResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit builds the implementation at runtime, so these annotations are the whole request
 * definition: renaming a query key or path changes what the server receives.
 */
interface CinemaService {
    /**
     * Unlike the mobile endpoints, this one sends the device address under the key mac. appVersion
     * defaults to VERSION_NAME, so callers usually omit it. The no-cache header asks any HTTP
     * cache in the client stack to revalidate rather than reuse a stored reply.
     */
    @Headers("Cache-control: no-cache")
    @GET("api/active-codes/actions/get-data")
    suspend fun loginActiveCode(
        @Query("code") activeCode: String,
        @Query("mac") macAddress: String,
        @Query("uid") uid: String,
        @Query("app_name") app: String,
        @Query("device_type") device: String,
        @Query("appver") appVersion: String = VERSION_NAME
    ): ApiResponse<PrimeEncryptedResponse>

    /**
     * lang is passed through unchanged as a query value next to the usual identity values.
     */
    @Headers("Cache-control: no-cache")
    @GET("api/mobile/qr_codes")
    suspend fun getQrs(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query("app_name") app: String,
        @Query("device_type") device: String,
        @Query("lang") lang: String
    ): ApiResponse<PrimeEncryptedResponse>

    /**
     * Hits the same GET api/mobile/qr_codes path as getQrs; the request differs from getQrs only
     * by the extra password_category query value.
     */
    @Headers("Cache-control: no-cache")
    @GET("api/mobile/qr_codes")
    suspend fun setSettings(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query("app_name") app: String,
        @Query("device_type") device: String,
        @Query("lang") lang: String,
        @Query("password_category") password_category: String
    ): ApiResponse<PrimeEncryptedResponse>

    /**
     * Reads the lock_categories path that setLockedCategories writes to. Here the identity goes as
     * query values, while the POST carries it inside AddRemoveLockCategoriesRequest.
     */
    @GET("api/mobile/lock_categories")
    suspend fun getLockedCategories(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query("app_name") app: String,
        @Query("device_type") device: String
    ): ApiResponse<PrimeEncryptedResponse>

    @POST("api/mobile/lock_categories")
    suspend fun setLockedCategories(@Body body: AddRemoveLockCategoriesRequest): ApiResponse<PrimeEncryptedResponse>

    /**
     * encoded = true makes Retrofit send app exactly as given. A name with spaces or reserved
     * characters must therefore already be percent-encoded by the caller. The same holds for every
     * method below that marks app_name as encoded.
     */
    @GET("api/mobile/get-categories")
    suspend fun getCategories(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query(
            value = "app_name",
            encoded = true
        ) app: String,
        @Query("device_type") device: String,
        @Query("type") type: String
    ): ApiResponse<PrimeEncryptedResponse>

    @GET("api/mobile/get-live-streams")
    suspend fun getChannels(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query(
            value = "app_name",
            encoded = true
        ) app: String,
        @Query("device_type") device: String
    ): ApiResponse<PrimeEncryptedResponse>

    @GET("api/mobile/get-last-updated-streams")
    suspend fun getLastUpdate(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query(
            value = "app_name",
            encoded = true
        ) app: String,
        @Query("device_type") device: String
    ): ApiResponse<PrimeEncryptedResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments of the base URL; the subtitle endpoints below do the same.
     */
    @GET("/api/mobile/get-short-epg-streams")
    suspend fun getLiveShortEpg(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query("app_name") app: String,
        @Query("device_type") device: String,
        @Query("type") type: String,
        @Query("channel_id") channel_id: String
    ): ApiResponse<PrimeEncryptedResponse>

    @GET("api/mobile/get-movies-streams")
    suspend fun getMovies(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query(
            value = "app_name",
            encoded = true
        ) app: String,
        @Query("device_type") device: String
    ): ApiResponse<PrimeEncryptedResponse>

    @GET("api/mobile/get-series-streams")
    suspend fun getSeries(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query(
            value = "app_name",
            encoded = true
        ) app: String,
        @Query("device_type") device: String
    ): ApiResponse<PrimeEncryptedResponse>

    /**
     * The single-item lookups add type and an id to the identity values. Because the parameters
     * are non-null strings, an empty id is still sent, for example as movie_id= with no value.
     */
    @GET("api/mobile/get-movies-streams/single")
    suspend fun getMovieInfo(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query("app_name") app: String,
        @Query("device_type") device: String,
        @Query("type") type: String,
        @Query("movie_id") movie_id: String,
    ): ApiResponse<PrimeEncryptedResponse>

    @GET("api/mobile/get-series-streams/single")
    suspend fun getSeriesInfo(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query("app_name") app: String,
        @Query("device_type") device: String,
        @Query("type") type: String,
        @Query("series_id") series_id: String,
    ): ApiResponse<PrimeEncryptedResponse>

    /**
     * The value held in series_id is sent under the imdb_id key.
     */
    @GET("api/mobile/get-youtube_link")
    suspend fun getTrailer(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query("app_name") app: String,
        @Query("device_type") device: String,
        @Query("imdb_id") series_id: String
    ): ApiResponse<PrimeEncryptedResponse>

    /**
     * no-cache keeps a cached favourites list from being returned after a change made through
     * setFavourites or sendBulkFavourites.
     */
    @Headers("Cache-control: no-cache")
    @GET("api/mobile/favourites")
    suspend fun getFavourites(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query(
            value = "app_name",
            encoded = true
        ) app: String,
        @Query("device_type") device: String
    ): ApiResponse<PrimeEncryptedResponse>

    /**
     * Identity travels inside AddRemoveFavoriteRequest here. sendBulkFavourites instead sends it
     * as query values next to its body.
     */
    @Headers("Cache-control: no-cache")
    @POST("api/mobile/favourites")
    suspend fun setFavourites(
        @Body body: AddRemoveFavoriteRequest
    ): ApiResponse<PrimeEncryptedResponse>

    @POST("api/mobile/favourites/bulk")
    suspend fun sendBulkFavourites(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query("app_name") app: String,
        @Query("device_type") device: String,
        @Body bulkFavouritesRequest: BulkFavouritesRequest
    ): ApiResponse<PrimeEncryptedResponse>


    @Headers("Cache-control: no-cache")
    @POST
    suspend fun sendBulkErrors(
        @Url baseUrl: String,
        @Body bulkErrors: BulkErrors
    ): NormalResponse


    /**
     * url is the full request target, so this call can reach a host other than the Retrofit base
     * URL.
     */
    @GET
    suspend fun getUserIp(
        @Url url: String
    ): ApiResponse<UserIpResponse>

    /**
     * Posts the AesEncryptionDataRequest to the full address in baseUrl, and failures come back
     * inside ApiResponse rather than as thrown exceptions.
     */
    @POST
    suspend fun storeEncryptionData(
        @Url baseUrl: String,
        @Body encryptionDataRequest: AesEncryptionDataRequest
    ): ApiResponse<AesEncryptedResponse>

    /**
     * A POST that carries all its inputs as query values and no body: mediaName goes under query
     * and lang under languages.
     */
    @POST("/api/mobile/v2/opensubtitle/search")
    suspend fun subtitleSearch(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query("app_name") app: String,
        @Query("device_type") device: String,
        @Query("query") mediaName: String,
        @Query("languages") lang: String
    ): ApiResponse<PrimeEncryptedResponse>

    /**
     * id is sent as file_id. The declared reply is the same encrypted wrapper as the other calls,
     * not raw file bytes.
     */
    @GET("/api/mobile/v2/opensubtitle/download")
    suspend fun downloadSubtitle(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query("app_name") app: String,
        @Query("device_type") device: String,
        @Query("file_id") id: String
    ): ApiResponse<PrimeEncryptedResponse>

    @GET("/api/mobile/v2/opensubtitle/languages")
    suspend fun getAvailableLanguages(
        @Query("code") activeCode: String,
        @Query("mac_address") macAddress: String,
        @Query("uid") uid: String,
        @Query("app_name") app: String,
        @Query("device_type") device: String
    ): ApiResponse<PrimeEncryptedResponse>
}
