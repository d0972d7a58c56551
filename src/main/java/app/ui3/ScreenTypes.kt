package app.ui3

import connector.ConnectorKind
import connector.ConnectorRegistry
import connector.WorkspaceProfile

/** The screens' one-argument callback (app.ui2.Callback). */
typealias Callback = app.ui2.Callback

/** A registration submit: given, family, birth date, age, sex, locality, check-in, then done. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias SuspendAction2<A, B> = O5.i_2

/** The workspace a sign-in screen falls back to: the first facility workspace. */
val ConnectorRegistry.defaultProfile: WorkspaceProfile
    get() = allConnectors.first { it.kind == ConnectorKind.FACILITY }

/** Every built-in workspace. */
val ConnectorRegistry.profiles: List<WorkspaceProfile> get() = allConnectors
