package com.raltalin.ondemand.api.models

/**
 * The survey a survey row offers, named by id and version.
 */
data class SurveyRow(val id: Int = 0, val version: Int = 0)
