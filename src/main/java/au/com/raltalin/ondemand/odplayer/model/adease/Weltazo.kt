/*
 * Keeps a video's ad breaks as a JSON string and builds from them an AdLayout of AdPods ordered by
 * start.
 */
package au.com.raltalin.ondemand.odplayer.model.adease

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.GsonInstrumentation

import java.io.Serializable

data class Weltazo(val publisherId: String, val videoId: String, val adBreaks: String?) : Serializable {

    /**
     * Reparsed from adBreaks on every read; the expected shape is [[start, end], ...].
     */
    private val ads: List<List<Double>>
        get() = if (adBreaks != null) {
            GsonInstrumentation.fromJson(Gson(), adBreaks, object : TypeToken<List<List<Double>>>() {}.type)
        } else {
            emptyList()
        }

    fun getAdLayout(): AdLayout? = if (ads.isEmpty()) {
        null
    } else {
        // Malformed pairs are dropped before indexing, so [[30,40],[5],[10,20]] gives pods indexed
        // 0 and 1, which sorting puts index 1 first; input where every pair is malformed yields an
        // empty layout, not null.
        AdLayout(
            ads.asSequence()
                .filter { it.size == 2 }
                .mapIndexed { index: Int, list: List<Double> ->
                    AdPod(
                        start = list[0],
                        end = list[1],
                        index = index
                    )
                }
                .sortedBy(AdPod::start)
                .toList()
        )
    }
}
