// Short (shrinker) name of lifecycle's view-tree owner accessors and viewModelScope:
// e/i = ViewTreeLifecycleOwner get/set, f/j = ViewTreeViewModelStoreOwner get/set, h = viewModelScope.
package androidx.lifecycle

import android.view.View
import kotlinx.coroutines.CoroutineScope

object U_2 {
    @JvmStatic fun e(view: View): LifecycleOwner? = view.findViewTreeLifecycleOwner()
    @JvmStatic fun i(view: View, owner: LifecycleOwner?) = view.setViewTreeLifecycleOwner(owner)
    @JvmStatic fun f(view: View): ViewModelStoreOwner? = view.findViewTreeViewModelStoreOwner()
    @JvmStatic fun j(view: View, owner: ViewModelStoreOwner?) = view.setViewTreeViewModelStoreOwner(owner)
    @JvmStatic fun h(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
