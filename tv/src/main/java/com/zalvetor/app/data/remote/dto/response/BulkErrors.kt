/*
 * Pairs a code with the stream errors sent with it.
 */
package com.zalvetor.app.data.remote.dto.response

import com.zalvetor.app.domain.models.StreamError

data class BulkErrors(val code: String, val errors: List<StreamError>)
