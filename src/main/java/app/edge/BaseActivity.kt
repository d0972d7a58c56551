// The shrinker's name for androidx.activity.ComponentActivity as MainActivity's base class, with
// the short members that ActivityProviderLambda reads: g0 = the lazy default view-model factory,
// d() = the ViewModelStore, c() = the default creation extras.
package app.edge

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

open class BaseActivity : ComponentActivity() {
    val g0: Lazy<ViewModelProvider.Factory> = lazy { defaultViewModelProviderFactory }

    fun d(): ViewModelStore = viewModelStore

    fun c(): CreationExtras = defaultViewModelCreationExtras
}
