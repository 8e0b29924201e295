package com.raltalin.ondemand.ui.theme

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object SBSColour {
    val Primary = Color(0xFFFEA807)
    val primaryBlack = Color(0xFF1B2024)
    val secondaryBlack = Color(0xFF090B0D)
    val secondaryBackground = Color(0xFF1B2024)
    /**
     * Alpha 0xA0 is 160/255, about 63% opacity, over the same RGB as secondaryBlack.
     */
    val Scrim = Color(0xA0090B0D)

    val ButtonContainer = Color(android.graphics.Color.parseColor("#101316"))
    val buttonBorder = Color(0xFF383838)

    val textSecondary = Color(0xFF9BA4AC)

    @Composable
    fun buttonColors(): ButtonColors {
        // Only the colours passed here are set; the disabled container colour keeps its
        // ButtonDefaults value.
        return ButtonDefaults.buttonColors(
            containerColor = ButtonContainer,
            contentColor = Color.White,
            disabledContentColor = Color.Gray
        )
    }

    /**
     * Top-to-bottom fade from the card's colour into the background it sits on.
     */
    fun generateCardGradient(colour: Color, background: Color): Brush =
        Brush.verticalGradient(listOf(colour, background))
}
