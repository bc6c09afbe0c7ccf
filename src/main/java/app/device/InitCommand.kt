package app.device

import app.renlera.sdk.init.model.InitConfig

/**
 * Sealed, so a when over InitCommand has to cover every subclass.
 */
sealed class InitCommand : Command() {

    /**
     * Runs the SDK initialization with the given config.
     */
    class Initialize(val config: InitConfig) : InitCommand()
}
