/*
 * Defines a top-level, read-only base URL string that any code importing this package can use.
 */
package com.raltalin.ondemand.model.fda.catalogue

val BaseURL = "https://www.broadcaster.example/video/"
