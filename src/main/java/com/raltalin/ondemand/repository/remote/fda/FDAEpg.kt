/*
 * Holds two private base address constants for the programme guide host.
 */
package com.raltalin.ondemand.repository.remote.fda

private const val BASE_PR_URL = "https://tv-epg.pr.example"
private const val BASE_STG_URL = "https://tv-epg.stg.example"
