package media;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

/** Helpers for reading {@link android.media.MediaFormat} values and calling related platform media APIs. */
public final class PlatformMediaApi {

  /** Returns {@link MediaFormat#KEY_MAX_INPUT_SIZE} or {@code -1} if not set. */
  public static int getMaxInputSize(MediaFormat mediaFormat) {
    // The -1 default lets callers tell a missing key apart from any real size, so they must check
    // for a negative result before using it.
    return mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE, -1);
  }

  /** Returns the {@code exo-pcm-encoding} value or {@code -1} if not present. */
  public static int getPcmEncoding(MediaFormat mediaFormat) {
    // This key is read by its string name rather than a MediaFormat constant; if it is absent the
    // result is -1.
    return mediaFormat.getInteger("exo-pcm-encoding", -1);
  }

  /** Returns the {@code rotation-degrees} value or {@code 0} if not set. */
  public static int getRotationDegrees(MediaFormat mediaFormat) {
    // A default of 0 means a missing key and an explicit zero rotation give the same result.
    return mediaFormat.getInteger(
        "rotation-degrees",
        /* defaultValue= */ 0);
  }

  /** Returns {@link MediaFormat#KEY_FRAME_RATE} or {@code -1} if not set. */
  public static float getFrameRate(MediaFormat mediaFormat) {
    return mediaFormat.getFloat(MediaFormat.KEY_FRAME_RATE, -1.0F);
  }

  /*
   * Returns {@link MediaFormat#KEY_BIT_RATE} or -1 if not set.
   */
  public static int getBitrate(MediaFormat mediaFormat) {
    return mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE, -1);
  }

  /** Returns {@link Integer} from the {@link MediaFormat} or {@code 0} if not set. */
  public static int getIntValue(MediaFormat mediaFormat, String name) {
    // A missing key returns 0, which cannot be told apart from a stored 0.
    return mediaFormat.getInteger(name, /* defaultValue= */ 0);
  }

  /**
   * Opens the content at the given uri as an {@code image/*} typed asset.
   *
   * @param opts A bundle of optional arguments if the client has specific image requirements.
   * @return Returns a file descriptor for the data.
   */
  public static AssetFileDescriptor openTypedImageAsset(ContentResolver contentResolver, Uri uri,
      Bundle opts) throws FileNotFoundException {
    // The null cancellation signal means this open cannot be cancelled. FileNotFoundException is
    // thrown when the content cannot be opened as an image type.
    return contentResolver.openTypedAssetFile(uri, "image/*", opts, null);
  }

  /** Sets the allowed capture policy on the given {@link AudioAttributes.Builder}. */
  public static void setCapturePolicy(AudioAttributes.Builder builder, int capturePolicy) {
    // AudioAttributes.Builder.setAllowedCapturePolicy exists only from API level 29.
    builder.setAllowedCapturePolicy(capturePolicy);
  }

  /** Returns {@link MediaFormat#KEY_CHANNEL_COUNT} or {@code -1} if not set. */
  public static int getChannelCount(MediaFormat mediaFormat) {
    return mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT, -1);
  }

  /** Returns {@link MediaFormat#KEY_WIDTH} or {@code -1} if not set. */
  public static int getWidth(MediaFormat mediaFormat) {
    return mediaFormat.getInteger(MediaFormat.KEY_WIDTH, -1);
  }

  /** Returns {@link MediaFormat#KEY_HEIGHT} or {@code -1} if not set. */
  public static int getHeight(MediaFormat mediaFormat) {
    return mediaFormat.getInteger(MediaFormat.KEY_HEIGHT, -1);
  }
}
