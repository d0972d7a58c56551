// The invented name app.view.ComposeContainer stands for compose-ui's ComposeView; setContent
// takes the composable lambda instance (L0.b_2 / app.compose.ComposableLambda) as it is.
package app.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

typealias ComposeContainer = ComposeView

@Suppress("UNCHECKED_CAST")
fun ComposeView.setContent(content: L0.b_2) = setContent(content as Any as @Composable () -> Unit)
