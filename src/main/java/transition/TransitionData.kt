package transition

/**
 * Holds the animations of a transition.
 */
@PublishedApi
internal data class TransitionData(
    val fade: RecordingStatus? = null,
    val slide: Any? = null,
    val changeSize: ChangeSize? = null,
    val scale: Any? = null,
    val hold: Boolean = false,
    val effectsMap: Map<*, *> = emptyMap<Any?, Any?>()
)
