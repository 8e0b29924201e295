/*
 * Holds fixed sizes, spacing, labels and class-reference markers for the collection screen. Values
 * that depend on IsTablet() are composable functions, so they can be read only during composition.
 * The rest are plain values exposed through getters.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.ui.IsTablet

import kotlin.reflect.KClass

object CollectionScreenTokens {
    private const val MinimumGridWidth = 800
    private val TopPadding = 80.dp

    val titleDescriptionTopPadding = 10.dp

    /**
     * Like each composable getter here, this returns a tablet value when IsTablet() is true and a
     * phone value otherwise, so it must be called from composition.
     */
    @Composable
    fun contentHorizontalPadding(): Dp {
        return if (IsTablet()) 100.dp else 20.dp
    }

    @Composable
    fun contentBottomPadding(): Dp {
        return if (IsTablet()) 100.dp else 50.dp
    }

    private val GridPadding = 8.dp

    @Composable
    fun gridSpacing(): Dp {
        return if (IsTablet()) 10.dp else 8.dp
    }

    /**
     * These class references are used only as markers and no instance is created. Each getter
     * returns the same object on every call.
     */
    private val ItemContentType = BaseItem::class
    private val SpaceContentType = Modifier::class
    private val HeaderContentType = ItemCollection::class

    private val ImageBOttomPadding = 25.dp

    @Composable
    fun imageHeight(): Dp {
        return if (IsTablet()) 650.dp else 450.dp
    }

    @Composable
    fun moviesWidth(): Dp {
        return if (IsTablet()) 147.dp else 109.dp
    }

    @Composable
    fun tvShowsWidth(): Dp {
        return if (IsTablet()) 166.dp else 240.dp
    }

    fun getGridPadding(): Dp {
        return GridPadding
    }

    fun getHeaderContentType(): KClass<ItemCollection> {
        return HeaderContentType
    }

    const val HEADER_TILE_SIZE_LARGE = 32f
    const val HEADER_TILE_SIZE_SMALL = 25f

    fun getTopPadding(): Dp {
        return TopPadding
    }

    fun getImageBOttomPadding(): Dp {
        return ImageBOttomPadding
    }

    fun getMinimumGridWidth(): Int {
        return MinimumGridWidth
    }

    fun getItemContentType(): KClass<BaseItem> {
        return ItemContentType
    }

    fun getSpaceContentType(): KClass<Modifier> {
        return SpaceContentType
    }

    const val BACKGROUND_COLOR_LABEL = "background color"
    const val TEXT_SIZE_LABEL = "text size"
    const val HEADER_STATE_LABEL = "header state"
}
