/*
 * Stand-in for AndroidX Activity (served only as an AAR, see README): the base activity with
 * the members this app calls. Its coroutine scope ends when the activity is destroyed.
 */
package androidx.activity

import android.app.Activity
import android.app.Application
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Unlike AndroidX, this has no Lifecycle object, saved state or back-press dispatcher;
 * lifecycleScope is just this MainScope.
 */
open class ComponentActivity : Activity(), LifecycleOwner {
    override val scope = MainScope()

    // Nothing in the app launches a registered contract, so the callback is never called.
    fun registerForActivityResult(
        contract: ActivityResultContracts.StartActivityForResult,
        callback: (ActivityResult) -> Unit
    ) {}

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}

/** The activity's view model, made with the application as AndroidViewModel wants it. */
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> =
    lazy { VM::class.java.getConstructor(Application::class.java).newInstance(application) }
