/*
 * Shows a signed-in user's profile card: a greeting, then an outlined button that hands the tap to
 * the caller. UserProfile carries the display data. UserProfileCard lays it out in a rounded grey
 * panel sized by UserProfileTokes, and ProfilePreview feeds it sample values.
 */
package com.raltalin.ondemand.ui.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raltalin.ondemand.model.v3api.SocialConnection
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.theme.PlatformTypography

/**
 * Only email and name are required; avatarUrl and socialConnection default to null.
 * UserProfileCard reads only name.
 */
data class UserProfile(
    val email: String,
    val name: String,
    val avatarUrl: String? = null,
    val socialConnection: SocialConnection? = null,
)

/**
 * Sample profile for the design preview; the button action is a no-op.
 */
@Preview
@Composable
fun ProfilePreview() {
    UserProfileCard(
        UserProfile(
            email = "example.user@profile.example",
            name = "Example User",
            avatarUrl = "https://graph.facebook.com/v2.0/1234567890/picture?type=square",
            socialConnection = SocialConnection.Facebook
        ),
        managerAccountAction = {  }
    )
}

@Composable
fun UserProfileCard(profile: UserProfile,
                    managerAccountAction: () -> Unit) {
    val font = FontFamily(Font(R.font.ubuntu_bold, weight = FontWeight.Bold))

    MaterialTheme {
        // Padding comes before clip and background, so the grey panel is inset horizontally.
        // Putting background after clip is what gives the panel its rounded corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(UserProfileTokes.ContentHeight())
                .padding(horizontal = UserProfileTokes.HorizontalPadding)
                .clip(RoundedCornerShape(UserProfileTokes.CornerRadiusVal))
                .background(colorResource(R.color.search_bar_background_grey)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A blank name skips the greeting entirely, so the button moves up by the title's
            // height and its padding.
            if (profile.name.isNotBlank()) {
                // For example, the name "Example User" produces the title "Hi Example User".
                val title: String = "Hi " + profile.name

                Text(
                    text = title,
                    modifier = Modifier.padding(top = UserProfileTokes.TitleTopPadding, bottom = UserProfileTokes.TitleBottomPadding),
                    color = Color.White,
                    style = PlatformTypography.accountTypography().h1,
                    textAlign = TextAlign.Center
                )
            }

            // This gap takes its height from AccountPageTokens rather than UserProfileTokes.
            Spacer(Modifier.height(AccountPageTokens.topPadding))

            val buttonModifier: Modifier = Modifier
                .width(UserProfileTokes.ButtonWidth())
                .height(UserProfileTokes.ButtonHeight())

            // The click goes straight to managerAccountAction; the card keeps no state of its own.
            OutlinedButton(
                onClick = {
                    managerAccountAction()
                },
                modifier = buttonModifier,
                shape = RoundedCornerShape(UserProfileTokes.ButtonCorner),
                border = BorderStroke(1.dp, colorResource(R.color.setting_version_gray)),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
            ) {
                Text(
                    "MANAGE ACCOUNT",
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White,
                )
            }

            // Fills out the space under the button inside the fixed-height panel.
            Spacer(Modifier.height(UserProfileTokes.BottomPadding))
        }
    }
}
