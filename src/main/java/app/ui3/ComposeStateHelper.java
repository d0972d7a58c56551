package app.ui3;

/**
 * Remembers a state initialised to false and launches an effect keyed on [flag] that is given
 * that state; the effect is recreated when [flag] changes.
 */
public abstract class ComposeStateHelper {

    public static D0.d0_2 rememberEffect(j0.j_2 flag, D0.m_2 composer, int changed) {
        D0.q_2 composerImpl = (D0.q_2) composer;
        Object remembered = composerImpl.K();
        D0.X_2 empty = D0.l_2.a;
        // The sentinel means this slot has no value yet, so the state is created and stored only
        // once.
        if (remembered == empty) {
            remembered = D0.d_2.I(Boolean.FALSE, D0.X_2.Q);
            composerImpl.e0(remembered);
        }
        D0.d0_2 tracker = (D0.d0_2) remembered;
        // Checks (changed & 6): a value of 4 forces a new effect, 2 or 6 skip it, and 0 asks
        // composerImpl.f(flag).
        boolean shouldRecompute = (changed & 0xe ^ 6) > 4 && composerImpl.f(flag) || (changed & 6) == 4;
        Object effect = composerImpl.K();
        if (shouldRecompute || effect == empty) {
            effect = new j0.f_2(flag, tracker, null);
            composerImpl.e0(effect);
        }
        D0.d_2.e(composerImpl, (O5.e_2) effect, flag);
        return tracker;
    }
}
