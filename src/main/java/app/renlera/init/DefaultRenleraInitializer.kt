/*
 * Wires the SDK at startup and styles the rows of two answer lists. An initializer sets up time
 * and emoji support, builds one dependency component, publishes it in a static holder and attaches
 * controllers to the passed object. Two adapters bind lists of emoji answers: rows that are
 * answered, or all rows when highlighting is on, get restyled and stop sending clicks.
 */
package app.renlera.init

import android.content.Context

import app.renlera.sdk.Renlera

import com.jakewharton.threetenabp.AndroidThreeTen
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.twitter.TwitterEmojiProvider

import app.survey.actions.StartSurveyHandler

import app.sdk2.CacheCommandHandler

import injector.CommandViewModelInjector

import targeting.check.CommandInteractorHolder

import app.di.AppComponent
import app.di.CoreModule
import app.di.NetworkModule
import app.di.RenleraAppComponent
import app.di.RenleraModule
import di.EventBus

import app.factory.SendSurveyIdsInteractor

import identity.IdentityController
import identity.IdentityUseCase

import t0.TrackingEventLauncher

/**
 * Default initializer that builds and wires up the Dagger component.
 */
class DefaultRenleraInitializer : RenleraInitializer {
    /**
     * Builds every controller from one newly built component, so each call replaces the component
     * in the holder and all controllers on the passed object.
     */
    override fun initialize(appContext: Context, renlera: Renlera) {
        AndroidThreeTen.init(appContext)
        // The emoji provider is installed before any EmojiTextView, such as those in the widget
        // adapters, is asked to render emoji.
        EmojiManager.install(TwitterEmojiProvider())

        // The event bus and modules are created fresh here rather than shared, so nothing from an
        // earlier initialization carries over.
        val appComponent: RenleraAppComponent =
            RenleraAppComponent(RenleraModule(renlera), NetworkModule(), EventBus(), CoreModule())

        // Stores the component in a static holder so code that is not handed it can still reach
        // the same graph.
        AppComponent.ComponentHolder.component = appComponent

        // The init, start, identity and tracking controllers each take config through the
        // component's provider with get().
        renlera.initController = CommandViewModelInjector(
            CacheCommandHandler(appComponent.appConfig.get(), appComponent.userStore.get())
        )
        renlera.startController = StartSurveyHandler(
            SendSurveyIdsInteractor(
                appComponent.appConfig.get()
            )
        )
        renlera.identityController = IdentityController(IdentityUseCase(appComponent.appConfig.get()))
        renlera.trackingEventController = TrackingEventLauncher(
            CommandInteractorHolder(appComponent.appConfig.get()), appComponent.preferences.get()
        )
        // The screen manager from the component becomes the lifecycle callback.
        renlera.lifecycleCallback = appComponent.screenManager.get()
    }
}
