/*
 * Declares an empty object in the page UI package.
 */
package com.raltalin.ondemand.ui.page

object PageScreenTokens
