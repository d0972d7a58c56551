/*
 * Picks and draws the single screen that fills the padded content area by testing the app state in
 * a fixed order: active workspace, pending sign-in, workspace hub, no-session screens, scanner,
 * then a box holding a lookup's patient, patient details, the doctor dashboard or the active tab's
 * screen. The constructor values (activity, session, strings, state holders and a few callbacks)
 * are read on every run of renderContent. Each callback a screen receives is built in a `run`
 * block that reuses the value read back through the composer unless one of its inputs reports a
 * change. invoke casts its untyped arguments and forwards them to renderContent.
 */
package app.actions

import A0.G1_2
import C.Q
import D0.T0_2
import D0.d0_2
import ai.tellenex.app.MainActivity
import domain.Preference
import domain.Session
import i18n.Strings
import k0.c0_2
import connector.ConnectorKind as EnvironmentKind
import pages.PatientDetailsScreen
import pages.PatientScreen
import pages.ScannerScreen
import pages.SettingsScreen
import pages.SignInScreen
import pages.TasksScreen
import scanner.CodeScanner
import screens.DoctorDashboard
import screens.HomeScreen
import screens.InboxScreen
import screens.LookupResultScreen
import screens.ProfileScreen
import screens.ScanContent
import update.UpdateInfo
import app.clinic.AppTab as Tab
import D0.*

class MainContent(
    val fullScreen: Boolean,
    val activity: MainActivity,
    val session: Session?,
    val strings: Strings,
    val state: d0_2,
    val fallbackAction: O5.a_2,
    val updateState: d0_2,
    val callbacks: O5.c_2,
    val primaryAction: O5.a_2,
    val codeScanner: CodeScanner,
    val sessionState: d0_2,
    val dialogState: d0_2
) : O5.f_2 {
    // Gets its result by falling through a chain of checks on the app state, where each matching
    // branch draws one screen and returns, so earlier checks always win over later ones. For
    // example, with an active workspace the scan content shows even if `session` is null or a
    // lookup is pending. Every branch opens with an `impl.U` call carrying its own integer and
    // reaches a matching `impl.s()` before it returns or ends. A new branch should keep that
    // pairing on every exit, including early returns and the throwing `else` of the tab switch.
    fun renderContent(innerPadding: c0_2, composer: D0.m_2, changed: Int) {
        // `dirty` starts as the caller's `changed` bits and may gain one bit for `innerPadding`;
        // only the skip test just below reads it.
        var dirty = changed
        // When neither bit of mask 6 is set, the caller has given no verdict on `innerPadding`, so
        // this method asks `f(innerPadding)` itself. It ORs in 4 when that returns true and 2 when
        // it returns false. Example: changed = 0 gives dirty = 4 or 2. Both values fail the 0x13
        // test below, so the body runs.
        if ((changed and 6) == 0) {
            // The cast to `D0.q_2` throws ClassCastException if the composer passed in is of
            // another type; the same cast is repeated for the skip path and for `impl`.
            dirty = changed or (if ((composer as D0.q_2).f(innerPadding)) 4 else 2)
        }
        // Nothing changed: skip the whole group when the composer allows it
        if ((dirty and 0x13) == 18) {
            // Worked values for the 0x13 test: changed = 18 (0x12) already has bit 2 set, so dirty
            // stays 18, and 18 and 0x13 = 18, so the skip path is tried. Changed = 19 gives 19 and
            // 0x13 = 19, so the body always runs. The early return happens only when
            // `skipping.B()` also returns true, after `skipping.P()` is called.
            val skipping = composer as D0.q_2
            if (skipping.B()) {
                skipping.P()
                return
            }
        }
        // `impl` is the one composer reference used by every branch, by every cached callback
        // block and by every screen call below.
        val impl = composer as D0.q_2
        // This is the first and highest-priority check. Nothing later, including the session and
        // lookup checks, is reached while it is true.
        val showEnvironment = MainStates.readAppState(state).hasActiveWorkspace()
        // `empty` is compared by identity (`===`) in every cached-callback block to decide whether
        // the value just read back has ever been filled in.
        val empty = D0.l_2.a
        if (showEnvironment) {
            impl.U(-105768211)
            // `isDemo` and `environmentName` come from separate reads of the same app state's
            // `config`; `kind` is compared against `EnvironmentKind.DEMO`, the local alias of the
            // imported connector kind.
            val isDemo = MainStates.readAppState(state).config.kind == EnvironmentKind.DEMO
            val environmentName = MainStates.readAppState(state).config.value
            // ScanContent gets, by position, the full-screen flag, the demo flag, the config
            // value, two `O5.c_2` callbacks and one `O5.a_2` callback, then `impl` and 0;
            // reordering the `run` blocks would hand callbacks to the wrong parameters.
            ScanContent(
                fullScreen,
                isDemo,
                environmentName,
                run {
                    // Pattern used by nearly every callback in this method: look up `viewModel`,
                    // open a group with a unique integer, call `impl.h(viewModel)`, and read a
                    // value with `impl.K()`. A new value is built and passed to `impl.e0` only
                    // when that check returned true or the read value is `empty`; otherwise
                    // whatever `impl.K()` returned is passed on unchanged. The trailing cast fixes
                    // the type the screen parameter receives and throws if the value read back is
                    // of another type.
                    val viewModel = MainActivity.authViewModelOf(activity)
                    impl.U(-1250329211)
                    val invalid = impl.h(viewModel)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        // The integer passed to `L1.o_2` differs at each call site in this method;
                        // across all branches it takes every value from 3 through 29 exactly once,
                        // so the number alone separates callbacks built from the same `viewModel`.
                        cached = L1.o_2(viewModel, 3)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.c_2
                },
                run {
                    val viewModel = MainActivity.authViewModelOf(activity)
                    impl.U(-1250326998)
                    val invalid = impl.h(viewModel)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = L1.o_2(viewModel, 7)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.c_2
                },
                run {
                    val viewModel = MainActivity.authViewModelOf(activity)
                    impl.U(-1250324927)
                    val invalid = impl.h(viewModel)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        // `U0.g_2` follows the same scheme as `L1.o_2`: across this method it
                        // receives every integer from 2 through 29 exactly once. The values do not
                        // follow file order (28 and 29 appear in the first two branches), so a new
                        // call site needs a number checked against all existing ones.
                        cached = U0.g_2(viewModel, 28)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.a_2
                },
                impl,
                0
            )
            // The group opened for this branch is closed before the early return; the return keeps
            // the pending sign-in, hub, session and scanner checks from running.
            impl.s()
            return
        }
        // A pending web sign-in is shown only when no workspace is active, since that branch returned
        // above.
        if (MainStates.readAppState(state).pendingNetclinicEkaAuth != null) {
            impl.U(-105244311)
            // The `!!` relies on this second read returning the same non-null sign-in start that
            // the check above just saw.
            val lookup = MainStates.readAppState(state).pendingNetclinicEkaAuth!!
            // LookupResultScreen receives, by position, the non-null pending value, the
            // full-screen flag, two `O5.c_2` callbacks and one `O5.a_2` callback built from the
            // same `viewModel`, then `impl` and 0.
            LookupResultScreen(
                lookup,
                fullScreen,
                run {
                    val viewModel = MainActivity.authViewModelOf(activity)
                    impl.U(-1250314862)
                    val invalid = impl.h(viewModel)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        // 28 and 29 here, and 28 in the scan branch above, are distinct only
                        // within each factory: `L1.o_2` and `U0.g_2` both receive 28 and 29, as
                        // separate calls to separate factories.
                        cached = L1.o_2(viewModel, 28)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.c_2
                },
                run {
                    val viewModel = MainActivity.authViewModelOf(activity)
                    impl.U(-1250312404)
                    val invalid = impl.h(viewModel)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = L1.o_2(viewModel, 29)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.c_2
                },
                run {
                    val viewModel = MainActivity.authViewModelOf(activity)
                    impl.U(-1250310259)
                    val invalid = impl.h(viewModel)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = U0.g_2(viewModel, 29)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.a_2
                },
                impl,
                0
            )
            impl.s()
            return
        }
        // The hub check runs only after both the workspace and pending sign-in checks have failed,
        // and before the session check. A showing hub therefore replaces the sign-in and patient
        // screens whether or not `session` is null.
        val showHub = MainStates.readAppState(state).isShowWorkspaceHub()
        // `baseModifier` is the starting value for each of the three boxes in this method; each
        // wraps it the same way with `innerPadding`.
        val baseModifier = P0.m_2.a
        if (showHub) {
            impl.U(-104795369)
            // Box filling the padded area with a centered progress indicator
            val boxModifier = androidx.compose.foundation.layout.c_2.c(
                androidx.compose.foundation.layout.b_2.e(baseModifier, innerPadding)
            )
            // The hub box uses `P0.b_2.M` as the alignment argument, while the no-session patient
            // box and the main box both pass `topAlignment`; the second argument is `false` in all
            // three.
            val measurePolicy = k0.n_2.e(P0.b_2.M, false)
            // `keyHash` is taken from the composer before the node is set up, and it is compared
            // below against what `impl.K()` returns.
            val keyHash = D0.d_2.C(impl)
            val localMap = impl.x()
            val materialized = P0.a_2.c(impl, boxModifier)
            val nodeFactory = n1.j_2.a()
            // After `impl.Y()`, exactly one of two calls follows: `impl.l(nodeFactory)` when
            // `impl.A()` is true and `impl.h0()` otherwise. All three boxes in this method repeat
            // this branch word for word.
            impl.Y()
            if (impl.A()) {
                impl.l(nodeFactory)
            } else {
                impl.h0()
            }
            // The writes go in a fixed sequence: measure policy, then `localMap`, then the
            // conditional `keyHash` step, then the materialized modifier. The other two boxes copy
            // the same sequence, so a change here should be made in all three.
            D0.d_2.Q(impl, n1.j_2.c(), measurePolicy)
            D0.d_2.Q(impl, n1.j_2.e(), localMap)
            val setKeyHash = n1.j_2.b()
            // `Q.u` runs when `impl.A()` is true or when the value read back differs from
            // `keyHash`; otherwise the key step is skipped for this run.
            if (impl.A() || impl.K() != keyHash) {
                Q.u(keyHash, impl, keyHash, setKeyHash)
            }
            D0.d_2.Q(impl, n1.j_2.d(), materialized)
            // This call is the box's only child. Apart from `impl`, every argument is a fixed
            // literal (null, zeros and 31), so nothing from the app state reaches it.
            G1_2.a(null, 0L, 0.0f, 0L, 0, impl, 0, 31)
            // The box is closed with `impl.r()` and then this branch's group with `impl.s()`, in
            // that order, before returning; the no-session patient box and the main box end the
            // same way.
            impl.r()
            impl.s()
            return
        }
        // `topAlignment` is shared by the two remaining boxes: the no-session patient box and the
        // main box.
        val topAlignment = P0.b_2.c
        // `updates` reads the update holder through the `T0_2` type. Its `value` is cast to
        // `UpdateInfo` at each use, so a null or differently typed value makes that cast throw.
        val updates: T0_2 = updateState
        // Without a session, only a lookup's patient or the sign-in screen can show. This check
        // sits above the scanner check, so the scanner never appears while `session` is null.
        if (session == null) {
            // This group wraps both no-session outcomes. Each inner branch opens and closes its
            // own group, and this outer group is closed once after the `if`/`else`, before the
            // return.
            impl.U(-104296114)
            // The same `pendingLookup` field decides the main box's first case below. Here it
            // decides between a patient view and the sign-in screen for a visitor with no session.
            val patient = MainStates.readAppState(state).pendingLookup
            if (patient != null) {
                impl.U(-104251226)
                val boxModifier = androidx.compose.foundation.layout.c_2.c(
                    androidx.compose.foundation.layout.b_2.e(baseModifier, innerPadding)
                )
                val measurePolicy = k0.n_2.e(topAlignment, false)
                val keyHash = D0.d_2.C(impl)
                val localMap = impl.x()
                val materialized = P0.a_2.c(impl, boxModifier)
                val nodeFactory = n1.j_2.a()
                impl.Y()
                if (impl.A()) {
                    impl.l(nodeFactory)
                } else {
                    impl.h0()
                }
                D0.d_2.Q(impl, n1.j_2.c(), measurePolicy)
                D0.d_2.Q(impl, n1.j_2.e(), localMap)
                val setKeyHash = n1.j_2.b()
                if (impl.A() || impl.K() != keyHash) {
                    Q.u(keyHash, impl, keyHash, setKeyHash)
                }
                D0.d_2.Q(impl, n1.j_2.d(), materialized)
                // In the no-session case PatientScreen gets `isCheckingSession()` as its third
                // argument, where the main-box case passes `isRefreshing()`. It also gets four
                // callbacks here instead of three plus a null, and the trailing integers 1772552
                // and 0.
                PatientScreen(
                    patient,
                    fullScreen,
                    MainStates.readAppState(state).isCheckingSession(),
                    false,
                    run {
                        // `z_2` is built from `viewModel` alone and rebuilt only when
                        // `impl.h(viewModel)` reports a change or the slot is still `empty`.
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1069221591)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = z_2(viewModel)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        // This block has no input to check, so the `o_2(0)` value is built only
                        // when the read value is `empty`; after that, whatever `impl.K()` returns
                        // is reused on every run.
                        impl.U(-1069218798)
                        var cached = impl.K()
                        if (cached === empty) {
                            cached = o_2(0)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        // Same shape and same `o_2(0)` call as the previous block, but under its
                        // own group integer. Each parameter therefore gets its own separately
                        // built value rather than one shared instance.
                        impl.U(-1069216718)
                        var cached = impl.K()
                        if (cached === empty) {
                            cached = o_2(0)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        // `s(activity, state, 0)` depends on two inputs, so both are checked;
                        // Kotlin's `or` evaluates both calls every time, unlike `||`, which would
                        // skip the second when the first returns true.
                        impl.U(-1069214033)
                        val invalid = impl.h(activity) or impl.f(state)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = s(activity, state, 0)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    impl,
                    1772552,
                    0
                )
                // The no-session patient box is closed first with `impl.r()`, then its inner group
                // with `impl.s()`; the outer no-session group is closed after the `else`.
                impl.r()
                impl.s()
            } else {
                // With no session and no pending lookup, the sign-in screen gets the raw app
                // state and `strings`, along with the callbacks built below.
                impl.U(-102790909)
                // SignInScreen takes its arguments by position: thirteen cached callbacks, then
                // the update info and `fallbackAction`, then one more callback, `impl` and 0.
                // Inserting or removing a `run` block shifts every later argument.
                SignInScreen(
                    MainStates.readAppState(state),
                    strings,
                    run {
                        // `A_2` is the only factory in this method used solely for the sign-in
                        // screen; like the others, it is rebuilt only when `viewModel` reports a
                        // change or the slot is `empty`.
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1250237724)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = A_2(viewModel)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1250235481)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = L1.o_2(viewModel, 4)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1250233052)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = L1.o_2(viewModel, 5)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    run {
                        // Callbacks built by `p_2` take only `activity`, so these blocks skip the
                        // `viewModel` lookup and check `impl.h(activity)` alone; the integer
                        // varies per call site across the method.
                        impl.U(-1250230663)
                        val invalid = impl.h(activity)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = p_2(activity, 6)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        impl.U(-1250227668)
                        val invalid = impl.h(activity) or impl.f(state)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            // The three `s(activity, state, n)` call sites use 0, 1 and 2. This
                            // one and the next both belong to the sign-in screen.
                            cached = s(activity, state, 1)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1250224119)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = L1.o_2(viewModel, 6)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    run {
                        impl.U(-1250221096)
                        // The inputs are checked in the reverse order of the previous `s` block.
                        // Because `or` evaluates both sides, the rebuild decision is the same in
                        // either order.
                        val invalid = impl.f(state) or impl.h(activity)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = s(activity, state, 2)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1250200350)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            // `w_2` receives 0, 1 and 2 in this screen and 3, 4 and 5 on the
                            // doctor dashboard, and each result is cast to `O5.e_2`.
                            cached = w_2(viewModel, 0)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.e_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1250197977)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = w_2(viewModel, 1)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.e_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1250195416)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = w_2(viewModel, 2)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.e_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1250192824)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = U0.g_2(viewModel, 2)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1250190370)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = U0.g_2(viewModel, 3)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    updates.value as UpdateInfo,
                    fallbackAction,
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1250184315)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = U0.g_2(viewModel, 4)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    impl,
                    0
                )
                // Closes the sign-in screen's own group; the outer no-session group is closed
                // right after.
                impl.s()
            }
            impl.s()
            return
        }
        // The scanner is reachable only with a non-null `session`, because the no-session branch
        // above always returns.
        if (MainStates.readAppState(state).isShowScanner()) {
            impl.U(-100860198)
            // ScannerScreen receives the app state and seven callbacks. Six are built from
            // `viewModel` and one, `p_2(activity, 7)`, from `activity`; they are then followed by
            // `impl` and 0.
            ScannerScreen(
                MainStates.readAppState(state),
                run {
                    val viewModel = MainActivity.authViewModelOf(activity)
                    impl.U(-1250175738)
                    val invalid = impl.h(viewModel)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = U0.g_2(viewModel, 5)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.a_2
                },
                run {
                    val viewModel = MainActivity.authViewModelOf(activity)
                    impl.U(-1250173501)
                    val invalid = impl.h(viewModel)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = L1.o_2(viewModel, 8)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.c_2
                },
                run {
                    val viewModel = MainActivity.authViewModelOf(activity)
                    impl.U(-1250171317)
                    val invalid = impl.h(viewModel)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = L1.o_2(viewModel, 9)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.c_2
                },
                run {
                    val viewModel = MainActivity.authViewModelOf(activity)
                    impl.U(-1250168892)
                    val invalid = impl.h(viewModel)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = L1.o_2(viewModel, 10)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.c_2
                },
                run {
                    impl.U(-1250166664)
                    val invalid = impl.h(activity)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = p_2(activity, 7)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.a_2
                },
                run {
                    val viewModel = MainActivity.authViewModelOf(activity)
                    impl.U(-1250163929)
                    val invalid = impl.h(viewModel)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = L1.o_2(viewModel, 11)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.c_2
                },
                run {
                    val viewModel = MainActivity.authViewModelOf(activity)
                    impl.U(-1250161892)
                    val invalid = impl.h(viewModel)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = U0.g_2(viewModel, 6)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.a_2
                },
                impl,
                0
            )
            // Closes the scanner group before returning, so the main box below is set up only when
            // no earlier check matched.
            impl.s()
            return
        }
        // The main box is the default outcome. Its group stays open across the patient, details,
        // doctor and tab cases and is closed only at the end of the method, after `impl.r()`.
        impl.U(-99825263)
        val boxModifier = androidx.compose.foundation.layout.c_2.c(
            androidx.compose.foundation.layout.b_2.e(baseModifier, innerPadding)
        )
        val measurePolicy = k0.n_2.e(topAlignment, false)
        val keyHash = D0.d_2.C(impl)
        val localMap = impl.x()
        val materialized = P0.a_2.c(impl, boxModifier)
        val nodeFactory = n1.j_2.a()
        impl.Y()
        if (impl.A()) {
            impl.l(nodeFactory)
        } else {
            impl.h0()
        }
        D0.d_2.Q(impl, n1.j_2.c(), measurePolicy)
        D0.d_2.Q(impl, n1.j_2.e(), localMap)
        val setKeyHash = n1.j_2.b()
        if (impl.A() || impl.K() != keyHash) {
            Q.u(keyHash, impl, keyHash, setKeyHash)
        }
        D0.d_2.Q(impl, n1.j_2.d(), materialized)
        // Inside the main box a lookup's patient takes precedence over patient details, and
        // details take precedence over the tab screens.
        val patient = MainStates.readAppState(state).pendingLookup
        // `details` is read even when `patient` is non-null and will not be used. Both reads
        // happen before branching, so the precedence comes from the `if` order alone.
        val details = MainStates.readAppState(state).patientDetails()
        // The local copy shadows the property. Later uses in this box, including the `t_2` input
        // check and the Settings screen, read this local.
        val fullScreen = this.fullScreen
        if (patient != null) {
            impl.U(1217920346)
            // In the signed-in case PatientScreen receives `isRefreshing()`, three callbacks and
            // `null` in the slot that the no-session call filled with a fourth callback, followed
            // by the trailing integers 8 and 136.
            PatientScreen(
                patient,
                fullScreen,
                MainStates.readAppState(state).isRefreshing(),
                false,
                run {
                    val viewModel = MainActivity.authViewModelOf(activity)
                    impl.U(-1069082871)
                    val invalid = impl.h(viewModel)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = U0.g_2(viewModel, 7)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.a_2
                },
                run {
                    // Both `p_2` calls in this screen (8 and 9) depend only on `activity`. A new
                    // `viewModel` alone therefore does not rebuild them.
                    impl.U(-1069080022)
                    val invalid = impl.h(activity)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = p_2(activity, 8)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.a_2
                },
                run {
                    impl.U(-1069076151)
                    val invalid = impl.h(activity)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = p_2(activity, 9)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.a_2
                },
                null,
                impl,
                8,
                136
            )
            impl.s()
        } else if (details != null) {
            impl.U(1218623209)
            // The third argument is true only when the app state's `patients()` list is non-empty,
            // and is evaluated anew on each run.
            PatientDetailsScreen(
                details,
                fullScreen,
                MainStates.readAppState(state).patients().isNotEmpty(),
                run {
                    impl.U(-1069061085)
                    // `t_2` captures three inputs, and each is checked. The Boolean `fullScreen`
                    // goes through `impl.g`, while the object inputs go through `impl.h`; the
                    // local `fullScreen`, not the property, is what gets checked.
                    val invalid = impl.g(fullScreen) or impl.h(details) or impl.h(activity)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = t_2(fullScreen, details, activity)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.a_2
                },
                run {
                    impl.U(-1069026519)
                    val invalid = impl.h(details) or impl.h(activity)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        // `W5.j_2` is built from `details`, the integer 2 and `activity`, and both
                        // object inputs are checked, so a different `details` value yields a new
                        // callback.
                        cached = W5.j_2(details, 2, activity)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.a_2
                },
                run {
                    impl.U(-1069009656)
                    val invalid = impl.h(activity)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = p_2(activity, 11)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.a_2
                },
                run {
                    impl.U(-1068998908)
                    val invalid = impl.h(activity)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = p_2(activity, 13)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.a_2
                },
                run {
                    impl.U(-1068988278)
                    val invalid = impl.h(activity)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = p_2(activity, 14)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.a_2
                },
                run {
                    val viewModel = MainActivity.authViewModelOf(activity)
                    impl.U(-1068977745)
                    val invalid = impl.h(viewModel)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = U0.g_2(viewModel, 27)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.a_2
                },
                run {
                    val viewModel = MainActivity.authViewModelOf(activity)
                    impl.U(-1068974924)
                    val invalid = impl.h(viewModel)
                    var cached = impl.K()
                    if (invalid || cached === empty) {
                        cached = U0.g_2(viewModel, 8)
                        impl.e0(cached)
                    }
                    impl.s()
                    cached as O5.a_2
                },
                impl,
                8
            )
            impl.s()
        } else {
            // `tab` is used only for the doctor test; the `else` branch reads `activeTab` again.
            val tab = MainStates.readAppState(state).activeTab
            // The dashboard needs both conditions. A DOCTOR tab with a null `doctorProfile` falls
            // through to the ordinal switch below and gets whatever screen its ordinal maps to, or
            // reaches the throwing branch.
            if (tab == Tab.DOCTOR && MainStates.readAppState(state).doctorProfile != null) {
                impl.U(1221861717)
                // DoctorDashboard receives the app state, the session status read from
                // `sessionState`, `strings`, and then 34 callbacks by position, followed by
                // `null`, `impl` and 0. The callback order must match the dashboard's parameter
                // order exactly.
                DoctorDashboard(
                    MainStates.readAppState(state),
                    MainStates.readSessionStatus(sessionState),
                    strings,
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068961492)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = U0.g_2(viewModel, 9)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        impl.U(-1068958427)
                        // `g_2` is built from `callbacks`, `activity` and `state`, and all three
                        // are checked. A new `callbacks` object passed to MainContent therefore
                        // rebuilds this handler.
                        val invalid = impl.f(state) or impl.f(callbacks) or impl.h(activity)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = g_2(callbacks, activity, state)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    run {
                        impl.U(-1068942807)
                        val invalid = impl.f(state) or impl.h(activity) or impl.f(callbacks)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            // `v_2` takes the same three inputs as `g_2`, plus the integer 0, and
                            // is checked against the same three values in a different order.
                            cached = v_2(activity, callbacks, state, 0)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068933240)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = U0.g_2(viewModel, 10)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068930615)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = U0.g_2(viewModel, 11)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068928025)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = U0.g_2(viewModel, 12)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068925431)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = U0.g_2(viewModel, 13)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068922898)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = U0.g_2(viewModel, 14)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068919994)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = L1.o_2(viewModel, 12)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068917503)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = L1.o_2(viewModel, 13)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068915261)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = U0.g_2(viewModel, 15)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068912764)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = L1.o_2(viewModel, 14)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068910203)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            // `x_2` results are cast to `O5.f_2` and `y_2` results to `O5.i_2`.
                            // Across the method `x_2` receives 0 to 3 and `y_2` receives 0 and 1,
                            // each at a single call site.
                            cached = x_2(viewModel, 0)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.f_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068907809)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = w_2(viewModel, 3)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.e_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068905568)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = x_2(viewModel, 1)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.f_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068903322)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = y_2(viewModel, 0)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.i_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068900765)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = L1.o_2(viewModel, 15)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068898532)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = w_2(viewModel, 4)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.e_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068896252)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = L1.o_2(viewModel, 16)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068893790)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = w_2(viewModel, 5)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.e_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068891324)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = L1.o_2(viewModel, 17)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068888922)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = U0.g_2(viewModel, 16)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068886431)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = U0.g_2(viewModel, 17)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        impl.U(-1068883407)
                        val invalid = impl.f(state) or impl.h(activity) or impl.f(primaryAction)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            // `b_2` is built from four values. The rebuild check covers `state`,
                            // `activity` and `primaryAction`.
                            cached = b_2(activity, primaryAction, state, dialogState)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    run {
                        impl.U(-1068859603)
                        val invalid = impl.h(codeScanner)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            // This callback is built from `codeScanner`, the integer 1 and
                            // `dialogState`, and the rebuild check covers `codeScanner`.
                            cached = a6.d_2(codeScanner, 1, dialogState)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    run {
                        impl.U(-1068850552)
                        val invalid = impl.h(activity)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = p_2(activity, 15)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        impl.U(-1068839397)
                        val invalid = impl.h(activity)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            // `p_2(activity, 0)` sits after `p_2(activity, 15)` in argument order.
                            // The integers follow no positional sequence, so they cannot be used
                            // to infer which parameter a callback fills.
                            cached = p_2(activity, 0)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068816442)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = U0.g_2(viewModel, 18)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068813879)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = U0.g_2(viewModel, 19)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.a_2
                    },
                    run {
                        impl.U(-1068810996)
                        val invalid = impl.h(activity)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            // `q_2` takes only `activity` and is the only callback here cast to
                            // `O5.h_2`.
                            cached = q_2(activity)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.h_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068798300)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = L1.o_2(viewModel, 18)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068795805)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = L1.o_2(viewModel, 19)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068793341)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = x_2(viewModel, 2)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.f_2
                    },
                    run {
                        val viewModel = MainActivity.authViewModelOf(activity)
                        impl.U(-1068790910)
                        val invalid = impl.h(viewModel)
                        var cached = impl.K()
                        if (invalid || cached === empty) {
                            cached = L1.o_2(viewModel, 20)
                            impl.e0(cached)
                        }
                        impl.s()
                        cached as O5.c_2
                    },
                    null,
                    impl,
                    0
                )
                // Closes the dashboard's group. The main box group stays open until the end of the
                // method.
                impl.s()
            } else {
                // This group wraps the whole ordinal switch. Each case opens and closes its own
                // inner group, and this outer group is closed once after the `when`.
                impl.U(1227422776)
                // `activeTab` is read again here rather than reusing `tab`, so the switch uses the
                // value from this read.
                val currentTab = MainStates.readAppState(state).activeTab
                // `fallback` is the same constructor `fallbackAction`, held in a local for the
                // Home and Profile calls.
                val fallback = fallbackAction
                // Screen chosen by the tab's ordinal
                when (currentTab.ordinal) {
                    0 -> {
                        // The Home case builds all its callbacks into locals first, each with its
                        // own group integer and input check, and only then calls the screen.
                        impl.U(-1068783717)
                        val tabState = MainStates.readAppState(state)
                        val activityAction = run {
                            impl.U(-1068778796)
                            val invalid = impl.h(activity)
                            var cached = impl.K()
                            if (invalid || cached === empty) {
                                cached = p_2(activity, 1)
                                impl.e0(cached)
                            }
                            impl.s()
                            cached as O5.a_2
                        }
                        val activityHandler = run {
                            impl.U(-1068775933)
                            val invalid = impl.h(activity)
                            var cached = impl.K()
                            if (invalid || cached === empty) {
                                // `r_2` receives 0 here and 1 in the Tasks case. Both are keyed on
                                // `activity` alone and cast to `O5.c_2`.
                                cached = r_2(activity, 0)
                                impl.e0(cached)
                            }
                            impl.s()
                            cached as O5.c_2
                        }
                        val viewModelHandler = run {
                            val viewModel = MainActivity.authViewModelOf(activity)
                            impl.U(-1068772472)
                            val invalid = impl.h(viewModel)
                            var cached = impl.K()
                            if (invalid || cached === empty) {
                                cached = L1.o_2(viewModel, 21)
                                impl.e0(cached)
                            }
                            impl.s()
                            cached as O5.c_2
                        }
                        val secondActivityAction = run {
                            impl.U(-1068769768)
                            val invalid = impl.h(activity)
                            var cached = impl.K()
                            if (invalid || cached === empty) {
                                cached = p_2(activity, 2)
                                impl.e0(cached)
                            }
                            impl.s()
                            cached as O5.a_2
                        }
                        val viewModelAction = run {
                            val viewModel = MainActivity.authViewModelOf(activity)
                            impl.U(-1068766492)
                            val invalid = impl.h(viewModel)
                            var cached = impl.K()
                            if (invalid || cached === empty) {
                                cached = U0.g_2(viewModel, 20)
                                impl.e0(cached)
                            }
                            impl.s()
                            cached as O5.a_2
                        }
                        // The update info is read and cast between two callback builds. The cast
                        // happens on every run of this case and throws if the value is null or not
                        // an `UpdateInfo`.
                        val updateInfo = updates.value as UpdateInfo
                        val secondViewModelAction = run {
                            val viewModel = MainActivity.authViewModelOf(activity)
                            impl.U(-1068759452)
                            val invalid = impl.h(viewModel)
                            var cached = impl.K()
                            if (invalid || cached === empty) {
                                cached = U0.g_2(viewModel, 21)
                                impl.e0(cached)
                            }
                            impl.s()
                            cached as O5.a_2
                        }
                        // HomeScreen takes 0 and the composer first, then callbacks, then the app
                        // state, strings and update info. This order differs from the other
                        // screens here, where the composer and integers come last.
                        HomeScreen(
                            0, impl, activityAction, secondActivityAction, viewModelAction, fallback,
                            secondViewModelAction, activityHandler, viewModelHandler, tabState, strings, updateInfo
                        )
                        impl.s()
                    }
                    1 -> {
                        impl.U(-1068755023)
                        // Tasks receives the app state, strings and six callbacks. The first
                        // callback and the fourth are built from `activity`, the others from
                        // `viewModel`; the last one is cast to `O5.i_2`.
                        TasksScreen(
                            MainStates.readAppState(state),
                            strings,
                            run {
                                impl.U(-1068750046)
                                val invalid = impl.h(activity)
                                var cached = impl.K()
                                if (invalid || cached === empty) {
                                    cached = r_2(activity, 1)
                                    impl.e0(cached)
                                }
                                impl.s()
                                cached as O5.c_2
                            },
                            run {
                                val viewModel = MainActivity.authViewModelOf(activity)
                                impl.U(-1068746547)
                                val invalid = impl.h(viewModel)
                                var cached = impl.K()
                                if (invalid || cached === empty) {
                                    cached = L1.o_2(viewModel, 22)
                                    impl.e0(cached)
                                }
                                impl.s()
                                cached as O5.c_2
                            },
                            run {
                                val viewModel = MainActivity.authViewModelOf(activity)
                                impl.U(-1068743893)
                                val invalid = impl.h(viewModel)
                                var cached = impl.K()
                                if (invalid || cached === empty) {
                                    cached = L1.o_2(viewModel, 23)
                                    impl.e0(cached)
                                }
                                impl.s()
                                cached as O5.c_2
                            },
                            run {
                                impl.U(-1068741096)
                                val invalid = impl.h(activity)
                                var cached = impl.K()
                                if (invalid || cached === empty) {
                                    cached = p_2(activity, 3)
                                    impl.e0(cached)
                                }
                                impl.s()
                                cached as O5.a_2
                            },
                            run {
                                val viewModel = MainActivity.authViewModelOf(activity)
                                impl.U(-1068737940)
                                val invalid = impl.h(viewModel)
                                var cached = impl.K()
                                if (invalid || cached === empty) {
                                    cached = U0.g_2(viewModel, 22)
                                    impl.e0(cached)
                                }
                                impl.s()
                                cached as O5.a_2
                            },
                            run {
                                val viewModel = MainActivity.authViewModelOf(activity)
                                impl.U(-1068735284)
                                val invalid = impl.h(viewModel)
                                var cached = impl.K()
                                if (invalid || cached === empty) {
                                    cached = y_2(viewModel, 1)
                                    impl.e0(cached)
                                }
                                impl.s()
                                cached as O5.i_2
                            },
                            impl,
                            0
                        )
                        impl.s()
                    }
                    2 -> {
                        impl.U(-1068731120)
                        // Inbox receives the app state, strings and two `viewModel` callbacks; the
                        // second, from `x_2(viewModel, 3)`, is cast to `O5.f_2`.
                        InboxScreen(
                            MainStates.readAppState(state),
                            strings,
                            run {
                                val viewModel = MainActivity.authViewModelOf(activity)
                                impl.U(-1068725495)
                                val invalid = impl.h(viewModel)
                                var cached = impl.K()
                                if (invalid || cached === empty) {
                                    cached = L1.o_2(viewModel, 24)
                                    impl.e0(cached)
                                }
                                impl.s()
                                cached as O5.c_2
                            },
                            run {
                                val viewModel = MainActivity.authViewModelOf(activity)
                                impl.U(-1068722882)
                                val invalid = impl.h(viewModel)
                                var cached = impl.K()
                                if (invalid || cached === empty) {
                                    cached = x_2(viewModel, 3)
                                    impl.e0(cached)
                                }
                                impl.s()
                                cached as O5.f_2
                            },
                            impl,
                            0
                        )
                        impl.s()
                    }
                    3 -> {
                        impl.U(-1068718720)
                        // These four values come from separate app state reads, taken before any
                        // callback is built and then passed to the screen.
                        val optionEnabled = MainStates.readAppState(state).isOptionEnabled()
                        val preference = MainStates.readAppState(state).selectedPreference()
                        val preferenceSaving = MainStates.readAppState(state).isPreferenceSaving()
                        val preferenceMessage = MainStates.readAppState(state).preferenceMessage()
                        val activityAction = run {
                            impl.U(-1068706120)
                            val invalid = impl.h(activity)
                            var cached = impl.K()
                            if (invalid || cached === empty) {
                                cached = p_2(activity, 4)
                                impl.e0(cached)
                            }
                            impl.s()
                            cached as O5.a_2
                        }
                        val viewModelHandler = run {
                            val viewModel = MainActivity.authViewModelOf(activity)
                            impl.U(-1068703034)
                            val invalid = impl.h(viewModel)
                            var cached = impl.K()
                            if (invalid || cached === empty) {
                                cached = L1.o_2(viewModel, 25)
                                impl.e0(cached)
                            }
                            impl.s()
                            cached as O5.c_2
                        }
                        val viewModelAction = run {
                            val viewModel = MainActivity.authViewModelOf(activity)
                            impl.U(-1068700562)
                            val invalid = impl.h(viewModel)
                            var cached = impl.K()
                            if (invalid || cached === empty) {
                                cached = U0.g_2(viewModel, 23)
                                impl.e0(cached)
                            }
                            impl.s()
                            cached as O5.a_2
                        }
                        val preferenceCompanion = Preference
                        // SettingsScreen gets the local `fullScreen`, the four app state values,
                        // three callbacks, `impl` and 512. Unlike the Home and Profile screens, it
                        // is not given the app state object or `strings`.
                        SettingsScreen(
                            fullScreen, optionEnabled, preference, preferenceSaving, preferenceMessage,
                            activityAction, viewModelHandler, viewModelAction, impl, 512
                        )
                        impl.s()
                    }
                    4 -> {
                        impl.U(-1068695809)
                        // The Profile case reads the app state once into `tabState` and passes
                        // that object. The callbacks below are built before the screen call, as in
                        // the Home case.
                        val tabState = MainStates.readAppState(state)
                        val viewModelHandler = run {
                            val viewModel = MainActivity.authViewModelOf(activity)
                            impl.U(-1068690753)
                            val invalid = impl.h(viewModel)
                            var cached = impl.K()
                            if (invalid || cached === empty) {
                                cached = L1.o_2(viewModel, 26)
                                impl.e0(cached)
                            }
                            impl.s()
                            cached as O5.c_2
                        }
                        val secondViewModelHandler = run {
                            val viewModel = MainActivity.authViewModelOf(activity)
                            impl.U(-1068688318)
                            val invalid = impl.h(viewModel)
                            var cached = impl.K()
                            if (invalid || cached === empty) {
                                cached = L1.o_2(viewModel, 27)
                                impl.e0(cached)
                            }
                            impl.s()
                            cached as O5.c_2
                        }
                        val viewModelAction = run {
                            val viewModel = MainActivity.authViewModelOf(activity)
                            impl.U(-1068685724)
                            val invalid = impl.h(viewModel)
                            var cached = impl.K()
                            if (invalid || cached === empty) {
                                cached = U0.g_2(viewModel, 24)
                                impl.e0(cached)
                            }
                            impl.s()
                            cached as O5.a_2
                        }
                        // The same per-run cast of `updates.value` as in the Home case; the
                        // Profile screen receives it as its last argument.
                        val updateInfo = updates.value as UpdateInfo
                        val activityAction = run {
                            impl.U(-1068681031)
                            val invalid = impl.h(activity)
                            var cached = impl.K()
                            if (invalid || cached === empty) {
                                cached = p_2(activity, 5)
                                impl.e0(cached)
                            }
                            impl.s()
                            cached as O5.a_2
                        }
                        val secondViewModelAction = run {
                            val viewModel = MainActivity.authViewModelOf(activity)
                            impl.U(-1068675484)
                            val invalid = impl.h(viewModel)
                            var cached = impl.K()
                            if (invalid || cached === empty) {
                                cached = U0.g_2(viewModel, 25)
                                impl.e0(cached)
                            }
                            impl.s()
                            cached as O5.a_2
                        }
                        val thirdViewModelAction = run {
                            val viewModel = MainActivity.authViewModelOf(activity)
                            impl.U(-1068673125)
                            val invalid = impl.h(viewModel)
                            var cached = impl.K()
                            if (invalid || cached === empty) {
                                cached = U0.g_2(viewModel, 26)
                                impl.e0(cached)
                            }
                            impl.s()
                            cached as O5.a_2
                        }
                        // ProfileScreen shares HomeScreen's argument shape (0 and composer first,
                        // state, strings and update info last), but with a different callback
                        // order: a view model action comes first and the activity action second.
                        ProfileScreen(
                            0, impl, viewModelAction, activityAction, fallback, secondViewModelAction,
                            thirdViewModelAction, viewModelHandler, secondViewModelHandler, tabState, strings, updateInfo
                        )
                        impl.s()
                    }
                    else -> {
                        // This case is reached only when `currentTab.ordinal` is outside 0 to 4.
                        // Its group is closed before NoWhenBranchMatchedException is thrown, so
                        // the error leaves through a closed group.
                        impl.U(-1068783350)
                        impl.s()
                        throw NoWhenBranchMatchedException()
                    }
                }
                // Closes the group that wraps the tab switch. Each case above has already closed
                // its own inner group.
                impl.s()
            }
        }
        // Closes the main box and then the main box's group. This is the last of the method's
        // exits, and it is reached by the patient, details, dashboard and tab cases alike.
        impl.r()
        impl.s()
    }

    // Untyped entry point that adapts three arbitrary arguments to renderContent's typed
    // parameters and returns Unit.
    override fun invoke(padding: Any?, composer: Any?, changed: Any?): Any {
        // Each argument is cast before use. A padding that is not `c_2`, a composer that is not
        // `D0.m_2` or a `changed` that is not a Number throws ClassCastException, and a null one
        // throws before renderContent runs. `toInt()` truncates a wider number to its low 32 bits.
        renderContent(padding as c0_2, composer as D0.m_2, (changed as Number).toInt())
        // The result is always Unit, so callers receive no value from the screens drawn.
        return Unit
    }
}
