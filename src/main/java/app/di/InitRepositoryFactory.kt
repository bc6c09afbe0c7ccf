/*
 * Supplies RuleLookup as the ChannelRepositoryImpl its provider returns; a null from that provider
 * throws NullPointerException here.
 */
package app.di

import data.ChannelRepositoryImpl
import app.store.RuleLookup
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

internal class InitRepositoryFactory(
  public val module: RenleraModule,
  public val initRepositoryImplProvider: Provider<ChannelRepositoryImpl>
) : Factory<RuleLookup> {
  override fun `get`(): RuleLookup {
    val instance = initRepositoryImplProvider.get()
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
