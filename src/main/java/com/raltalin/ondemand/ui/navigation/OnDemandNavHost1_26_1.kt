package com.raltalin.ondemand.ui.navigation

// Slides by the full width of the content.
internal val errorExitSlideOffset: (Int) -> Int = { it }
