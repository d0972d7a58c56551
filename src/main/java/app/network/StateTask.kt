/*
 * Bundles many unrelated deferred actions into one Runnable type: action picks a branch in run(),
 * which casts target to the type that branch needs and calls into it, so a mismatched action and
 * target fails with a ClassCastException only when run. The task keeps no state of its own;
 * everything it reads or changes lives on the target. Several branches reset a flag on the target
 * before calling into it, so that order of steps is part of their behaviour.
 */
package app.network

import android.hardware.camera2.CameraDevice
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.impl.U_2
import androidx.camera.core.impl.q0_2
import app.access.AccessCallbackHolder
import app.builders.HeadersBuilder
import app.capture.CallbackHolder
import app.capturestate.CaptureInfo
import app.common.Checks
import app.common.Tracing
import app.dropdown.AutoCompleteHolder
import app.dropdown.DropdownController
import app.errors.Errors
import app.holders.InputRequest
import app.lazyinit.LazyValue
import app.lists.ListHelpers
import app.platform.NodeHolder
import app.platform.NodeSnapshot
import app.polling.Poller
import app.focus.Releasable
import app.scheduling.DisposableEntry
import app.scheduling.EntryMap
import app.scheduling.Scheduler
import app.scheduling.SessionCloser
import app.semantics.SemanticsHandler
import app.session.Finisher
import app.session.PendingHolder
import app.session.ResultMap
import app.session.Runner
import app.session.WrapperHolder
import app.sheet.SheetHider
import app.textinput.InputCommand
import app.textinput.InputSession
import com.zalnerix.scribesdk.recorder.AndroidAudioRecorder
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout

/** Runs one of several deferred actions on [target], chosen by [action]. */
class StateTask(
    val action: Int,
    val target: Any?
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val controller = target as CameraHandle
                // Both pending flags are cleared before the state is read, so whatever tryOpen,
                // recover or reopenCamera does next already sees them false.
                controller.pendingOpen = false
                controller.pendingClose = false
                controller.log(
                    "OpenCameraConfigAndClose is done, state: ${controller.state}",
                    null
                )

                // Branches on the state's enum position, not its name: ordinals 1 and 4 try to
                // open again, ordinal 6 recovers or reopens, and any other state is only logged.
                when (controller.state.ordinal) {
                    1, 4 -> {
                        // Opening again first asserts that no pending actions are queued.
                        Checks.checkState(null, controller.pendingActions.isEmpty())
                        controller.tryOpen()
                    }
                    6 -> {
                        val errorCode: Int = controller.errorCode
                        // A nonzero error code is logged by name and handed to errorRecovery; zero
                        // takes the reopen path with false instead.
                        if (errorCode != 0) {
                            controller.log(
                                "OpenCameraConfigAndClose in error: " +
                                    CameraHandle.errorName(errorCode),
                                null
                            )
                            controller.errorRecovery.recover()
                        } else {
                            controller.reopenCamera(false)
                        }
                    }
                    else -> {
                        controller.log(
                            "OpenCameraConfigAndClose finished while in state: " +
                                controller.state,
                            null
                        )
                    }
                }
            }
            1 -> {
                val cameraDevice = target as CameraDevice
                cameraDevice.close()
            }
            2 -> {
                val holder = target as ReopenHolder
                // A disposed holder makes this a no-op, so a reopen scheduled before disposal does
                // nothing.
                if (!holder.disposed) {
                    // Asserts the controller is in REOPENING or REOPENING_QUIRK before either
                    // reopen path.
                    Checks.checkState(
                        null,
                        holder.controllerHolder.controller.state == CameraPhase.REOPENING ||
                            holder.controllerHolder.controller.state ==
                            CameraPhase.REOPENING_QUIRK
                    )
                    // With outstanding requests the camera is closed then reopened; otherwise it
                    // is reopened directly, both with true.
                    if (holder.controllerHolder.hasRequests()) {
                        holder.controllerHolder.controller.closeThenReopen(true)
                    } else {
                        holder.controllerHolder.controller.reopenCamera(true)
                    }
                }
            }
            3 -> {
                val section = target as ChapterSection
                section.writer.flush()
            }
            4 -> {
                (target as ResultMap).clear()
            }
            5 -> {
                val wrapper = target as ContinueButton
                // Checking, draining and clearing all happen while holding wrapper.lock; the empty
                // check returns from run() without calling drain.
                synchronized(wrapper.lock) {
                    if (wrapper.queue.isEmpty()) {
                        return
                    }
                    try {
                        wrapper.drain(wrapper.queue)
                    } finally {
                        wrapper.queue.clear()
                    }
                }
            }
            6 -> {
                // Each listener receives itself as the argument.
                val listeners = target as LinkedHashSet<ListenerItem>
                for (listener in listeners) {
                    listener.handle(listener)
                }
            }
            7 -> {
                val session = target as InputSession
                session.pendingState = null
                val events = session.events
                val eventCount = events.size
                // Both stay null unless a command sets them; null means that part is left alone
                // below.
                var restartState: Boolean? = null
                var focusState: Boolean? = null

                // Folds the queued commands into one decision: Start or Stop sets both flags and
                // the last one wins, while Show or Hide only changes focusState when restartState
                // is not false. Example: [StopInput, ShowKeyboard] gives restart false, focus
                // false; [StartInput, HideKeyboard] gives restart true, focus false;
                // [ShowKeyboard] alone gives restart null, focus true.
                if (eventCount > 0) {
                    val rawEvents = events.items
                    var i = 0
                    while (i < eventCount) {
                        when (val input = rawEvents[i] as InputCommand) {
                            InputCommand.StartInput -> {
                                restartState = true
                                focusState = restartState
                            }
                            InputCommand.StopInput -> {
                                restartState = false
                                focusState = restartState
                            }
                            InputCommand.ShowKeyboard,
                            InputCommand.HideKeyboard -> {
                                if (restartState != false) {
                                    focusState = input == InputCommand.ShowKeyboard
                                }
                                i++
                                continue
                            }
                        }
                        i++
                    }
                }

                // The queue is emptied after folding, so each command affects one run only.
                events.clear()
                val request = session.request
                // The restart for true runs before the focus call and the restart for false runs
                // after it, so the input method is restarted ahead of E() or A() when starting and
                // after them when stopping.
                if (restartState == true) {
                    val inputMethodManager =
                        (request.lazyManager as LazyValue<*>).value as InputMethodManager
                    inputMethodManager.restartInput(request.view as View)
                }

                val shouldFocus = focusState
                // True calls E() and false calls A() on h of the request extra; null skips both.
                if (shouldFocus != null) {
                    if (shouldFocus) {
                        ((request.extra as q0_2).h as q0_2).E()
                    } else {
                        ((request.extra as q0_2).h as q0_2).A()
                    }
                }

                if (restartState == false) {
                    val inputMethodManager =
                        (request.lazyManager as LazyValue<*>).value as InputMethodManager
                    inputMethodManager.restartInput(request.view as View)
                }
            }
            8 -> {
                val callback = (target as AccessCallbackHolder).callback
                callback.onCameraAccessPrioritiesChanged()
            }
            9 -> {
                val holder = target as CallbackHolder
                val cancellable = holder.cancellable
                // Completes with null at most once: the field is cleared after completing, so a
                // later run finds null and does nothing.
                if (cancellable != null) {
                    cancellable.complete(null)
                    holder.cancellable = null
                }
            }
            10 -> {
                val holder = target as PendingHolder
                // Under the lock the waiting slot is freed and any queued item is moved out and
                // delivered; queued is cleared before deliver, so an item queued during deliver
                // stays for a later run.
                synchronized(holder.lock) {
                    holder.waiting = null
                    val next = holder.queued
                    if (next != null) {
                        holder.queued = null
                        holder.deliver(next)
                    }
                }
            }
            11 -> {
                (target as Finisher).finish()
            }
            12 -> {
                val holder = target as WrapperHolder
                // Nothing happens when the builder has no capture info.
                val captureInfo = (holder.builder as HeadersBuilder).info as CaptureInfo?
                if (captureInfo != null) {
                    val flags = captureInfo.flags
                    Tracing.check()
                    // Sets requested only when the flags are neither locked nor already requested;
                    // Tracing.check() runs first whenever capture info exists.
                    if (!flags.locked && !flags.requested) {
                        flags.requested = true
                    }
                }
            }
            13 -> {
                (target as CarouselLayoutManager).M()
            }
            14 -> {
                val screen = target as Releasable
                screen.release()
            }
            15 -> {
                (target as Releasable).release()
            }
            16 -> {
                AndroidAudioRecorder.runTask(target as AndroidAudioRecorder)
            }
            17 -> {
                val handler = target as SemanticsHandler
                // Returns at once when disabled, leaving dirty, previous and lastSnapshot
                // untouched.
                if (!handler.isEnabled) {
                    return
                }

                val view = handler.view
                // Marks the view dirty, then adds and removes nodes relative to lastSnapshot
                // before the per-node value comparison below.
                view.markDirty(true)
                handler.addChanged(view.semanticsOwner.rootNode(), handler.lastSnapshot)
                handler.removeStale(view.semanticsOwner.rootNode(), handler.lastSnapshot)

                // The snapshot maps are open-addressing tables: each metadata word holds eight
                // control bytes, and a byte below 0x80 marks an occupied slot.
                val current = handler.snapshot()
                val currentKeys = current.keys
                val currentMetadata = current.metadata
                // Index of the last metadata word scanned; with 3 words it is 1, and an array
                // shorter than 2 skips the scan entirely.
                val lastGroup = currentMetadata.size - 2
                val previous = handler.previous
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var word = currentMetadata[group]
                        // When the mask test equals the high-bit constant, every control byte in
                        // the word has its top bit set, so no slot is occupied and the group is
                        // skipped; otherwise each byte is tested in turn.
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // 8 for every group before the last and 7 for the last: with lastGroup
                            // 1, group 0 gives (-1).inv() = 0 and 8 slots, while group 1 gives
                            // (0).inv() = -1, ushr 31 = 1, and 7 slots.
                            val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // The low byte is the current slot's control byte; slot i of group
                                // g is index g*8+i, so group 1 slot 2 is key index 10.
                                if ((word and 0xffL) < 128L) {
                                    val key = currentKeys[(group shl 3) + slot]
                                    val oldSnapshot = previous.get(key) as NodeSnapshot?
                                    val newHolder = current.get(key) as NodeHolder?
                                    val node = newHolder?.node
                                    // Every occupied key must map to a holder with a node;
                                    // otherwise Errors.fail reports it and a NullPointerException
                                    // ends the run.
                                    if (node == null) {
                                        Errors.fail("no value for specified key")
                                        throw NullPointerException()
                                    }
                                    val config = node.config
                                    val id = node.id
                                    val props = config.props
                                    // A node absent from previous emits its value for the u1.q_2.u
                                    // property unconditionally, while a known node emits only when
                                    // that value changed. The value is the list's last element, or
                                    // null when the property has no list, passed through toString,
                                    // so null becomes the string "null".
                                    if (oldSnapshot == null) {
                                        for (entry in config) {
                                            val propertyKey = entry.key
                                            val valueKey = u1.q_2.u
                                            if (propertyKey == valueKey) {
                                                val newList = props.get(valueKey) as List<*>?
                                                val newValue =
                                                    if (newList != null) ListHelpers.lastOrNull(newList) else null
                                                handler.emitValue(id, newValue.toString())
                                            }
                                        }
                                    } else {
                                        for (entry in config) {
                                            val propertyKey = entry.key
                                            val valueKey = u1.q_2.u
                                            if (propertyKey == valueKey) {
                                                val oldList =
                                                    oldSnapshot.config.props.get(valueKey) as List<*>?
                                                val oldValue =
                                                    if (oldList != null) ListHelpers.lastOrNull(oldList) else null
                                                val newList = props.get(valueKey) as List<*>?
                                                val newValue =
                                                    if (newList != null) ListHelpers.lastOrNull(newList) else null
                                                // != uses equals, so equal but distinct value
                                                // objects emit nothing.
                                                if (oldValue != newValue) {
                                                    handler.emitValue(id, newValue.toString())
                                                }
                                            }
                                        }
                                    }
                                }
                                // Shifts the next slot's control byte into the low 8 bits.
                                word = word shr 8
                            }
                            // Only the last group yields fewer than 8 slots, so this ends the scan
                            // after it.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        // Also reached for skipped groups, so the last group ends the loop whether
                        // or not it had occupied slots.
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
                // previous is rebuilt from scratch so the next run compares against exactly the
                // nodes present now; keys gone from the snapshot drop out.
                previous.clear()
                val latest = handler.snapshot()
                val latestKeys = latest.keys
                val latestValues = latest.values
                val latestMetadata = latest.metadata
                val lastLatestGroup = latestMetadata.size - 2
                if (lastLatestGroup >= 0) {
                    var group = 0
                    while (true) {
                        var word = latestMetadata[group]
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val slotCount = 8 - ((group - lastLatestGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((word and 0xffL) < 128L) {
                                    val index = (group shl 3) + slot
                                    val key = latestKeys[index]
                                    // Unlike the scan above, the holder is read from values at the
                                    // same index rather than looked up by key.
                                    val holder = latestValues[index] as NodeHolder
                                    previous.set(key, NodeSnapshot(holder.node, handler.snapshot()))
                                }
                                word = word shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == lastLatestGroup) {
                            break
                        }
                        group++
                    }
                }
                // Records the root for the next run's add and remove pass; dirty is cleared last,
                // after all comparisons have run.
                handler.lastSnapshot =
                    NodeSnapshot(
                        view.semanticsOwner.rootNode(),
                        handler.snapshot()
                    )
                handler.dirty = false
            }
            18 -> {
                (target as SessionCloser).close()
            }
            19 -> {
                val scheduler = target as Scheduler
                // The flag is set before drain is called, so drain runs with cancelled already
                // true.
                scheduler.cancelled = true
                scheduler.drain()
            }
            20 -> {
                val runner = target as Runner
                runner.start()
            }
            21 -> {
                (target as U_2).b()
            }
            22 -> {
                val clearer = target as InputRequest
                // A null map means nothing to dispose; otherwise every value is disposed and the
                // map itself is left as is.
                val listeners = clearer.extra as EntryMap<*, *>?
                if (listeners != null) {
                    val listenerEntries = listeners.values.iterator()
                    while (listenerEntries.hasNext()) {
                        (listenerEntries.next() as DisposableEntry).dispose()
                    }
                }
            }
            23 -> {
                val poller = target as Poller
                // stopped is set before poll is called, so poll runs with the flag already true.
                poller.stopped = true
                poller.poll()
            }
            24 -> {
                val clearer = target as HeadersBuilder
                val listeners = clearer.listeners as EntryMap<*, *>?
                if (listeners != null) {
                    val listenerEntries = listeners.values.iterator()
                    while (listenerEntries.hasNext()) {
                        (listenerEntries.next() as DisposableEntry).dispose()
                    }
                }
            }
            25 -> {
                val hider = target as SheetHider
                // scheduled is cleared first, even when neither branch below runs.
                hider.scheduled = false
                val behavior = hider.behavior as SideSheetBehavior<*>
                val animatable = behavior.i
                // A running animation on behavior.i leads to hider.hide; otherwise behavior.r is
                // called only when behavior.h is 2.
                if (animatable != null && animatable.isRunning()) {
                    hider.hide(hider.target)
                } else if (behavior.h == 2) {
                    behavior.r(hider.target)
                }
            }
            26 -> {
                val controller = target as DropdownController
                controller.onVisibilityChanged(true)
            }
            27 -> {
                val holder = target as AutoCompleteHolder
                val visible = holder.textView.isPopupShowing
                holder.updateState(visible)
                // wasShowing is written after updateState, so during that call it still holds the
                // value from the previous run.
                holder.wasShowing = visible
            }
            28 -> {
                (target as TextInputLayout).L.requestLayout()
            }
            else -> {
                (target as SerializerTarget).flush()
            }
        }
    }
}
