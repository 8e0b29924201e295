/*
 * Chooses which image of an item to show for a display shape and role, and builds that image's
 * URL. DisplayImage parses its category string into an ItemImageCategory, and that object's aspect
 * and type drive the aspect and type filters here. Those filters look only at DisplayImage
 * entries, so other ImageItem kinds are skipped. The best* selectors chain first-match helpers
 * with the elvis operator, going from a specific aspect and type to looser matches. The hero,
 * pop-up and promo selectors end in PlaceholderImages.placeholder16x9 and so never return null.
 */
package com.raltalin.ondemand.model.fda

import android.net.Uri
import com.raltalin.ondemand.images.ImageOption
import com.raltalin.ondemand.images.ImageURL
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import java.util.UUID
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A null itemImageCategory hides the image from every aspect and type filter below, though raw
 * category matches such as "1:1" can still return it.
 */
@Serializable
@Parcelize
data class DisplayImage(
    @Serializable(with = UUIDSerializer::class)
    val id: UUID,
    override val category: String
) : ImageItem() {
    // Derived from category; left out of equality and the parcel
    @IgnoredOnParcel
    val itemImageCategory: ItemImageCategory? = ItemImageCategory.from(category)

    override fun imageURL(width: Int?): Uri {
        // When width is null the options array is empty, so the URL gets no width option.
        return if (width != null)
            ImageURL.url(
                id,
                arrayOf(ImageOption.Width(width))
            )
        else
            ImageURL.url(
                id,
                arrayOf()
            )
    }
}

fun List<ImageItem>.best(displayType: DisplayType, keyArt: Boolean = false): ImageItem? {
    return when (displayType) {
        DisplayType.SIXTEEN_BY_NINE -> best16x9(keyArt)
        // Raw category matches like this one test every ImageItem, not only DisplayImage, and do
        // not parse the category.
        DisplayType.CIRCLE_MASK -> firstOrNull { it.category == "1:1" }
        DisplayType.TWO_BY_THREE -> best2x3(keyArt)
        // TALL ignores the keyArt argument and always tries the 2:3 banner first.
        DisplayType.TALL -> best2x3(true)
        DisplayType.PROMO_BLOCK -> firstOrNull { it.category == "PROMO_BLOCK" }
        else -> firstOrNull()
    }
}

// With keyArt set the banner variant is tried first, otherwise the key art variant.
fun List<ImageItem>.best2x3(keyArt: Boolean = false): ImageItem? {
    return (if (keyArt) firstOrNull2x3Banner() else firstOrNull2x3KeyArt())
        ?: firstOrNull2x3()
}

// With keyArt set the banner variant is tried first, otherwise the key art variant.
fun List<ImageItem>.best16x9(keyArt: Boolean = false): ImageItem? {
    return (if (keyArt) firstOrNull16x9Banner() else firstOrNull16x9KeyArt())
        ?: firstOrNull16x9()
}

fun List<ImageItem>.bestBanner(displayType: DisplayType): ImageItem? {
    return when (displayType) {
        DisplayType.CIRCLE_MASK -> firstOrNull { it.category == "1:1" }
        DisplayType.PROMO_BLOCK -> firstOrNull { it.category == "PROMO_BLOCK" }
        // CONTINUE_WATCHING is handled here and in bestKeyArt, but best() sends it to its else
        // branch.
        DisplayType.SIXTEEN_BY_NINE, DisplayType.CONTINUE_WATCHING -> firstOrNull16x9Banner() ?: firstOrNull16x9()
        DisplayType.TWO_BY_THREE, DisplayType.TALL -> firstOrNull2x3Banner() ?: firstOrNull2x3()
        else -> firstOrNullBanner() ?: firstOrNull()
    }
}

fun List<ImageItem>.bestKeyArt(displayType: DisplayType): ImageItem? {
    return when (displayType) {
        DisplayType.CIRCLE_MASK -> firstOrNull { it.category == "1:1" }
        DisplayType.PROMO_BLOCK -> firstOrNull { it.category == "PROMO_BLOCK" }
        DisplayType.SIXTEEN_BY_NINE, DisplayType.CONTINUE_WATCHING -> firstOrNull16x9KeyArt() ?: firstOrNull16x9()
        DisplayType.TWO_BY_THREE, DisplayType.TALL -> firstOrNull2x3KeyArt() ?: firstOrNull2x3()
        else -> firstOrNullKeyArt() ?: firstOrNull()
    }
}

/**
 * Fallback order: 2:3 key art, any key art, mask, 2:3 banner, any banner, then any DisplayImage.
 * For example, with only a 16:9 banner and a mask, the mask is chosen.
 */
fun List<ImageItem>.bestHeroImage(): DisplayImage {
    return filterKeyArt().firstOrNull2x3()
        ?: filterKeyArt().displayImages().firstOrNull()
        ?: firstOrNullMask()
        ?: filterBanner().firstOrNull2x3()
        ?: filterBanner().displayImages().firstOrNull()
        ?: displayImages().firstOrNull()
        ?: PlaceholderImages.placeholder16x9
}

fun List<ImageItem>.bestPopUpImage(): DisplayImage {
    // A 16:9 banner beats a 16:9 key art. After those, the first DisplayImage of any aspect is
    // used.
    return filterBanner().firstOrNull16x9()
        ?: filterKeyArt().firstOrNull16x9()
        ?: displayImages().firstOrNull()
        ?: PlaceholderImages.placeholder16x9
}

fun List<ImageItem>.displayImages(): List<DisplayImage> = mapNotNull { it as? DisplayImage }

fun List<ImageItem>.filterBanner(): List<ImageItem> = displayImages().filter { it.itemImageCategory?.type == "BANNER" }

fun List<ImageItem>.filterKeyArt(): List<ImageItem> = displayImages().filter { it.itemImageCategory?.type == "KEY_ART" }

/**
 * Takes the first image with this aspect, whatever its type.
 */
fun List<ImageItem>.firstOrNull16x9() = displayImages().firstOrNull { it.itemImageCategory?.aspect == "16:9" }

/**
 * Filtering and then finding gives the same result as one firstOrNull with both conditions. List
 * order decides among matches.
 */
fun List<ImageItem>.firstOrNull16x9Banner() =
    displayImages().filter { it.itemImageCategory?.aspect == "16:9" }.find { it.itemImageCategory?.type == "BANNER" }

fun List<ImageItem>.firstOrNull16x9KeyArt() =
    displayImages().filter { it.itemImageCategory?.aspect == "16:9" }.find { it.itemImageCategory?.type == "KEY_ART" }

fun List<ImageItem>.firstOrNull2x3() = displayImages().firstOrNull { it.itemImageCategory?.aspect == "2:3" }

fun List<ImageItem>.firstOrNull2x3Banner() =
    displayImages().filter { it.itemImageCategory?.aspect == "2:3" }.firstOrNull { it.itemImageCategory?.type == "BANNER" }

fun List<ImageItem>.firstOrNull2x3KeyArt() =
    displayImages().filter { it.itemImageCategory?.aspect == "2:3" }.firstOrNull { it.itemImageCategory?.type == "KEY_ART" }

fun List<ImageItem>.firstOrNullBanner() = displayImages().firstOrNull { it.itemImageCategory?.type == "BANNER" }

fun List<ImageItem>.firstOrNullKeyArt() = displayImages().firstOrNull { it.itemImageCategory?.type == "KEY_ART" }

fun List<ImageItem>.firstOrNullMask() = displayImages().firstOrNull { it.itemImageCategory?.type == "MASK" }

/**
 * Compares the raw category string and returns the item uncast.
 */
fun List<ImageItem>.hero() = firstOrNull { it.category == "CURATED_BANNER" }

/**
 * The chosen category came from one of these images, so first finds a match. Example: widths 640,
 * 1280 and 2560 with screenWidth 1080 give a limit of 2160, so 1280 is chosen. With screenWidth
 * 200 the limit is 400, nothing fits, and 640 is used. An empty list yields the placeholder.
 */
fun List<DisplayImage>.bestPromoImage(screenWidth: Int): DisplayImage =
    mapNotNull { it.itemImageCategory }
        .bestPromoCategory(screenWidth)
        ?.let { category -> first { it.itemImageCategory == category } }
        ?: firstOrNull()
        ?: PlaceholderImages.placeholder16x9

// Widest category no wider than twice the screen width, otherwise the narrowest one.
fun List<ItemImageCategory>.bestPromoCategory(screenWidth: Int): ItemImageCategory? =
    this.sortedBy { it.width }
        .let { sorted ->
            sorted.filter { it.width <= screenWidth * 2 }
                .let { categories ->
                    if (categories.isEmpty()) sorted.firstOrNull() else categories.lastOrNull()
                }
        }
