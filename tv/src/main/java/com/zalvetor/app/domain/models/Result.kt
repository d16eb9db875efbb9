package com.zalvetor.app.domain.models

/**
 * Outcome of a data call. Success takes a nullable value so a body Retrofit did not parse can be
 * passed on as it is; value is read back as T.
 */
sealed class Result<out T> {
    class Loading<out T> : Result<T>()

    class Success<out T>(value: T?) : Result<T>() {
        @Suppress("UNCHECKED_CAST")
        val value: T = value as T
    }

    class Failure<out T>(val message: String?, val httpCode: Int) : Result<T>()
}
