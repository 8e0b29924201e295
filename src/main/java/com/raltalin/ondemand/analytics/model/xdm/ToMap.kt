package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.SerialName
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

/**
 * Reads the named property of [instance] as a String, or null when the instance has no such property
 */
@Suppress("UNCHECKED_CAST")
private fun <R> readInstanceProperty(instance: Any, propertyName: String): R? {
    // The safe cast gives null when no member has this name or the member is not a property.
    val property = instance::class.members
        .firstOrNull { it.name == propertyName } as? KProperty1<Any, *>
    // A property that is found must hold a String or null, otherwise this cast throws.
    return property?.get(instance) as String? as R?
}

/**
 * Iterates through an objects properties and returns a Map<String, Any>, optionally use
 * @SerialName(<KEY>) to override the default key
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> toMap(obj: T): Map<String, Any?> {
    return (obj::class as KClass<T>).memberProperties
        .associate { prop ->
            // An object exposing a "key" property uses it as the map key and wraps its values
            val keyValue: String? = readInstanceProperty(obj, "key")
            val key = if (prop.annotations.firstOrNull { it is SerialName } != null) {
                // SerialName declares a single property, so first() reads its value string.
                SerialName::class.memberProperties.first()
                    .get(prop.annotations.first { it is SerialName } as SerialName) as String
            } else {
                // With a "key" property every unannotated property maps to the same key, and
                // associate keeps only the last entry.
                keyValue ?: prop.name
            }
            // Null values are dropped by the final filter, so the result never holds a null value.
            key to prop.get(obj)?.let {
                when {
                    // This is checked first, so nested data values stay maps even under a key.
                    it::class.isData -> toMap(it)
                    keyValue != null -> mapOf("value" to it) // For key types
                    else -> {
                        val valuePropertyValue: String? = readInstanceProperty(it, "value")

                        valuePropertyValue ?: it // In case of simple string type just return object
                    }
                }
            }
        }.filter { it.value != null }
}
