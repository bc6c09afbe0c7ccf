/*
 * Holds pending commands in first-in, first-out order. Writers and the draining loop synchronize
 * on this instance.
 */
package app.device

import java.util.LinkedList
import java.util.Queue
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CommandQueue @Inject constructor() {

    val queue: Queue<Command> = LinkedList()

    fun enqueue(command: Command) {
        synchronized(this) {
            queue.add(command)
        }
    }
}
