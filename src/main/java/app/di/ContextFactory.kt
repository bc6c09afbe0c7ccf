package app.di

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions

public class ContextFactory(
  public val module: RenleraModule
) : Factory<Context> {
  override fun `get`(): Context {
    // Throws NullPointerException if the Renlera context has not been set yet.
    val instance = module.renlera.context!!
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
