package com.raltalin.ondemand.images

import androidx.annotation.IntRange

/**
 * Basic class which is used to define options to apply on images
 */
sealed class ImageOption {

    /**
     * @return key/value pair, this pair is used to create queryParams string
     */
    fun queryParam(): Pair<String, String> {
        // The when has no else branch, so it covers every subclass of this sealed class. A new
        // subclass will not compile until it is mapped here. Booleans go out as "true" or "false".
        return when (this) {
            is Width -> "width" to width.toString()
            is Height -> "height" to height.toString()
            is Flip -> "flip" to flip.toString()
            is Flop -> "flop" to flop.toString()
            is Rotate -> "rotate" to rotation.rotation.toString()
            is Background -> "background" to base
            is Crop -> "crop" to crop.toString()
            is Extend -> "extend" to option.option
            is Force -> "force" to force.toString()
            is ColorSpace -> "colorspace" to colorSpace.colorSpace
            is Quality -> "quality" to quality.toString()
            is Compression -> "compression" to compression.toString()
            is Type -> "type" to type.type
            is Gravity -> "gravity" to gravity.value
        }
    }

    /**
     * No range check is made, so Width(640) gives "width" to "640" and negative values pass
     * through unchanged.
     */
    data class Width(val width: Int) : ImageOption()
    data class Height(val height: Int) : ImageOption()

    /**
     * Define that you want to flip your image vertically.
     */
    data class Flip(val flip: Boolean = true) : ImageOption()
    /**
     * Flop(false) still produces the pair "flop" to "false". It does not drop the parameter.
     */
    data class Flop(val flop: Boolean = true) : ImageOption()

    /**
     * Define that you want to rotate your image (90, 180, 270, 360)
     */
    data class Rotate(val rotation: RotateOption) : ImageOption()

    /**
     * Define the color you want to set for background.
     * @property base the background color
     */
    data class Background(val base: String) : ImageOption()

    data class Crop(val crop: Boolean = true) : ImageOption()

    /**
     * @property option get the remaining space that image can't fill in and extend the edges of the image
     */
    data class Extend(val option: ExtendOption) : ImageOption()

    /**
     * Define if we can transform the image on a specific dimension (lowering or enlarging the size of the unscaled image).
     */
    data class Force(val force: Boolean = true) : ImageOption()

    /**
     * @property colorSpace change your image colorspace
     */
    data class ColorSpace(val colorSpace: ColorSpaceOption) : ImageOption()

    /**
     * Get the quality of the returned image.
     * @property quality image quality in the range [0,100]. Default 80.
     */
    data class Quality(
        @IntRange(from = 0, to = 100) val quality: Int = 80
    ) : ImageOption()

    /**
     * Get the compression in the range [1,9]. Default 6.
     * @property compression compression in the range [1,9]. Default 6.
     */
    data class Compression(
        @IntRange(from = 1, to = 9) val compression: Int = 6
    ) : ImageOption()

    /**
     * @property type change the image format
     */
    data class Type(val type: TypeOption) : ImageOption()

    /**
     * Define which part of the image you want to keep on crop.
     * @property gravity have multiples options see gravity option value
     */
    data class Gravity(val gravity: GravityOption) : ImageOption()

    /**
     * Only the integer is sent, so Degrees90 gives "rotate" to "90". Renaming a constant leaves
     * requests unchanged.
     */
    enum class RotateOption(val rotation: Int) {
        Degrees90(90),
        Degrees180(180),
        Degrees270(270),
        Degrees360(360)
    }
    /**
     * Requests carry these lowercase strings, not the constant names. Changing a string changes
     * the query.
     */
    enum class ExtendOption(val option: String) {
        BLACK("black"),
        COPY("copy"),
        MIRROR("mirror"),
        WHITE("white"),
        BACKGROUND("background")
    }
    enum class ColorSpaceOption(val colorSpace: String) {
        BW("bw"),
        SRGB("srgb")
    }
    enum class TypeOption(val type: String) {
        /**
         * The wire value for JPG is "jpeg", not the constant's name.
         */
        JPG("jpeg"),
        PNG("png")
    }
    enum class GravityOption(val value: String) {
        CENTRE("centre"),
        NORTH("north"),
        SOUTH("south"),
        EAST("east"),
        WEST("west"),
        SMART("smart")
    }

}
