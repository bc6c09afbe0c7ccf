package app.renlera.sdk.repository.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Visitor and event property maps are HashMaps, which Moshi only reads and writes as plain maps.
 */
class JsonPropertiesAdapter {
    @ToJson
    fun toJson(properties: HashMap<String, Any>): Map<String, Any> = properties

    /**
     * Moshi's decoded Map need not be a HashMap, so its entries are copied into one.
     */
    @FromJson
    fun fromJson(properties: @JvmSuppressWildcards Map<String, Any>): HashMap<String, Any> = HashMap(properties)
}
