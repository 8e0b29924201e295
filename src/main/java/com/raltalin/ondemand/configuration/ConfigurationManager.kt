/*
 * Loads the configuration from the API and reports the result through a callback. The work runs on
 * an IO coroutine, and the callback always runs on the main dispatcher. A successful load creates
 * the single ConfigurationManager instance, or swaps the configuration held by the existing one.
 * The static lookups read from that instance, so they return null or an empty string, and log an
 * error, until a load has succeeded. Separately, decoderGson supplies a Gson with date and
 * ItemProgress adapters.
 */
package com.raltalin.ondemand.configuration

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.Configuration
import com.raltalin.ondemand.api.models.ItemProgress
import com.raltalin.ondemand.api.models.ItemProgressDeserializer
import com.raltalin.ondemand.api.models.Screen
import com.raltalin.ondemand.common.util.Logger
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ConfigurationManager private constructor(configuration: Configuration) {
    /**
     * Holds the whole configuration object. An update from the IO coroutine replaces it in one
     * step, and readers on other threads see the latest one.
     */
    private val atomicConfiguration = AtomicReference<Configuration>()

    companion object {

        // Set from the IO coroutine and read from any thread, so it is volatile.
        @Volatile
        private var mInstance: ConfigurationManager? = null

        /**
         * The same as getConfiguration(), for the callers that read it as a property.
         */
        val configuration: Configuration?
            @JvmName("configuration") get() = getConfiguration()

        // Returns null until a load has succeeded, because the instance only exists after that.
        fun getConfiguration() : Configuration? {
            val configuration = mInstance?.getVConfiguration()
            if(configuration == null) {
                Logger.e("Could not initialise ConfigurationManager and load Configuration from API.")
            }
            return configuration
        }


        // Starts in a fresh IO scope, and runCatching turns any exception from the API call into
        // the failure branch. The returned Job lets the caller cancel the load.
        fun loadConfiguration(apiClient: SBSApiClient, device: String, apiVersion: String, callback: ConfigurationLoadingCallback): Job {


            return CoroutineScope(Dispatchers.IO).launch {
                val response = runCatching { apiClient.getConfigurationAsync(device, apiVersion) }

                response.onSuccess { configuration ->
                    if(configuration.isErrorResponse) {
                        launch(Dispatchers.Main) {
                            callback.onLoadError(configuration.reason, configuration.message)
                        }
                    } else {
                        when {
                            // On later loads the existing instance is reused and only its
                            // configuration is replaced, so the static getters pick up the new
                            // one.
                            mInstance != null -> mInstance?.setVConfiguration(configuration)
                            else -> mInstance = ConfigurationManager(configuration)
                        }

                        // The instance is already updated before this callback is posted, so
                        // getters called inside onConfigurationLoaded see the new configuration.
                        launch(Dispatchers.Main) {
                            callback.onConfigurationLoaded(configuration)
                        }
                    }
                }

                response.onFailure { e ->
                    launch(Dispatchers.Main) {
                        // Falls back to an empty message when the exception has none.
                        callback.onLoadError("Fail to load OnDemand Configuration", e.localizedMessage?:"")
                    }
                }
            }
        }

        // Looks up in two steps: itemToScreen maps the item type to an entry, and that entry's
        // screen key indexes contentStructure.screens. The result is null if nothing is loaded,
        // the type has no mapping, or the screen key is missing.
        fun getScreenForItemType(itemType:String): Screen? {
            val configuration = mInstance?.getVConfiguration()
            val screen = configuration?.let {
                val itemToScreenMap = it.itemToScreen?.get(itemType)
                itemToScreenMap?.let { map -> it.contentStructure?.screens?.get(map.screen) }
            }

            if(screen == null) {
                Logger.e("Could not find mapping for item type: $itemType")
            }

            return screen
        }

        // Fills in the videoStream feed template. For example, "a=[UNIQUEID]&o=[OPTOUT]" with
        // deviceId "d1" and optOut false becomes "a=d1&o=false". Every occurrence of each
        // placeholder is replaced.
        fun getSubstitutionUrlForVideoStream(deviceId: String, aaid: String, optOut: Boolean): String {
            val configuration = mInstance?.getVConfiguration()
            configuration?.feeds?.get("videoStream")?.let {
                return (it as String)
                    .replace("[UNIQUEID]", deviceId)
                    .replace("[AAID]", aaid)
                    .replace("[OPTOUT]", if (optOut) "true" else "false")
            }
            Logger.e("Can't load Substitution Url For VideoStream")
            return ""
        }

        
        // Builds a new Gson on every access, with Date handled as both input and output and
        // ItemProgress read by its own deserializer.
        val decoderGson: Gson
            get() {
                val builder = GsonBuilder()
                builder.registerTypeAdapter(
                    Date::class.java,
                    object : JsonDeserializer<Date> {
                        override fun deserialize(
                            json: JsonElement,
                            typeOfT: Type?,
                            context: JsonDeserializationContext?
                        ): Date? {
                            // Throws if the JSON value is an object or an array.
                            val asJsonPrimitive = json.asJsonPrimitive
                            if (asJsonPrimitive.isString) {
                                val dateValue = json.asString
                                try {
                                    // Picks the format from the text. A "T" means the T-separated
                                    // form read as UTC, a ":" means the space-separated form, and
                                    // anything else is date only. The last two are read in the
                                    // device's default time zone.
                                    return when {
                                        dateValue.contains("T") -> SimpleDateFormat(
                                            "yyyy-MM-dd'T'HH:mm:ss",
                                            Locale.getDefault()
                                        ).also { it.timeZone = TimeZone.getTimeZone("UTC") }.parse(dateValue)
                                        dateValue.contains(":") -> SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss",
                                            Locale.getDefault()
                                        ).parse(dateValue)
                                        else -> SimpleDateFormat(
                                            "yyyy-MM-dd",
                                            Locale.getDefault()
                                        ).parse(dateValue)
                                    }
                                } catch (e: ParseException) {
                                    // The original ParseException is not attached as the cause.
                                    throw IllegalStateException("Could not parse string $dateValue")
                                }
                            }
                            // Numeric values are epoch seconds
                            val calendar = Calendar.getInstance()
                            // Non-string primitives are taken as epoch seconds and multiplied to
                            // milliseconds; for example, 90 becomes 90000 ms.
                            calendar.timeInMillis = asJsonPrimitive.asLong * 1000
                            return calendar.time
                        }
                    })
                // Always writes the UTC T-separated form, which the first branch of the
                // deserializer reads back.
                builder.registerTypeAdapter(
                    Date::class.java,
                    JsonSerializer<Date> { src, typeOfSrc, context ->
                        val dateFormat =
                                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                                    .also { it.timeZone = TimeZone.getTimeZone("UTC") }
                        JsonPrimitive(dateFormat.format(src))
                    })
                builder.registerTypeAdapter(
                    ItemProgress::class.java,
                    ItemProgressDeserializer()
                )
                return builder.create()
            }

    }


    /**
     * Sets the value at construction, so getVConfiguration always has a configuration to return.
     */
    init{
        atomicConfiguration.set(configuration)
    }

    private fun getVConfiguration() : Configuration {
        return atomicConfiguration.get()
    }

    /**
     * Called by loadConfiguration to replace the configuration on an existing instance.
     */
    internal fun setVConfiguration(configuration: Configuration) {
        atomicConfiguration.set(configuration)
    }



}
