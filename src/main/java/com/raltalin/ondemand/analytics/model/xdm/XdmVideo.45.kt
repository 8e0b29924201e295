package com.raltalin.ondemand.analytics.model.xdm

// The skip-intro and skip-recap types pair an optional display and an optional tap.
@kotlinx.serialization.Serializable
class XdmVideo {
    @kotlinx.serialization.Serializable
    data class SkipIntro(
        var display: Display? = null,

        var tap: Tap? = null
    ) {
        companion object {
            /**
             * Each factory sets only one part: display here, with tap left null.
             */
            fun display(): SkipIntro {
                return SkipIntro(display = Display())
            }

            fun tap(): SkipIntro {
                return SkipIntro(tap = Tap())
            }
        }
    }

    @kotlinx.serialization.Serializable
    data class SkipRecap(
        var display: Display? = null,

        var tap: Tap? = null
    ) {
        companion object {
            /**
             * Mirrors SkipIntro: each factory fills exactly one of display and tap, leaving the
             * other null.
             */
            fun display(): SkipRecap {
                return SkipRecap(display = Display())
            }

            fun tap(): SkipRecap {
                return SkipRecap(tap = Tap())
            }
        }
    }
}
