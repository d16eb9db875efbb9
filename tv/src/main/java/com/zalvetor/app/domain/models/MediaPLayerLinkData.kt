package com.zalvetor.app.domain.models

/**
 * The login answer's host fields, stored for building stream links.
 */
data class MediaPLayerLinkData(val hostName: String?, val hostKey: String?)
