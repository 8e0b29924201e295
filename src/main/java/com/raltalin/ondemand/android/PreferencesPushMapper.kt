package com.raltalin.ondemand.android

import com.raltalin.ondemand.api.models.PreferencesGetResult

import io.reactivex.functions.Function

/**
 * Maps the preferences response to a boolean indicating whether push notifications are
 * fully enabled. Returns `true` only if both expiry-push and new-episode-push are enabled.
 */
internal object PreferencesPushMapper : Function<PreferencesGetResult, Boolean> {

	override fun apply(result: PreferencesGetResult): Boolean {
		result.get.response.preferences.run {
			// Example: expiry push on and new-episode push off gives false.
			return expiryPushBoolean && newEpisodePushBoolean
		}
	}

}
