// The invented name app.ui.ContentLayout stands for activity-compose's content layout params
// (DefaultActivityContentLayoutParams, private to the library: wrap content both ways).
package app.ui

import android.view.ViewGroup

object ContentLayout {
    @JvmField val DEFAULT_PARAMS = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
