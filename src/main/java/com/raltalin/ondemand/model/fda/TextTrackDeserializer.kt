/*
 * Turns a JSON array of track objects into Caption, Subtitle and ForcedNarrative entries for the
 * catalogue model. Each element is cast to an object whose values must all be primitives, and its
 * "type" value chooses the class to build. Results keep the input order. Elements whose type is
 * absent or unmatched are skipped, so an empty array or all-unknown input yields an empty list.
 */
package com.raltalin.ondemand.model.fda

import com.raltalin.ondemand.model.fda.catalogue.Caption
import com.raltalin.ondemand.model.fda.catalogue.ForcedNarrative
import com.raltalin.ondemand.model.fda.catalogue.Subtitle
import com.raltalin.ondemand.model.fda.catalogue.TextTrack

import kotlin.ExperimentalStdlibApi

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean

object TextTrackDeserializer : KSerializer<List<TextTrack>> {

	override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("TextTracks", PrimitiveKind.STRING)

	@ExperimentalStdlibApi
	override fun deserialize(decoder: Decoder): List<TextTrack> {
		val textTracks = mutableListOf<TextTrack>()
		// Reading raw JsonElements needs the Json format's decoder, so any other format fails here
		// with SerializationException.
		val jsonDecoder = decoder as? JsonDecoder
			?: throw SerializationException("This class can only be decoded by Json format")

		(jsonDecoder.decodeJsonElement() as JsonArray)
			.map { it as JsonObject }
			.map {
				// Every property value must be a JsonPrimitive, so a nested object or array
				// anywhere throws ClassCastException and the whole list fails.
				it.mapValues {
					it.value as JsonPrimitive
				}
			}.forEach { properties ->
				when (properties["type"]?.content) {
					"CAPTION" -> {
						// A missing language falls back to "English" and a missing burntIn to
						// false. A burntIn that is not a boolean literal throws instead.
						textTracks.add(
							Caption(
								properties["language"]?.content ?: "English",
								properties["burntIn"]?.boolean ?: false
							)
						)
					}
					"SUBTITLE" -> {
						textTracks.add(
							Subtitle(
								properties["language"]?.content ?: "English",
								properties["burntIn"]?.boolean ?: false
							)
						)
					}
					"FORCED_NARATIVE" -> {
						textTracks.add(
							ForcedNarrative(
								properties["language"]?.content ?: "English",
								properties["burntIn"]?.boolean ?: false
							)
						)
					}
				}
			}

		return textTracks
	}

	override fun serialize(encoder: Encoder, value: List<TextTrack>) {
		TODO("Not yet implemented")
	}
}
