/*
 * Renders one action button in one of two modes, set by the constructor used. Mode 0 takes a
 * two-argument callback, a text, a string payload and the clinical colors. Mode 1 takes a
 * three-argument callback, a scribe note, a text and two value states. Each call skips when the
 * composer allows it. Otherwise it remembers a click handler inside a group, rebuilding it when
 * its inputs change, and then draws the button with ButtonContentLambda content bound to the app
 * strings.
 */
package app.ui2;

import app.actions.ActionLauncher;
import app.actions.PendingActionTask;
import app.composable.ComposableLambdaHost;
import app.core.FunctionType;
import app.core.UnitValue;
import app.data.ScribeNote;
import app.functions.ComposeFunction0;
import app.functions.ComposeFunction2;
import app.functions.ComposeFunction3;
import app.graphics.ColorDefaults;
import app.layout.InsetValues;
import app.material.ButtonStyles;
import app.material.Components;
import app.runtime.ComposerDefaults;
import app.runtime.ComposerHandle;
import app.runtime.ComposerState;
import app.runtime.EmptyMarker;
import app.runtime.MutableValue;
import app.runtime.ValueState;
import app.strings.AppStrings;
import app.textutil.StringUtils;
import ui.theme.ClinicalColors;

public final class PendingActionContent implements ComposeFunction2 {
    public final int mode;
    public final FunctionType callback;
    public final String text;
    public final Object payload;
    public final Object extra;
    public final MutableValue valueState;
    public final AppStrings strings;

    public PendingActionContent(ComposeFunction2 callback, String text, String payload, ClinicalColors colors, MutableValue valueState, AppStrings strings) {
        // Mode 0 keeps the colors in extra, while the other constructor keeps a second value state
        // there, so the type of extra depends on mode.
        this.mode = 0;
        this.callback = callback;
        this.text = text;
        this.payload = payload;
        this.extra = colors;
        this.valueState = valueState;
        this.strings = strings;
    }

    public PendingActionContent(ComposeFunction3 callback, ScribeNote note, String text, MutableValue valueState, MutableValue extraState, AppStrings strings) {
        this.mode = 1;
        this.callback = callback;
        this.payload = note;
        this.text = text;
        this.valueState = valueState;
        this.extra = extraState;
        this.strings = strings;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitValue unit = UnitValue.VALUE;
        EmptyMarker empty = ComposerDefaults.EMPTY;
        // Any non-zero mode takes the scribe-note path.
        if (this.mode != 0) {
            ComposerHandle composer = (ComposerHandle) obj;
            // Low two bits equal to 2 mean no argument changed, so the whole body may be skipped
            // when the composer allows it.
            if ((((Number) obj2).intValue() & 3) == 2) {
                ComposerState composerState = (ComposerState) composer;
                if (composerState.isSkipping()) {
                    composerState.skipToGroupEnd();
                    return unit;
                }
            }
            ComposerState composerState2 = (ComposerState) composer;
            // The remembered slot is read and written inside this group, so startGroup and
            // endGroup must stay paired around that logic.
            composerState2.startGroup(-1158190768);
            boolean changed = composerState2.changed((ComposeFunction3) this.callback);
            ScribeNote note = (ScribeNote) this.payload;
            // The non-short-circuit | makes every changed call run, because each call records its
            // argument in the composer's slots; || would skip the later checks and leave those
            // slots stale.
            boolean z = composerState2.changed(note) | changed | composerState2.changed(this.text);
            ValueState state = this.valueState;
            boolean z1 = z | composerState2.changed(state);
            Object remembered = composerState2.rememberedValue();
            // A new task is built when any checked input changed, or on first composition when the
            // slot still holds the empty marker; otherwise the cached task is reused.
            if (z1 || remembered == empty) {
                MutableValue extraState = (MutableValue) this.extra;
                String label = this.text;
                ComposeFunction3 function = (ComposeFunction3) this.callback;
                MutableValue current = this.valueState;
                remembered = new PendingActionTask(function, note, label, current, extraState);
                composerState2.updateRememberedValue(remembered);
            }
            ComposeFunction0 onClick = (ComposeFunction0) remembered;
            composerState2.endGroup(false);
            // The third argument is true only when the value state's text is non-blank: "" or "  "
            // gives false, while "a" gives true.
            Components.button(onClick, null, !StringUtils.isBlank((String) state.getValue()), null, null, null, null, null, ComposableLambdaHost.remember(724316294, new ButtonContentLambda(this.strings, 16), composerState2), composerState2, 805306368, 506);
            return unit;
        }
        ComposerHandle composer2 = (ComposerHandle) obj;
        if ((((Number) obj2).intValue() & 3) == 2) {
            ComposerState composerState3 = (ComposerState) composer2;
            if (composerState3.isSkipping()) {
                composerState3.skipToGroupEnd();
                return unit;
            }
        }
        ComposerState composerState4 = (ComposerState) composer2;
        composerState4.startGroup(-1158228709);
        ComposeFunction2 function2 = (ComposeFunction2) this.callback;
        boolean changed2 = composerState4.changed(function2);
        String label2 = this.text;
        // Mode 0 keys the launcher on the callback, the text and the payload.
        boolean z2 = changed2 | composerState4.changed(label2);
        String value = (String) this.payload;
        boolean z3 = composerState4.changed(value) | z2;
        Object remembered2 = composerState4.rememberedValue();
        if (z3 || remembered2 == empty) {
            MutableValue current2 = this.valueState;
            ActionLauncher launcher = new ActionLauncher(function2, label2, value, current2, 1);
            composerState4.updateRememberedValue(launcher);
            remembered2 = launcher;
        }
        ComposeFunction0 onClick2 = (ComposeFunction0) remembered2;
        composerState4.endGroup(false);
        InsetValues padding = ButtonStyles.contentPadding;
        // Uses the accent color with the on-accent color, and ButtonContentLambda variant 14
        // instead of the 16 used in mode 1.
        Components.button(onClick2, null, false, null, ButtonStyles.colors(((ClinicalColors) this.extra).accent, ColorDefaults.onAccent, composerState4), null, null, null, ComposableLambdaHost.remember(-1959355057, new ButtonContentLambda(this.strings, 14), composerState4), composerState4, 805306368, 494);
        return unit;
    }
}
