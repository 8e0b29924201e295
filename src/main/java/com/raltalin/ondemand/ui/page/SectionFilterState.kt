/*
 * Holds a filtered flag together with a Boolean-taking action callback.
 */
package com.raltalin.ondemand.ui.page

internal data class SectionFilterState(
    val filtered: Boolean,
    val action: (Boolean) -> Unit
)
