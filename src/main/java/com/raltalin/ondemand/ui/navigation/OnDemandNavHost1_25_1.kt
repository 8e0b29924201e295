package com.raltalin.ondemand.ui.navigation

// Slides by the full width of the content.
internal val errorEnterSlideOffset: (Int) -> Int = { it }
