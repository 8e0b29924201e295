package com.raltalin.ondemand.api.models

import android.net.Uri
import java.io.Serializable

/**
 * The series an episode belongs to.
 */
data class PartOfSeries(val id: String? = null, val name: String? = null) : Serializable {
    /**
     * Last path segment of the id, e.g. "a/b/123" gives "123". Null when there is no id.
     */
    val baseId: String?
        get() = id?.let { Uri.parse(it).lastPathSegment }
}
