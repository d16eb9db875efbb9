/*
 * Bodies for storing encrypted data and for reading the caller's IP address.
 */
package com.zalvetor.app.data.remote.dto.requests.encryption

data class AesEncryptionDataRequest(val data: String)

data class AesEncryptedResponse(val status: Boolean?, val message: String?)

data class UserIpResponse(val ip: String?)
