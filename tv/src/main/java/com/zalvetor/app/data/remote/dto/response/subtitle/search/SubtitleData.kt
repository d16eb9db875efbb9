/*
 * Subtitle search payload, flattened into one SubTitle per downloadable file.
 */
package com.zalvetor.app.data.remote.dto.response.subtitle.search

import com.google.gson.annotations.SerializedName

/** The decrypted payload of a subtitle search. */
data class SubtitleData(@SerializedName("data") val subTitlesResults: List<SubtitleResult>)

data class SubtitleResult(val id: String, val attributes: SubtitleAttributes)

data class SubtitleAttributes(val language: String, val release: String, val files: List<SubtitleFile>)

data class SubtitleFile(@SerializedName("file_id") val fileId: Int, @SerializedName("file_name") val fileName: String)

/** One downloadable subtitle file; fileId is what downloadSubTitle takes. */
data class SubTitle(val fileId: Int, val fileName: String, val release: String, val language: String)

/**
 * Each file becomes one entry carrying its result's release and language. A result with three
 * files yields three SubTitles, and one with no files yields none. Output order follows the
 * results, then their files.
 */
fun List<SubtitleResult>.toSubTitles(): List<SubTitle> = flatMap { result ->
    result.attributes.files.map { SubTitle(it.fileId, it.fileName, result.attributes.release, result.attributes.language) }
}
