/*
 * Pairs one program item with its detail rows, which default to empty.
 */
package com.raltalin.ondemand.api.models

data class DetailsPageViewModel(val program: FeedItem, val rows: List<DetailsRowViewModel> = listOf())
