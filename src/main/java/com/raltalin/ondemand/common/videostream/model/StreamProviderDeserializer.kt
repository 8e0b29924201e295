/*
 * Turns a JSON object into the matching concrete StreamProvider by reading its "type" field and
 * handing the same element back to Gson with the chosen class.
 */
package com.raltalin.ondemand.common.videostream.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class StreamProviderDeserializer : JsonDeserializer<StreamProvider> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): StreamProvider {
        // A null element leaves the chain null, so it reaches the throw below.
        return json?.asJsonObject?.let {
            // Type names match case-sensitively, so any other value, such as "akamaihlsprovider",
            // falls back to UnknownProvider.
            when (it.get("type").asString) {
                "PlayerConfiguration" -> context!!.deserialize(json, PlayerConfiguration::class.java)
                "GoogleDAIProvider" -> context!!.deserialize(json, GoogleDAIProvider::class.java)
                "AkamaiHLSProvider" -> context!!.deserialize(json, AkamaiHLSProvider::class.java)
                else -> context!!.deserialize(json, UnknownProvider::class.java)
            }
        } ?: throw JsonParseException("null json element")
    }
}
