package app.ui2

/** A content object drawn by its composable invoke() (SummaryComposable); compiled-form callers hand
 *  it to L0.g_2, which runs that invoke through L0.ContentInvoker. */
interface ComposeFunction2 {
    @androidx.compose.runtime.Composable
    operator fun invoke()
}
