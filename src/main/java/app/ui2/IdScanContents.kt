// IdScanLambda's button contents (it names them as ComposeLambdaCache's, a holder of composable-lambda
// singletons whose fields are other ones): the submit's search mark and the sandbox's sample IDs, by
// the name on each card (SampleDataProvider's branches 0 to 3).
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object IdScanContents {
    @JvmField val submitIdContent: @Composable RowScope.() -> Unit = { Icon(x3.T_2.a(), "OK") }
    @JvmField val mzSampleFirstContent: @Composable RowScope.() -> Unit = { Text("Ana Exemplo", maxLines = 1) }
    @JvmField val mzSampleSecondContent: @Composable RowScope.() -> Unit = { Text("Jorge Modelo", maxLines = 1) }
    @JvmField val sampleFirstContent: @Composable RowScope.() -> Unit = { Text("Zanele", maxLines = 1) }
    @JvmField val sampleSecondContent: @Composable RowScope.() -> Unit = { Text("Lindiwe", maxLines = 1) }
}
