/*
 * Answer carrying only a status flag; Gson leaves it null when the key is absent.
 */
package com.zalvetor.app.data.remote.dto.response

data class NormalResponse(val status: Boolean?)
