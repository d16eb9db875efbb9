package com.tallarix.app.data.remote.retrofit

import com.tallarix.app.data.local.Preferences
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Gives the API service for the base URL stored at the time of the call (it comes from Remote Config). */
class RetrofitWrapper(private val preferences: Preferences) {
    private val client = OkHttpClient()

    fun getInstance(): CinemaPrimeService = Retrofit.Builder()
        .baseUrl(preferences.getBaseURL())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(CinemaPrimeService::class.java)
}
