/*
 * Empty AppGlideModule subclass that keeps Glide's default configuration.
 */
package com.raltalin.ondemand.android.injection

import com.bumptech.glide.module.AppGlideModule

class SBSGlideModule : AppGlideModule()
