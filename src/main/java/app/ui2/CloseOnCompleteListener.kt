package app.ui2

/** Closes [closeable] when the task completes or fails. */
class CloseOnCompleteListener(
    private val closeable: J.j0_2,
) : B3.d_2<Any?>, B3.c_2 {
    /**
     * Both success and failure close the scanner, so the frame is closed however the task ends.
     */
    override fun c(it: B3.l_2<Any?>) = closeable.close()
    override fun m(e: Exception?) = closeable.close()
}
