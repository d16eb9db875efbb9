/*
 * Episodes and series details as the series screens use them, built by AccessSeriesUseCase from
 * the backend DTOs and the progress saved locally.
 */
package com.tallarix.app.domain.entities.media.series

import com.tallarix.app.domain.entities.media.shared.DurationAndProgress
import com.tallarix.app.domain.entities.media.shared.MediaDetails

/**
 * id also keys the saved progress under type "series"; seriesId is the parent series.
 */
data class Episode(
    val id: Int,
    val seriesId: Int,
    val season: Int,
    val num: Int,
    val name: String,
    val image: String,
    val ext: String,
    val durationAndProgress: DurationAndProgress,
)

/** episodes: season number -> that season's episodes. */
data class SeriesDetails(
    val details: MediaDetails,
    val episodes: Map<Int, List<Episode>>,
    val similar: List<MediaDetails>,
)
