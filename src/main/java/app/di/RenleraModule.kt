package app.di

import app.renlera.sdk.Renlera
import dagger.Module

/**
 * Carries the Renlera instance whose context the graph injects as Context.
 */
@Module
class RenleraModule(val renlera: Renlera) {
}
