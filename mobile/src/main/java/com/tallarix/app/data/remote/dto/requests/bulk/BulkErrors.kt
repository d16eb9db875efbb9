package com.tallarix.app.data.remote.dto.requests.bulk

/** Body of the bulk error upload: who sends, and each error as "streamUrl:reason". */
data class BulkErrors(
    val code: String,
    val username: String,
    val password: String,
    val errors: Array<String>,
    val app_name: String,
    val host_key: String,
    val base_url: String,
    val device_name: String,
)
