/*
 * One survey response session. Its status decides whether it starts, and tracking needs both
 * responseId and token.
 */
package app.listener

import app.renlera.sdk.survey.model.ResponseSessionStatus
import org.threeten.bp.LocalDateTime

internal data class ResponseSession(val status: ResponseSessionStatus, val respondentId: String?, val responseId: String?, val createdAt: LocalDateTime?, val token: String?, val settings: Settings?)
