// Short (shrinker) names for foundation's lazy list scopes.
package l0

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope

typealias c_2 = LazyItemScope
typealias f_2 = LazyListScope
