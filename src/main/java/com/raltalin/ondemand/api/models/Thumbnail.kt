/*
 * Bean-style Parceler model of three nullable strings; the empty constructor lets deserialization
 * create an instance before setting fields.
 */
package com.raltalin.ondemand.api.models

import java.io.Serializable
import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
class Thumbnail : Serializable {
    var name: String? = null
    var encodingFormat: String? = null
    var contentUrl: String? = null

    constructor() {}

}
