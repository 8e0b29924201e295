package com.raltalin.ondemand.android.home

/**
 * SURVEY_ID and SURVEY_VERSION are separate constants even though both equal 2.
 */
private const val SURVEY_ID = 2
private const val SURVEY_LINK = "https://www.surveymonkey.com/r/RKY9M82"
private const val SURVEY_VERSION = 2
