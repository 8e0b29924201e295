/*
 * Holds one Akamai HLS stream provider, with an optional advertisement, and carries it across
 * Android process or component boundaries as a Parcelable. writeToParcel writes six strings in
 * fixed order, then an int flag and, if the flag is 1, the advertisement's two strings. Each
 * CREATOR reads fields back in exactly that order, so both sides must change together.
 */
package com.raltalin.ondemand.common.videostream.model

import android.os.Parcel
import android.os.Parcelable

data class AkamaiHLSProvider(
  override val type: String,
  override val providerName: String,
  override val videoStreamType: String,
  override val videoEncoding: String,
  val contentUrl: String,
  override val videoBitrate: String,
  val advertisement: AkamaiAdvertisement?
) : StreamProvider(),
  Parcelable {

  /**
   * Returns a copy of this provider without advertising.
   */
  fun removingAdvertisement() =
    AkamaiHLSProvider(type, providerName, videoStreamType, videoEncoding, contentUrl, videoBitrate, null)

  /**
   * Returns 0 because no file descriptors are written to the parcel.
   */
  override fun describeContents(): Int = 0

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    // The write order here must match the read order in createFromParcel below, since parcels
    // carry no field names.
    dest.writeString(type)
    dest.writeString(providerName)
    dest.writeString(videoStreamType)
    dest.writeString(videoEncoding)
    dest.writeString(contentUrl)
    dest.writeString(videoBitrate)
    // The int flag tells the reader whether advertisement bytes follow; without an ad the parcel
    // holds six strings then 0.
    if (advertisement != null) {
      dest.writeInt(1)
      advertisement.writeToParcel(dest, 0)
    } else {
      dest.writeInt(0)
    }
  }

  data class AkamaiAdvertisement(
    val type: String,
    val playlistUrl: String
  ) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
      dest: Parcel,
      flags: Int
    ) {
      // These two strings are read back, in the same order, by the nested CREATOR.
      dest.writeString(type)
      dest.writeString(playlistUrl)
    }

    companion object {
      @JvmField val CREATOR: Parcelable.Creator<AkamaiAdvertisement> = object : Parcelable.Creator<AkamaiAdvertisement> {
        override fun createFromParcel(source: Parcel) = AkamaiAdvertisement(
            type = source.readString()!!,
            playlistUrl = source.readString()!!
        )

        override fun newArray(size: Int): Array<AkamaiAdvertisement?> = arrayOfNulls(size)
      }
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<AkamaiHLSProvider> = object : Parcelable.Creator<AkamaiHLSProvider> {
      override fun createFromParcel(source: Parcel): AkamaiHLSProvider = AkamaiHLSProvider(
          type = source.readString()!!,
          providerName = source.readString()!!,
          videoStreamType = source.readString()!!,
          videoEncoding = source.readString()!!,
          contentUrl = source.readString()!!,
          videoBitrate = source.readString()!!,
          advertisement = if (source.readInt() != 0) {
            // Runs only when the flag is nonzero and consumes the two advertisement strings that
            // follow it.
            AkamaiAdvertisement.CREATOR.createFromParcel(source)
          } else {
            null
          }
      )

      override fun newArray(size: Int): Array<AkamaiHLSProvider?> = arrayOfNulls(size)
    }
  }
}
