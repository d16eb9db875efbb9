package com.tallarix.app.ui.uiDto

enum class UiState { Loading, Success, Failure }

/** A card in a media grid: a movie, series or channel id with its name and picture. */
data class UiMediaItem(val id: Int, val name: String, val image: String)

/** What a player plays: the stream link and what to show for it. */
data class Castable(val url: String, val title: String, val image: String)
