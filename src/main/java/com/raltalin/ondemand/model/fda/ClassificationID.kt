/*
 * Lists classification codes with an id string; entries without @SerialName serialize under their
 * constant names.
 */
package com.raltalin.ondemand.model.fda

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class ClassificationID(val id: String) : Parcelable {
    CTC("CTC"),
    P("P"),
    C("C"),
    G("G"),
    PG("PG"),
    M("M"),
    RC("RC"),
    @SerialName("R18+")
    R18("R18+"),
    @SerialName("MA15+")
    MA15("MA15+"),
    @SerialName("X18+")
    X18("X18+"),
    /**
     * Decodes from the text "null" but reports id "NR"; NC and NULL both report an empty id.
     */
    @SerialName("null")
    UNKNOWN("NR"),
    @SerialName("NC")
    NC(""),
    @SerialName("")
    NULL(""),
}
