/*
 * Each method forwards to one Compose runtime call with the caller's Composer; Q alone adds a
 * check of its own.
 */
package D0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Short names of Compose runtime functions that the compiled-form callers invoke statically. */
public final class d_2 {
    private d_2() {}

    /** Updater.set: applies block to the current node when value is new. */
    @SuppressWarnings("unchecked")
    public static <V> void Q(Composer composer, Function2 block, V value) {
        // While inserting there is no earlier value to compare, so the block always runs;
        // otherwise Objects.equals decides, so setting 5 twice applies it once and two nulls count
        // as equal.
        if (composer.getInserting() || !java.util.Objects.equals(composer.rememberedValue(), value)) {
            // The value is stored before the block runs, so the next call compares against it.
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }

    public static int T(int changed) {
        return RecomposeScopeImplKt.updateChangedFlags(changed);
    }

    @SuppressWarnings("unchecked")
    public static MutableState<Object> I(Object value, SnapshotMutationPolicy policy) {
        // The policy decides whether writing a value equal to the current one notifies readers;
        // X_2.Q compares by equals.
        return SnapshotStateKt.mutableStateOf(value, policy);
    }

    public static int C(Composer composer) {
        return composer.getCompoundKeyHash();
    }

    /** LaunchedEffect(key, block). */
    @SuppressWarnings("unchecked")
    public static void e(Composer composer, Function2 block, Object key) {
        // A changed mask of 0 claims nothing about the arguments, so the runtime compares key with
        // its previous one itself to decide whether block restarts.
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    /** SideEffect(effect). */
    @SuppressWarnings("unchecked")
    public static void g(Function0 effect, Composer composer) {
        EffectsKt.SideEffect(effect, composer, 0);
    }

    /** CompositionLocalProvider(value, content). */
    @SuppressWarnings("unchecked")
    public static void a(ProvidedValue<?> value, Function2 content, Composer composer, int changed) {
        CompositionLocalKt.CompositionLocalProvider(value, content, composer, changed);
    }
}
