/*
 * Bundles one catalogue item with its display type, favourite flag, optional watch progress and
 * continue-watching flag.
 */
package com.raltalin.ondemand.ui

import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.v3api.ItemProgress

data class BaseItemDisplayState(val displayType: DisplayType, val item: BaseItem, val isFavourite: Boolean, val progress: ItemProgress?, val isContinueWatching: Boolean)
