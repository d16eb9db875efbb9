package com.tallarix.app.domain.entities

/** A failed stream: the error reason and the link that failed. */
data class StreamError(val error: String, val streamUrl: String)
