package com.zalvetor.app.common.utils

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Opens the API's data field: Base64 of a 16-byte IV followed by AES-256-CBC (PKCS5) ciphertext,
 * keyed with the SHA-256 of the payload key.
 */
object EncryptionManager {
    private val key = SecretKeySpec(
        MessageDigest.getInstance("SHA-256").digest("cinema-prime-payload-v1".toByteArray()), "AES"
    )

    fun decrypt(data: String): String {
        val bytes = Base64.decode(data, Base64.DEFAULT)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, 16))
        return String(cipher.doFinal(bytes, 16, bytes.size - 16), Charsets.UTF_8)
    }
}
