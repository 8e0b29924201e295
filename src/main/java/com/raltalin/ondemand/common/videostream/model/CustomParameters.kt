/*
 * Carries seventeen optional string parameters, turns them into a string map through toMap, and
 * passes them between Android components as a Parcelable. writeToParcel writes every field in
 * constructor order, and CREATOR.createFromParcel reads them back by position into the
 * constructor. Both lists must therefore change together whenever a field is added, removed or
 * moved. Because every field is nullable and is read with readString, a null survives the round
 * trip.
 */
package com.raltalin.ondemand.common.videostream.model

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, its equals, hashCode and copy cover all seventeen constructor fields, so two
 * instances that differ only in ifaoptout are unequal.
 */
data class CustomParameters(
    val cxsegments: String?,
    val cxprnd: String?,
    val cxid: String?,
    val cxsiteid: String?,
    val cxurl: String?,
    val device: String?,
    val ipaddress: String?,
    val partner: String?,
    val programname: String?,
    val genre: String?,
    val season: String?,
    val ratings: String?,
    val vid: String?,
    val scor: String?,
    val uid: String?,
    val ifa : String?,
    val ifaoptout : String?) : Parcelable {

    // cxsegments, cxprnd and genre map a missing value to "null"; the rest to ""
    val toMap: HashMap<String, String>
        get() = hashMapOf(
            "cxsegments" to cxsegments.toString(),
            "cxprnd" to cxprnd.toString(),
            "cxid" to (cxid ?: ""),
            "cxsiteid" to (cxsiteid ?: ""),
            "cxurl" to (cxurl ?: ""),
            "device" to (device ?: ""),
            "ipaddress" to (ipaddress ?: ""),
            "partner" to (partner ?: ""),
            "programname" to (programname ?: ""),
            "genre" to genre.toString(),
            "season" to (season ?: ""),
            "ratings" to (ratings ?: ""),
            "vid" to (vid ?: ""),
            "scor" to (scor ?: ""),
            "uid" to (uid ?: ""),
            "ifa" to (ifa ?: ""),
            "ifaoptout" to (ifaoptout ?: ""))

    /**
     * A parcel stores no field names, so a value's position is its only identity, and this order
     * must match the argument order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cxsegments)
        parcel.writeString(cxprnd)
        parcel.writeString(cxid)
        parcel.writeString(cxsiteid)
        parcel.writeString(cxurl)
        parcel.writeString(device)
        parcel.writeString(ipaddress)
        parcel.writeString(partner)
        parcel.writeString(programname)
        parcel.writeString(genre)
        parcel.writeString(season)
        parcel.writeString(ratings)
        parcel.writeString(vid)
        parcel.writeString(scor)
        parcel.writeString(uid)
        parcel.writeString(ifa)
        parcel.writeString(ifaoptout)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild a parcelled instance.
     */
    companion object CREATOR : Parcelable.Creator<CustomParameters> {
        override fun createFromParcel(parcel: Parcel): CustomParameters {
            return CustomParameters(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CustomParameters?> {
            return arrayOfNulls(size)
        }
    }
}
