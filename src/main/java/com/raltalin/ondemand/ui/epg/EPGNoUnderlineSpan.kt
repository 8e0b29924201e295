/*
 * A link span with URLSpan's styling and click behaviour, minus the underline.
 */
package com.raltalin.ondemand.ui.epg

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * URL span drawn without an underline
 */
class EPGNoUnderlineSpan(url: String) : URLSpan(url) {
    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        // Must come after super, which turns the underline on.
        paint.isUnderlineText = false
    }
}
