/*
 * Collects class-to-lambda initializers and turns them into an InitializerFactory.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.ViewModelFactoryDsl
import kotlin.reflect.KClass

@ViewModelFactoryDsl
class InitializerBuilder {

    private val initializers = mutableListOf<Initializer<*>>()

    fun <T : ViewModel> addInitializer(
        clazz : KClass<T>,
        initializer: (CreationExtras) -> T
    ) {
        // Duplicates for one class are all kept, and the factory uses whichever was added last.
        initializers.add(Initializer(clazz.java, initializer))
    }

    fun build(): ViewModelProvider.Factory {
        // The array is a copy, so addInitializer calls made after build leave that factory
        // unchanged.
        return InitializerFactory(*initializers.toTypedArray())
    }
}
