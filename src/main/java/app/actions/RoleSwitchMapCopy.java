/*
 * Builds the same ordinal-to-case table as RoleSwitchMap, with DOCTOR through ACCOUNT mapped to 1
 * through 5, filled once when the class loads.
 */
package app.actions;

import app.clinic.AppTab;

public abstract class RoleSwitchMapCopy {
    // Case label for each role, used when switching on a StaffRole; roles missing at runtime are skipped.
    public static final int[] $SwitchMap$app$clinic$StaffRole;

    static {
        // One slot per ordinal; roles left unset keep 0, which matches none of the case numbers.
        int[] ordinals = new int[AppTab.values().length];
        try {
            ordinals[AppTab.DOCTOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AppTab.RECEPTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AppTab.NURSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AppTab.PHARMACY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AppTab.ACCOUNT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Published only after all five entries have been tried, so the table is never seen
        // half-filled.
        $SwitchMap$app$clinic$StaffRole = ordinals;
    }
}
