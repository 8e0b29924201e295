/*
 * Eight lowercase constants naming referral source categories, from internal to usenet.
 */
package com.raltalin.ondemand.analytics.model.xdm

enum class Type {
    internal,

    external,

    search_engine,

    typed_bookmarked,

    email,

    social,

    unknown,

    usenet
}
