/*
 * Request body that wraps a visitor's properties under "properties".
 */
package app.renlera.sdk.repository.datasource

import com.squareup.moshi.JsonClass

/**
 * Moshi writes a HashMap only through an adapter such as JsonPropertiesAdapter.
 */
@JsonClass(generateAdapter = true)
data class JsonVisitorPropertyRequest(val properties: HashMap<String, Any>)
