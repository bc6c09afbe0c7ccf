/*
 * Sends each log string to the Renlera instance from a coroutine launched on the given scope, by
 * default a new Main-dispatcher scope.
 */
package logging.renlera

import app.renlera.sdk.Renlera
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

internal class RenleraLogger @Inject constructor(
    private val renlera: Renlera
) {
    fun log(logText: String, scope: CoroutineScope = CoroutineScope(Dispatchers.Main)) {
        scope.launch { renlera.onLog(logText) }
    }
}
