/*
 * Renders a classification string as a small badge. The text sits on a surface with rounded
 * corners and a resource color, inside a black box of fixed 17 dp height aligned to the top start.
 */
package composeUI

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.theme.PlatformTypography
import com.raltalin.ondemand.ui.ui.detail.DetailMetaInfoTokens

@Composable
fun ClassificationView (
    classification: String
) {
    // The fixed 17 dp height caps the badge, so a larger text style cannot make the box grow
    // taller.
    Box (
        modifier = Modifier
            .background(Color.Black)
            .height(17.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Corners are rounded by 2 dp, and the fill comes from the classification_background color
        // resource, which must exist in R.color.
        Surface(
            shape = RoundedCornerShape(2.dp),
            color = colorResource(R.color.classification_background)
        ) {
            // Horizontal padding comes from the detail meta-info tokens. The extra 1 dp of bottom
            // padding nudges the text upward within the badge.
            Text(
                text = classification,
                modifier = Modifier
                    .padding(horizontal = DetailMetaInfoTokens.ClassificationTextPadding)
                    .padding(bottom = 1.dp),
                color = Color.Black,
                style = PlatformTypography.detailsTypography().body1
            )
        }
    }
}
