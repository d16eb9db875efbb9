/*
 * Declares login for an activation code and device identifiers, which emits Result-wrapped
 * LoginData as a Flow, plus suspend calls that post encrypted JSON and fetch the user IP.
 */
package com.zalvetor.app.domain.repositories

import com.zalvetor.app.data.remote.dto.response.activate.LoginData
import com.zalvetor.app.domain.models.Result
import kotlinx.coroutines.flow.Flow

interface LoginRepository {
    fun login(
        activeCode: String,
        macAddress: String,
        uid: String,
        app: String,
        device: String
    ): Flow<Result<LoginData>>

    suspend fun storeEncryptionData(encryptedJsonObj: String, url: String): Result<out Any>
    suspend fun getUserIp( url: String): Result<out Any>
}
