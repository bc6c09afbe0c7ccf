package app.device

/**
 * Base of every command queued on [CommandQueue] and run in order by the command processor.
 */
sealed class Command
