/*
 * Packs several unrelated callbacks into one function object and picks the behaviour by kind; the
 * function-reference base class holds the receiver that each branch casts to the type it needs.
 * Kind 0 passes a workspace profile to the clinic view model's selectWorkspace. Kind 1 hands a
 * no-argument event to the receiver's g1, calling b only when j returns false. Kind 2 searches for
 * the next view to focus with Android's FocusFinder. Any other kind turns a key event into typed
 * text or an editing command for a k0_2 receiver and returns whether it was handled. The
 * receiver's type must match the kind, or the cast throws ClassCastException.
 */
package app.actions

import W0.P_2
import android.graphics.Rect
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.View
import app.clinic.ClinicViewModel
import connector.WorkspaceProfile
import U0.c_2
import U0.f_2
import q0.k0_2
import v0.J_2

class AppFunctionAdapter : kotlin.jvm.internal.FunctionReferenceImpl, Function1<Any?, Any?> {
    val kind: Int

    /**
     * Generic form: passes the reflection metadata unchanged to the base class and stores the
     * branch selector.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Binds selectWorkspace on the given view model as a one-argument reference with kind 0.
     */
    constructor(viewModel: ClinicViewModel) : super(
        1,
        viewModel,
        ClinicViewModel::class.java,
        "selectWorkspace",
        "selectWorkspace(Lai/tellenex/app/connector/WorkspaceProfile;)V",
        0
    ) {
        this.kind = 0
    }

    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val profile = p as WorkspaceProfile
                (receiver as ClinicViewModel).selectWorkspace(profile)
                return kotlin.Unit
            }
            1 -> {
                val event = p as Function0<*>
                val executor = (receiver as o1.t_2).g1
                // b is reached only when j returns false for the same event.
                if (executor.j(event) == false) executor.b(event)
                return kotlin.Unit
            }
            2 -> {
                val direction = (p as c_2).a
                val focusable = receiver as o1.t_2
                var success = false
                // Directions 7 and 8 return false at once, without any focus search.
                if (direction == 7 || direction == 8) {
                    return success
                }
                // A null result ends in the IllegalStateException below; otherwise its value as an
                // Int is the direction given to FocusFinder.
                val directionForFocus = f_2.I(direction)
                if (directionForFocus != null) {
                    val dirInt = directionForFocus.toInt()
                    val focusedComposeNode = focusable.t()
                    // When a focused node yields a rect, the search starts from that rect;
                    // otherwise it starts from the view that currently holds focus.
                    val rect: Rect? = if (focusedComposeNode != null) P_2.u(focusedComposeNode) else null
                    val focusFinder: FocusFinder = FocusFinder.getInstance()
                    val nextView: View? = if (rect == null) {
                        focusFinder.findNextFocus(focusable, focusable.findFocus(), dirInt)
                    } else {
                        focusFinder.findNextFocusFromRect(focusable, rect, dirInt)
                    }
                    // With no candidate view the move fails; otherwise the result of f_2.D decides
                    // success.
                    success = if (nextView != null) {
                        f_2.D(nextView, dirInt, rect)
                    } else {
                        false
                    }
                    return success
                }
                throw IllegalStateException("Invalid focus direction")
            }
            else -> {
                val keyEvent = (p as f1.b_2).a
                val keyProcessor = receiver as k0_2
                var composeEvent: C1.a_2? = null
                var handled = true
                // Action 0 is KeyEvent.ACTION_DOWN, so only key-down presses of non-control
                // characters can produce text.
                if (keyEvent.action == 0 && Character.isISOControl(keyEvent.unicodeChar) == false) {
                    val deadKeyCombiner = keyProcessor.i
                    val unicodeChar = keyEvent.unicodeChar
                    var decodedCodePoint: Int?
                    if ((unicodeChar and 0x80000000.toInt()) != 0) {
                        // Dead key: keep its accent to combine with the next key press
                        deadKeyCombiner.a = unicodeChar and 0x7fffffff
                        decodedCodePoint = null
                    } else {
                        // A stored accent is used once and then cleared. If getDeadChar finds no
                        // combined character it returns 0, and the typed character is kept without
                        // the accent.
                        val pendingDeadChar = deadKeyCombiner.a
                        if (pendingDeadChar != null) {
                            deadKeyCombiner.a = null
                            val deadChar = KeyCharacterMap.getDeadChar(pendingDeadChar, unicodeChar)
                            decodedCodePoint = if (deadChar == 0) unicodeChar else deadChar
                        } else {
                            decodedCodePoint = unicodeChar
                        }
                    }
                    if (decodedCodePoint != null) {
                        // appendCodePoint writes characters outside the Basic Multilingual Plane
                        // as two UTF-16 units, so the string can be two chars long.
                        composeEvent = C1.a_2(StringBuilder().appendCodePoint(decodedCodePoint).toString(), 1)
                    }
                }
                val pointerInputModifier = keyProcessor.f
                val moveFocusEnabled = keyProcessor.d
                if (composeEvent != null) {
                    // Text is passed to keyProcessor.a only while d is true, after which f.a is
                    // cleared; when d is false the text is reported as not handled.
                    if (moveFocusEnabled) {
                        keyProcessor.a(listOf(composeEvent))
                        pointerInputModifier.a = null
                    } else {
                        handled = false
                    }
                } else if (f1.c_2.d(keyEvent) == 2) {
                    val action = keyProcessor.j.a(keyEvent)
                    // Actions that edit text need d to be true; other actions run whatever d is.
                    if (action != null && (!action.editsText || moveFocusEnabled)) {
                        val consumed = kotlin.jvm.internal.Ref.BooleanRef()
                        consumed.element = true
                        val commandAction = B0.c_2(action, keyProcessor, consumed, 15)
                        val localeList = keyProcessor.a.d()
                        val state = keyProcessor.c
                        val process = keyProcessor.g
                        // The command works on a J_2 built from the current state, g, the locale
                        // list and f, and changes its f and g fields.
                        val createCommand = J_2(state, process, localeList, pointerInputModifier)
                        commandAction.invoke(createCommand)
                        // A new state is sent to k only when w1.J_2.a reports a difference between
                        // f and state.b, or when g differs from state.a, so a command that changes
                        // neither sends no update.
                        if (!w1.J_2.a(createCommand.f, state.b) || createCommand.g != state.a) {
                            val newState = C1.B_2.a(state, createCommand.g, createCommand.f, 4)
                            keyProcessor.k.invoke(newState)
                        }
                        // h may be null, in which case nothing is set.
                        keyProcessor.h?.e = true
                        // consumed.element starts true, and the command action can clear it to mark the
                        // key as not consumed.
                        handled = consumed.element
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                return handled
            }
        }
    }
}
