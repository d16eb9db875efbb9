/*
 * Login payload, with snake_case JSON keys mapped to camelCase fields.
 */
package com.zalvetor.app.data.remote.dto.response.activate

import com.google.gson.annotations.SerializedName
import com.zalvetor.app.domain.models.MediaPLayerLinkData

/**
 * Decrypted login answer. hostName null means the stream host is http://domainName:port.
 */
data class LoginData(
    val username: String?,
    val password: String?,
    @SerializedName("exp_date") val expDate: String?,
    @SerializedName("domain_name") val domainName: String?,
    val port: String?,
    @SerializedName("host_name") val hostName: String?,
    @SerializedName("host_key") val hostKey: String?
)

/**
 * Keeps only hostName and hostKey for the player. Credentials, expiry, domain and port are not
 * carried over.
 */
fun toMediaPlayerLink(loginData: LoginData) = MediaPLayerLinkData(loginData.hostName, loginData.hostKey)
