/*
 * Shows the manage account details string as a single white, centered line in the account
 * typography's h2 style; as a RowScope extension it can only be called inside a Row.
 */
package com.raltalin.ondemand.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.theme.PlatformTypography

@Composable
internal fun RowScope.ManageAccountDetailsLabel() {
    Text(
        text = stringResource(R.string.manage_account_details),
        color = Color.White,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = PlatformTypography.accountTypography().h2
    )
}
