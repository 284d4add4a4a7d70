/*
 * A ViewModelProvider.Factory that builds a ViewModel by running the initializer registered for
 * the exact requested class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

class InitializerFactory(private vararg val initializers: Initializer<*>) :
    ViewModelProvider.Factory {
    /**
     * For example, with initializers for A and B, create(B) runs only B's lambda, while create(C)
     * throws IllegalArgumentException naming C. A subclass of A does not match A.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: ViewModel? = null
        // every matching initializer is invoked; the last match wins
        initializers.forEach {
            if(it.clazz == modelClass) {
                viewModel = it.initializer(extras) as? ViewModel
            }
        }
        if(viewModel == null){
            throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
        }else{
            return viewModel as T
        }
    }
}
