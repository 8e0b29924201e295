package com.raltalin.ondemand.model.fda.epg

import kotlinx.serialization.json.Json

/**
 * Reads the EPG API's answers; fields the models don't declare are skipped.
 */
val EPGJson = Json {
    ignoreUnknownKeys = true
}
