package app.survey.actions

import app.factory.LiveSurveyDependencies
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds a SurveyController over new live survey dependencies.
 */
internal class SurveyActionsFactory(
  val dependenciesProvider: Provider<LiveSurveyDependencies>
) : Factory<SurveyController> {
  /**
   * Each call builds a new SurveyController; nothing is cached here.
   */
  override fun `get`(): SurveyController = SurveyController(dependenciesProvider.get())
}
