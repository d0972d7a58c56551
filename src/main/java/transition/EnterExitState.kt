package transition

// The copies in this folder name compose-animation's public EnterExitState by its simple name.
typealias EnterExitState = androidx.compose.animation.EnterExitState

/**
 * The copies read a transition's target state through its state holder (`targetState.value`);
 * Transition's public getter already hands the value.
 */
@PublishedApi
internal val EnterExitState.value: EnterExitState get() = this
