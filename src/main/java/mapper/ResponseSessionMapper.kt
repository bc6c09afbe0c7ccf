/*
 * Converts a JSON response session into the model: ids, creation time and token are copied as they
 * are, and the status name is matched without regard to case.
 */
package mapper

import app.listener.ResponseSession
import app.listener.Settings
import app.listener.SettingsParams
import app.renlera.sdk.repository.model.JsonResponseSession
import app.renlera.sdk.survey.model.ResponseSessionStatus

/**
 * An unknown status string maps to [ResponseSessionStatus.UNKNOWN].
 */
internal fun JsonResponseSession.toResponseSession(): ResponseSession = ResponseSession(
    ResponseSessionStatus.values().firstOrNull { it.name.equals(status, ignoreCase = true) }
        ?: ResponseSessionStatus.UNKNOWN,
    respondentId,
    responseId,
    createdAt,
    token,
    settings?.let {
        // Missing settings give null Settings. Missing params give null SettingsParams inside
        // otherwise filled Settings.
        Settings(
            it.iconUrl,
            it.title,
            it.subtitle,
            it.params?.let { params ->
                SettingsParams(params.responseBackgroundColor, params.responseTextColor, params.whitemark)
            }
        )
    }
)
