/*
 * Draws a catalogue section's header row. The title sits at the top start, and it is clickable
 * only for curated or dynamic collections whose slug is not excluded. When a SectionFilterState is
 * given, a grouping toggle sits at the top end. GroupFilterButton picks one of two icons from the
 * filtered flag and hands the inverted flag to its action. The header passes the state's value and
 * action straight through, so the caller owns the flag. Previews show the button for each
 * BoolPreviewProvider value and the header in both states.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Compress
import androidx.compose.material.icons.filled.Expand
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.ui.favourites.BoolPreviewProvider
import com.raltalin.ondemand.ui.theme.SBSColour

@Composable
fun GroupFilterButton(
    filtered: Boolean,
    modifier: Modifier = Modifier,
    groupedIcon: ImageVector = Icons.Filled.Compress,
    ungroupedIcon: ImageVector = Icons.Filled.Expand,
    tint: Color = SBSColour.textSecondary,
    action: (Boolean) -> Unit
) {
    // The button keeps no state. A click sends the requested new value, so filtered=true sends
    // false, and the icon only changes when the caller recomposes with the new flag.
    val actionModifier = modifier.clickable { action(!filtered) }
    val icon = if (filtered) groupedIcon else ungroupedIcon
    // Passed as the icon's content description, which accessibility services read out.
    val label = if (filtered) "grouped" else "ungrouped"
    Icon(
        icon,
        label,
        actionModifier,
        tint
    )
}

@Composable
@Preview(group = "filter button", name = "filter")
fun GroupedFilterButton_Preview(
    @PreviewParameter(BoolPreviewProvider::class) filtered: Boolean
) {
    // The empty action means clicks in the preview do nothing.
    GroupFilterButton(filtered, action = {})
}

@Preview(name = "16:9", widthDp = 411)
@Composable
fun Header_Preview(
    @PreviewParameter(SectionPreviewProvider::class) section: ItemCollection
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The same section is rendered twice, unfiltered and then filtered, 8 dp apart.
        SectionRowHeader(
            section,
            1,
            state = SectionFilterState(false) {}
        )
        SectionRowHeader(
            section,
            1,
            state = SectionFilterState(true) {}
        )
    }
}

@Composable
internal fun SectionRowHeader(
    section: ItemCollection,
    index: Int,
    modifier: Modifier = Modifier,
    onClickSection: (String) -> Unit = {},
    state: SectionFilterState? = null
) {
    // Only curated and dynamic collections that are not excluded link to their own collection
    val clickable =
        !SectionHeaderTokens.exclusions.contains(section.slug) && when (section.entityType) {
            // Because of the && short-circuit, an excluded slug yields false before the entity
            // type is checked.
            ItemCollection.EntityType.CURATED_COLLECTION,
            ItemCollection.EntityType.DYNAMIC_COLLECTION -> true
            else -> false
        }
    BoxWithConstraints {
        ConstraintLayout(modifier.fillMaxWidth()) {
            val (title, filter) = createRefs()
            val titleModifier = Modifier.constrainAs(title) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            }
            // A null title still lays out the row, showing empty text.
            Text(
                text = section.title ?: "",
                modifier = if (clickable) titleModifier.clickable { onClickSection(section.appLink()) } else titleModifier
            )
            // With a filter state the grouping toggle sits at the top end of the row.
            state?.let {
                // The filter reference is only constrained when state is non-null; otherwise only
                // the title is placed.
                GroupFilterButton(it.filtered, Modifier.constrainAs(filter) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }, action = it.action)
            }
        }
    }
}
