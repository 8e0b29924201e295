package com.raltalin.ondemand.ui.theme

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object SBSColour {
    val Primary = Color(0xFFFEA807)
    val PrimaryBlack = Color(0xFF1B2024)
    val SecondaryBlack = Color(0xFF090B0D)
    val SecondaryBackground = Color(0xFF1B2024)
    /**
     * Alpha 0xA0 is 160/255, about 63% opacity, over the same RGB as SecondaryBlack.
     */
    val Scrim = Color(0xA0090B0D)

    val ButtonContainer = Color(android.graphics.Color.parseColor("#101316"))
    val ButtonBorder = Color(0xFF383838)

    val TextSecondary = Color(0xFF9BA4AC)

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
}
