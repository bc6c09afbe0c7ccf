/*
 * Builds the Moshi instance with the SDK's date, zoned-date and properties adapters, plus Kotlin
 * reflection support.
 */
package app.di

import app.renlera.sdk.repository.adapter.JsonDateAdapter
import app.renlera.sdk.repository.adapter.JsonPropertiesAdapter
import app.renlera.sdk.repository.adapter.JsonZonedDateAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.internal.Factory
import dagger.internal.Preconditions

public class MoshiFactory(
    val `module`: NetworkModule
) : Factory<Moshi> {
    override fun `get`(): Moshi {
        // Moshi tries adapters in the order they are added, so the three custom adapters win for
        // their types and the reflective Kotlin factory is only the fallback for other classes.
        val instance: Moshi = Moshi.Builder()
            .add(JsonDateAdapter())
            .add(JsonPropertiesAdapter())
            .add(JsonZonedDateAdapter())
            .add(KotlinJsonAdapterFactory())
            .build()
        return Preconditions.checkNotNullFromProvides<Moshi>(instance)
    }
}
