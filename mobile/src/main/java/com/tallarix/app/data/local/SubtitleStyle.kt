package com.tallarix.app.data.local

/** Stored subtitle style choices: text colour, background behind the text, text size. */
enum class TextColors { White, Black }

enum class BackGroundColor { None, Black, White }

enum class TextSize { Small, Medium, Large }
