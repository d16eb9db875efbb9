/*
 * Records one stream's error: its stream id, type, optional message and time.
 */
package com.zalvetor.app.domain.models

data class StreamError(val streamId: String, val type: String, val message: String?, val time: Long)
