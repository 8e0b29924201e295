/*
 * Builds the expandable detail info block inside a column. The constructor captures the joined
 * text fields, the caller's column scope and a shared expanded flag, and invoke forwards all of
 * them to DetailInfoView. Because invoke is an extension on AnimatedVisibilityScope, it can only
 * be called from inside an animated-visibility content lambda.
 */
package com.raltalin.ondemand.ui.ui.detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * expanded belongs to the caller, so the flip done here is seen by every reader of that state,
 * which then recomposes.
 */
class DetailMoreInfoContent(
    private val subtitlesJoinedText: String,
    private val languagesJoinedText: String,
    private val genresJoinedText: String,
    private val year: Int?,
    private val countriesJoinedText: String,
    private val castJoinedText: String,
    private val directorJoinedText: String,
    private val advicesJoinedText: String,
    private val thisColumn: ColumnScope,
    private val expanded: MutableState<Boolean>
) {

    // Content of the expandable info section; tapping it toggles the expanded state.
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        DetailInfoView(
            subtitlesJoinedText = subtitlesJoinedText,
            languagesJoinedText = languagesJoinedText,
            genresJoinedText = genresJoinedText,
            year = year,
            countriesJoinedText = countriesJoinedText,
            castJoinedText = castJoinedText,
            directorJoinedText = directorJoinedText,
            advicesJoinedText = advicesJoinedText,
            modifier = thisColumn.run {
                // Running on thisColumn brings ColumnScope into scope, which is what makes align
                // available to this modifier chain.
                Modifier
                    .clickable { expanded.value = !expanded.value }
                    .align(Alignment.CenterHorizontally)
            }
        )
    }
}
