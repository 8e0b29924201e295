/*
 * Turns a video stream description into an Android Parcel and builds it back, so it can be passed
 * between components or processes. writeToParcel and Creator.createFromParcel must handle fields
 * in the same order, because a Parcel has no field names and one shifted field corrupts every
 * field after it. Each nullable nested object is preceded by an int flag, 1 when present and 0
 * when absent, and lists write their size first. Android reads instances back through the
 * companion CREATOR.
 */
package com.raltalin.ondemand.common.videostream.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class VideoStreamModel(
    val type: String,
    val name: String,
    val videoItem: VideoItem,
    val nextVideoItem: VideoItem? = null,
    var videoProgress: VideoProgress? = null,
    val trackingEvents: List<TrackingEvent>? = null,
    val weltazo: WeltazoProperties? = null,
    val conviva: ConvivaProperties? = null,
    var streamProviders: List<StreamProvider> = listOf(),
    var adTag: AdTag? = null,
    val recommendedContent: String? = null,
    var chromecast: ChromecastMetadata? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(name)
        videoItem.writeToParcel(parcel, 0)
        nextVideoItem?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        videoProgress?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        // A list of two events writes 1, then 2, then both bodies. An empty list writes 1 and then
        // 0, so it reads back as an empty list, not null.
        trackingEvents?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { te -> te.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        weltazo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        conviva?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        // Providers use writeParcelable, which also records each element's class, so the read side
        // resolves them with a class loader instead of a fixed creator.
        parcel.writeInt(streamProviders.size)
        streamProviders.forEach { parcel.writeParcelable(it, flags) }
        adTag?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        // writeString accepts null, so this field needs no presence flag.
        parcel.writeString(recommendedContent)
        chromecast?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VideoStreamModel> {
        override fun createFromParcel(parcel: Parcel): VideoStreamModel {
            // Reads follow the write order exactly, and any nonzero flag means present. The !! on
            // type and name only fails if a null string was written there.
            return VideoStreamModel(
                type = parcel.readString()!!,
                name = parcel.readString()!!,
                videoItem = VideoItem.CREATOR.createFromParcel(parcel),
                nextVideoItem = if (parcel.readInt() != 0)
                    VideoItem.CREATOR.createFromParcel(parcel) else null,
                videoProgress = if (parcel.readInt() != 0)
                    parcelableCreator<VideoProgress>().createFromParcel(parcel) else null,
                trackingEvents = if (parcel.readInt() != 0)
                    (0 until parcel.readInt()).map { TrackingEvent.CREATOR.createFromParcel(parcel) } else null,
                weltazo = if (parcel.readInt() != 0)
                    parcelableCreator<WeltazoProperties>().createFromParcel(parcel) else null,
                conviva = if (parcel.readInt() != 0)
                    ConvivaProperties.CREATOR.createFromParcel(parcel) else null,
                streamProviders = (0 until parcel.readInt()).map {
                    parcel.readParcelable<StreamProvider>(VideoStreamModel::class.java.classLoader)
                            as StreamProvider
                },
                adTag = if (parcel.readInt() != 0)
                    parcelableCreator<AdTag>().createFromParcel(parcel) else null,
                recommendedContent = parcel.readString(),
                chromecast = if (parcel.readInt() != 0)
                    parcelableCreator<ChromecastMetadata>().createFromParcel(parcel) else null
            )
        }

        /**
         * This allocates typed arrays for array reads, with every slot starting as null.
         */
        override fun newArray(size: Int): Array<VideoStreamModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoStreamModel> = Creator()
    }
}
