package com.raltalin.ondemand.ui.detail

/**
 * Declares no members, so instances hold no state or behaviour.
 */
class DetailItemHelpers
