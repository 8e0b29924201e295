/*
 * Builds a settings screen in Jetpack Compose. SettingsPage wraps SettingsContainer in DarkTheme,
 * and the container shows a top bar above a lazy list of the ad, playback and push sections. Each
 * section takes option objects from one shared SettingsViewModel and passes them to
 * SettingComponent. SettingComponent picks a toggle or a text field by option type, observes the
 * option's LiveData value and sends user edits back through the option's onValueChanged callback.
 * The controls hold no state of their own, so what they show changes only when the observed value
 * changes.
 */
package com.raltalin.ondemand.ui.settings

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Divider
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.theme.DarkTheme
import com.raltalin.ondemand.ui.theme.OnDemandFonts
import composeUI.TopBar
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * Shows the single targeted-ads option with 16dp of top padding.
 */
@Composable
fun AdSettings(model: SettingsViewModel = viewModel()) {
    Column(
        Modifier.padding(top = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(horizontalArrangement = Arrangement.Start) {
        SettingComponent(forOption = model.targetAdsSettings)}

    }
}

/**
 * Adds one row per entry of model.debugSettings, in that collection's order; an empty collection
 * gives an empty column.
 */
@Composable
fun DebugSettings(model: SettingsViewModel = viewModel()) {
    Column(
        Modifier.padding(4.dp),
        verticalArrangement = Arrangement.Top
    ) {
        model.debugSettings.forEach {
            Row(horizontalArrangement = Arrangement.Start) {
                SettingComponent(forOption = it)
            }
        }

    }
}

/**
 * A null footer draws nothing because the early return leaves the composable before Text is
 * emitted; an empty string still emits an empty Text.
 */
@Composable
fun FooterItem(footerText: String?) {
    if(footerText == null){
        return
    }
    Text(
        text = footerText,
        fontSize = 10.sp,
        fontWeight = FontWeight.Light
    )
}


/**
 * The font size comes from a dimension resource: dimensionResource yields a Dp, and .value takes
 * its bare number and reuses it as sp, so a 14dp dimen becomes 14.sp.
 */
@Composable
fun HeaderItem(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .padding(start = 16.dp),
        color = colorResource(R.color.sbs_settings_grey),
        fontSize = dimensionResource(R.dimen.header_item_font_size).value.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = OnDemandFonts.ubuntuBold,
    )
}



/**
 * Unlike the other sections, this column has no padding, so its rows sit directly under the ad
 * section.
 */
@Composable
fun PlaybackSettings(model: SettingsViewModel = viewModel()) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        model.playbackSettings.forEach {
            Row(horizontalArrangement = Arrangement.Start) {
                SettingComponent(forOption = it)
            }
        }
    }
}

/**
 * Lays out three fixed push options in order (new episode, existing episode, new content), with
 * 16dp spacers between them but none after the last.
 */
@Composable
fun PushSettings(model: SettingsViewModel = viewModel()) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(horizontalArrangement = Arrangement.Start) {
            SettingComponent(forOption = model.newEpisodePushSetting)
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.Start) {
            SettingComponent(forOption = model.existingEpisodePushSetting)
        }
        Spacer(modifier = Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.Start) {
            SettingComponent(forOption = model.newContentPushSetting)
        }
    }
}

/**
 * The option's string resource gives both the visible label and the test tag, so two options with
 * the same name get the same tag. A subtype that matches neither branch draws nothing, because the
 * when is a statement with no else.
 */
@Composable
fun <T> SettingComponent(forOption: SettingsViewModel.SettingsOption<T>, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val name = context.getString(forOption.nameStringId)
    when (forOption) {
        is SettingsViewModel.SettingsOption.BooleanSetting -> {
            val opt = forOption as SettingsViewModel.SettingsOption.BooleanSetting
            // observeAsState shows false until the LiveData holds a value, so a toggle can briefly
            // appear off before its stored value arrives.
            val value = opt.valueProvider.observeAsState(false)
            // A missing subtitle id becomes an empty string, which SettingsToggle reads as no
            // subtitle and skips the second line.
            val subTitle = forOption.subtitleStringId?.let { context.getString(it) } ?: ""
            SettingsToggle(text = name, subTitle, value.value, modifier.testTag(name), opt.onValueChanged)
        }
        is SettingsViewModel.SettingsOption.StringSetting -> {
            val opt = forOption as SettingsViewModel.SettingsOption.StringSetting
            // The text field starts empty until the LiveData emits its first value.
            val value = opt.valueProvider.observeAsState("")
            SettingsTextField(name, value.value, opt.onValueChanged, modifier.testTag(name))
        }
    }
}

/**
 * The column is padded by the status-bar insets so the top bar is not drawn under the system
 * status bar. The same model is passed to every section so they all read one instance.
 */
@Composable
fun SettingsContainer(
    model: SettingsViewModel = viewModel(),
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit
) {
    Column(modifier
        .padding(horizontal = 8.dp)
        .windowInsetsPadding(WindowInsets.statusBars), verticalArrangement = Arrangement.Top) {
        val title = stringResource(R.string.app_settings)
        TopBar(title = title, onBackPressed = { onBackPressed() })
        // Each section is a single lazy item, so a whole section is composed or dropped as one
        // unit while scrolling.
        LazyColumn() {
            item { AdSettings(model) }
            item { PlaybackSettings(model) }
            item { PushSettings(model) }
        }
    }
}

/**
 * Applies the dark theme around the container and forwards the back callback unchanged.
 */
@ExperimentalAnimationApi
@Composable
fun SettingsPage(
    model: SettingsViewModel = viewModel(),
    onBackPressed: ()->Unit
) {
    DarkTheme {
        rememberScrollState()
        SettingsContainer(model, onBackPressed = { onBackPressed() })
    }
}

/**
 * Koin is stopped before it is started because startKoin throws if a Koin application is already
 * running, which can happen when the preview is rendered again. The page gets a directly built
 * SettingsViewModel instead of viewModel().
 */
@ExperimentalAnimationApi
@Preview
@Composable
fun SettingsPreview() {
    stopKoin()
    startKoin { }
    SettingsPage(
        model = SettingsViewModel()
    ){}
    // Two toggles are also previewed with sample text: one with a short subtitle and one with a
    // long, wrapping subtitle.
    SettingsToggle("Acme", "ABC123", true, onChange = {})
    SettingsToggle(
        "Help Acme with relevant advertising",
        "While the amount of ads will stay the same, Acme will get paid a higher amount per ad  if it\u2019s targeted",
        true,
        onChange = {}
    )
}

/**
 * The row splits its width 80/20 between the title column and the switch column and keeps a
 * minimum height of 67dp. The Box aligns content to the bottom start so the Divider sits along the
 * lower edge. The caller's modifier is applied to the row, the title Text and the Switch alike.
 */
@Composable
fun SettingsToggle(text: String, subtitle: String, value: Boolean, modifier: Modifier = Modifier, onChange: (Boolean) -> Unit) {
    Box(
        contentAlignment = Alignment.BottomStart
    ) {
        Row(
            modifier.fillMaxWidth()
                .heightIn(min = 67.dp)
                .padding(
                    start = 16.dp,
                    bottom = 20.dp
                ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //Toggle Title & Subtitle
            Column(
                Modifier.weight(0.8f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = text,
                    modifier = modifier,
                    color = Color.White,
                    fontSize = dimensionResource(id = R.dimen.sub_header_item_font_size).value.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = OnDemandFonts.robotoMedium,
                    letterSpacing = 0.4.sp,
                    textAlign = TextAlign.Start
                )
                // An empty subtitle leaves only the title, which the centred column then places in
                // the middle vertically.
                if (subtitle.isNotEmpty()) {
                    Text(
                        text = subtitle,
                        color = colorResource(R.color.sbs_grey),
                        fontSize = dimensionResource(id = R.dimen.sub_title_item_font_size).value.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = OnDemandFonts.roboto,
                        letterSpacing = 0.4.sp
                    )
                }
            }
            //Switch
            Column(Modifier.weight(0.2f), horizontalAlignment = Alignment.End) {
                // Screen readers announce the label plus the state, so a toggle titled Autoplay
                // with value true reads as "Autoplay toggle" and then "Autoplay toggle turned on".
                val checkedStateDescription = "$text toggle turned on"
                val uncheckedStateDescription = "$text toggle turned off"
                val stateSemanticsModifier = modifier.semantics {
                    contentDescription = "$text toggle"
                    stateDescription = if (value) checkedStateDescription else uncheckedStateDescription
                }
                // onChange receives the requested checked value; the switch only flips once the
                // caller feeds the new value back through value. Both track alphas are set to 1 so
                // the track colours are drawn fully opaque.
                Switch(
                    checked = value,
                    onCheckedChange = onChange,
                    modifier = stateSemanticsModifier,
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = colorResource(R.color.switch_thumb_orange),
                        checkedTrackColor = colorResource(R.color.switch_track_orange),
                        checkedTrackAlpha = 1f,
                        uncheckedThumbColor = colorResource(R.color.switch_thumb_grey),
                        uncheckedTrackColor = colorResource(R.color.switch_track_grey),
                        uncheckedTrackAlpha = 1f,
                    )
                )
            }
        }
        // The 20dp top padding pushes the divider below the row's 20dp bottom padding, leaving it
        // at the bottom of the Box.
        Divider(
            modifier = Modifier
                .padding(top = 20.dp)

        )
    }
}

/**
 * Puts the label above an editable field and reuses the caller's modifier on the outer row, the
 * label and the field.
 */
@Composable
fun SettingsTextField(name: String, value: String, onChange: (String) -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(0.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        //Title
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            Row(horizontalArrangement = Arrangement.Start) {
                // weight(1f, false) lets the label take up to the rest of the row without forcing
                // it to fill that space.
                Text(
                    text = name,
                    modifier = modifier.weight(1f, false),
                    fontSize = dimensionResource(id = R.dimen.sub_header_item_font_size).value.sp,
                    fontFamily = OnDemandFonts.robotoMedium,
                    letterSpacing = 0.4.sp
                )
            }
            Row(
                horizontalArrangement = Arrangement.Start
            ) {
                // Each keystroke goes to onChange, and the field shows new text only after the
                // observed value updates. The content description names the field for
                // accessibility services.
                TextField(value = value, onValueChange = onChange, modifier = modifier.semantics {
                    contentDescription = "$name text input"
                })
            }
        }
    }

}
