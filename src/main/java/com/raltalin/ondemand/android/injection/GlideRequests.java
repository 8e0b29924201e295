/*
 * Glide RequestManager whose builder methods return GlideRequest instead of the base builder type,
 * and whose stored default options are kept as GlideOptions. Each typed entry point (as, asBitmap,
 * asGif, asDrawable, the load overloads, download) delegates to the superclass and narrows the
 * result with a cast. setRequestOptions wraps any plain RequestOptions, so later requests start
 * from GlideOptions defaults.
 */
package com.raltalin.ondemand.android.injection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * RequestManager that hands out {@link GlideRequest} builders and keeps default
 * options as {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {
  public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
      Context context) {
    // All lifecycle wiring stays in the superclass; the glide and context passed here become the
    // inherited fields that as() reads when it builds each request.
    super(glide, lifecycle, treeNode, context);
  }

  @NonNull
  @Override
  public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
    // Builders are created here. The superclass's asBitmap, asGif, asDrawable, download and load
    // methods route through as(), which is why the casts in the overrides below hold. Each call
    // returns a new builder.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @NonNull
  @Override
  public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions options) {
    // The superclass merges the options into the current defaults and returns this, so the cast
    // only narrows the type for chaining.
    return (GlideRequests) super.applyDefaultRequestOptions(options);
  }

  @NonNull
  @Override
  public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions options) {
    // Unlike applyDefaultRequestOptions, this replaces the defaults, and the replacement passes
    // through setRequestOptions below.
    return (GlideRequests) super.setDefaultRequestOptions(options);
  }

  @NonNull
  @Override
  public GlideRequests addDefaultRequestListener(RequestListener<Object> listener) {
    // The listener joins the defaults for requests started from this manager; the cast narrows the
    // returned this.
    return (GlideRequests) super.addDefaultRequestListener(listener);
  }

  @NonNull
  @Override
  public GlideRequest<Bitmap> asBitmap() {
    // The superclass gets this builder from as(Bitmap.class) with bitmap options applied, so it is
    // already a GlideRequest.
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @NonNull
  @Override
  public GlideRequest<GifDrawable> asGif() {
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
    // Each load overload starts from asDrawable() and sets the model, so every one yields a
    // GlideRequest<Drawable>.
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @SuppressLint("CheckResult")
  @NonNull
  @Override
  @Deprecated
  public GlideRequest<Drawable> load(@Nullable URL url) {
    return (GlideRequest<Drawable>) super.load(url);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable byte[] bytes) {
    return (GlideRequest<Drawable>) super.load(bytes);
  }

  @NonNull
  @Override
  public GlideRequest<Drawable> load(@Nullable Object model) {
    // Catch-all overload: any model whose static type matches no narrower overload is bound here.
    return (GlideRequest<Drawable>) super.load(model);
  }

  @SuppressLint("CheckResult")
  @NonNull
  @Override
  public GlideRequest<File> downloadOnly() {

    // Gives a File builder with download-only options, so the source is fetched into the cache
    // rather than decoded for display.
    return ((GlideRequest<File>) super.downloadOnly());
  }

  @SuppressLint("CheckResult")
  @NonNull
  @Override
  public GlideRequest<File> download(@Nullable Object model) {
    // Same as downloadOnly() followed by load(model).
    return ((GlideRequest<File>) super.download(model));
  }

  @SuppressLint("CheckResult")
  @NonNull
  @Override
  public GlideRequest<File> asFile() {
    return ((GlideRequest<File>) super.asFile());
  }

  /**
   * Keeps the stored defaults a GlideOptions. An instance that already is one is stored as is; any
   * other RequestOptions is copied onto a fresh GlideOptions.
   */
  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      // Example: a plain RequestOptions carrying centerCrop becomes a new GlideOptions carrying
      // centerCrop, and the caller's object itself is not stored.
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
