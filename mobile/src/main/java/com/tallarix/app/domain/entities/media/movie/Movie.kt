/*
 * A movie ready to play: the backend's info joined with the playback progress saved on the device.
 */
package com.tallarix.app.domain.entities.media.movie

import com.tallarix.app.domain.entities.media.shared.DurationAndProgress
import com.tallarix.app.domain.entities.media.shared.Subtitle

data class Movie(
    val id: Int,
    val name: String,
    val image: String,
    val subtitles: List<Subtitle>,
    val durationAndProgress: DurationAndProgress,
)
