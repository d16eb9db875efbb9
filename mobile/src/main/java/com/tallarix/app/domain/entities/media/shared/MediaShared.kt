package com.tallarix.app.domain.entities.media.shared

data class Subtitle(val lang: String, val label: String, val url: String)

/** Milliseconds, as the player reports them; both are 0 until something was saved. */
data class DurationAndProgress(val duration: Long, val progress: Long) {
    val progressRatio: Float get() = if (duration > 0) progress.toFloat() / duration else 0f
}

data class MediaDetails(
    val id: Int,
    val categoryId: String,
    val name: String,
    val cover: String,
    val plot: String,
    val cast: String,
    val genre: String,
    val rating: String,
    val releaseDate: String,
)
