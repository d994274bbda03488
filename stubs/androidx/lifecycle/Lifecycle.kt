/*
 * Stand-in for AndroidX Lifecycle (served only as an AAR, see README): a lifecycle owner's
 * coroutine scope, a live value that tells its observers each new value, and view models.
 */
package androidx.lifecycle

import android.app.Application
import kotlinx.coroutines.CoroutineScope

interface LifecycleOwner {
    val scope: CoroutineScope
}

val LifecycleOwner.lifecycleScope: CoroutineScope get() = scope

fun interface Observer<T> {
    fun onChanged(value: T)
}

class MutableLiveData<T>(initial: T? = null) {
    private val observers = mutableListOf<Observer<in T?>>()

    var value: T? = initial
        set(value) {
            field = value
            observers.forEach { it.onChanged(value) }
        }

    /**
     * Unlike AndroidX, the owner is ignored: the observer is never paused or removed, nor given
     * the current value.
     */
    fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        observers += observer
    }
}

open class ViewModel

open class AndroidViewModel(private val application: Application) : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    fun <T : Application> getApplication(): T = application as T
}
