package animation

// Invented package names for compose-animation classes, used by the copies under transition/.

/** The size animation of transition.ChangeSize: compose-animation's FiniteAnimationSpec over IntSize. */
typealias AnimationSpec = androidx.compose.animation.core.FiniteAnimationSpec<androidx.compose.ui.unit.IntSize>

/** The enter/exit child transition that transition/ reads (currentState, targetState, isRunning). */
typealias StateTransition = androidx.compose.animation.core.Transition<androidx.compose.animation.EnterExitState>
