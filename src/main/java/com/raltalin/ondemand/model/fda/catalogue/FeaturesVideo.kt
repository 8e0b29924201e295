/*
 * Marks a type that may carry a FeaturedVideo, which may be null.
 */
package com.raltalin.ondemand.model.fda.catalogue

interface FeaturesVideo {
    val featuredVideo: FeaturedVideo?
}
