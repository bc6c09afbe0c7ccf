package app.device

sealed class TargetCommand : Command() {

    /**
     * Evaluates the cached targeting rules locally.
     */
    object CheckRules : TargetCommand()

    /**
     * Asks the server for the results of the server-side targets.
     */
    object SyncTargets : TargetCommand()

    /**
     * Refetches the channel and its rules.
     */
    object RefreshChannel : TargetCommand()
}
