/*
 * Calls the API to log in, store encrypted data and read the user's IP, turning each answer into a
 * Result.
 */
package com.zalvetor.app.data.repositories

import com.zalvetor.app.data.remote.CinemaService
import com.zalvetor.app.data.remote.dto.requests.encryption.AesEncryptionDataRequest
import com.zalvetor.app.data.remote.dto.response.activate.LoginData
import com.zalvetor.app.data.remote.dto.response.toResult
import com.zalvetor.app.domain.models.Result
import com.zalvetor.app.domain.repositories.LoginRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import retrofit2.Retrofit

/**
 * Logs in by activation code; the answer's data decrypts to LoginData. Anything thrown on the way
 * (no base URL, unreadable answer) ends as Failure too.
 */
class LoginRepositoryImpl @Inject constructor(private val retrofit: Lazy<Retrofit>) : LoginRepository {
    /**
     * This is a getter, so each access creates a new service. Retrofit itself is built on first
     * use, not at construction.
     */
    private val service get() = retrofit.value.create(CinemaService::class.java)

    /**
     * Emits Loading, then one Success or Failure. Because catch follows the flow builder, it also
     * turns request and decryption exceptions into Failure; exceptions thrown by the downstream
     * collector are not caught.
     */
    override fun login(activeCode: String, macAddress: String, uid: String, app: String, device: String) = flow<Result<LoginData>> {
        emit(Result.Loading())
        emit(service.loginActiveCode(activeCode, macAddress, uid, app, device).toResult())
    }.catch { emit(Result.Failure(it.message, 0)) }

    /**
     * The envelope is not checked here: any HTTP success yields Success with the raw
     * AesEncryptedResponse, whatever its status field holds.
     */
    override suspend fun storeEncryptionData(encryptedJsonObj: String, url: String) =
        service.storeEncryptionData(url, AesEncryptionDataRequest(encryptedJsonObj)).toResult { Result.Success(it) }

    /**
     * Any HTTP success becomes Success with the response as received, even if ip is null.
     */
    override suspend fun getUserIp(url: String) = service.getUserIp(url).toResult { Result.Success(it) }
}
