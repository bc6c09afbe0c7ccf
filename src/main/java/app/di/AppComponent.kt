package app.di

import di.EventBus
import dagger.Component
import javax.inject.Singleton
import overlay.SurveyOverlayView

@Singleton
@Component(
    modules = [
        RenleraModule::class,
        NetworkModule::class,
        EventBus::class,
        CoreModule::class
    ]
)
/**
 * Dagger component built from RenleraModule, NetworkModule, EventBus and CoreModule, with Singleton
 * scope.
 */
internal interface AppComponent {
    fun injectMembers(overlayView: SurveyOverlayView)

    object ComponentHolder {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var component: AppComponent
    }
}
