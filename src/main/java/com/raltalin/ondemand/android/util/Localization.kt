/*
 * Decides which subtitles label a feed item shows in a row, using one fixed language definition,
 * Chinese. The label appears when the row name contains one of the language's terms, or when both
 * a device locale and the item's subtitle list name that language. Deeplink items never get one.
 * SubtitlesLanguage bundles the matched name, the row-name terms and the label text.
 */
package com.raltalin.ondemand.android.util

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.raltalin.ondemand.api.models.FeedItem
import java.util.Locale

class Localization {

    companion object {

        fun subtitlesLabelText(item: FeedItem, rowName: String): String {

            // The type check ignores case, so "DeepLink" also returns an empty label.
            if (item.type.lowercase(Locale.ROOT) == "deeplink") return ""

            val language = SubtitlesLanguage.CHINESE

            var deviceLanguageHasSubs = false
            // Compares the name of each device language, case-insensitively, with the language
            // name. The name is taken in English, so "Chinese" matches whatever script the device
            // itself renders it in.
            val deviceLocale = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
            for (index in 0 until deviceLocale.size()) {
                if (deviceLocale[index]!!.getDisplayLanguage(Locale.ENGLISH).equals(language.name, ignoreCase = true)) {
                    deviceLanguageHasSubs = true
                    break
                }
            }

            var collectionInRowName = false
            for (languageTerm in language.terms) {
                // The terms are lowercase, so lowercasing the row name makes the check
                // case-insensitive. A row named "Chinese Collection Picks" returns the label
                // whatever the device language or item.
                if (rowName.lowercase(Locale.ROOT).contains(languageTerm)) {
                    collectionInRowName = true
                    break
                }
            }

            var itemHasSubs = false
            item.visualAids?.let {

                var subtitlesList = it.subtitles
                subtitlesList += it.subtitles
                for (subtitle in subtitlesList) {
                    // Subtitle entries match the language name ignoring case, so an entry of
                    // "Chinese" counts.
                    if (subtitle.equals(language.name, ignoreCase = true)) {
                        itemHasSubs = true
                        break
                    }
                }
            }

            if ((deviceLanguageHasSubs && itemHasSubs) || collectionInRowName) {
                return language.displayText
            }

            return ""
        }
    }

    data class SubtitlesLanguage(
        val name: String,
        val terms: List<String>,
        val displayText: String
    ) {
        companion object {
            val CHINESE = SubtitlesLanguage("chinese", listOf("chinese subtitles", "chinese collection"), "中文字幕")
        }
    }

}
