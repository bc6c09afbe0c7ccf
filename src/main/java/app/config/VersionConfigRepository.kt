package app.config

import app.renlera.sdk.init.model.VersionConfig

interface VersionConfigRepository {
    /**
     * Null when the config could not be fetched.
     */
    fun fetchVersionConfig(): VersionConfig?

    fun updateBaseUrl()
}
