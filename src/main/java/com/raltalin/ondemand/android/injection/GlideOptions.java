package com.raltalin.ondemand.android.injection;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's RequestOptions type, which {@link GlideRequests} keeps its default options as.
 * SBSGlideModule adds no options of its own, so it has no members beyond RequestOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
