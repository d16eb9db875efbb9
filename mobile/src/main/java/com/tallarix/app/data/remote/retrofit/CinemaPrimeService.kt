package com.tallarix.app.data.remote.retrofit

import com.tallarix.app.data.remote.dto.requests.AddRemoveFavoriteRequest
import com.tallarix.app.data.remote.dto.requests.bulk.BulkErrors
import com.tallarix.app.data.remote.dto.response.NormalResponse
import com.tallarix.app.data.remote.dto.response.PrimeEncryptedResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The backend endpoints the app calls. identity holds code, mac_address, uid, app_name and
 * device_type. A non-2xx answer (unknown code: 401) throws retrofit2.HttpException.
 */
interface CinemaPrimeService {
    /** query: code, mac, uid, app_name, device_type, appver. */
    @GET("api/active-codes/actions/get-data")
    suspend fun login(@QueryMap query: Map<String, String>): PrimeEncryptedResponse

    @GET("api/mobile/get-movies-streams")
    suspend fun getMovies(@QueryMap identity: Map<String, String>): PrimeEncryptedResponse

    @GET("api/mobile/get-series-streams")
    suspend fun getSeries(@QueryMap identity: Map<String, String>): PrimeEncryptedResponse

    @GET("api/mobile/get-live-streams")
    suspend fun getChannels(@QueryMap identity: Map<String, String>): PrimeEncryptedResponse

    @GET("api/mobile/get-movies-streams/single")
    suspend fun getMovieInfo(@QueryMap identity: Map<String, String>, @Query("movie_id") id: Int): PrimeEncryptedResponse

    @GET("api/mobile/get-series-streams/single")
    suspend fun getSeriesInfo(@QueryMap identity: Map<String, String>, @Query("series_id") id: Int): PrimeEncryptedResponse

    @GET("api/mobile/favourites")
    suspend fun getFavourites(@QueryMap identity: Map<String, String>): PrimeEncryptedResponse

    @POST("api/mobile/favourites")
    suspend fun setFavourite(@Body body: AddRemoveFavoriteRequest): PrimeEncryptedResponse

    /** url is absolute (the error-log host), not relative to the API base URL. */
    @POST
    suspend fun sendBulkErrors(@Url url: String, @Body bulkErrors: BulkErrors): NormalResponse
}
