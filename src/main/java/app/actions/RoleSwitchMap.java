/*
 * Builds a table from StaffRole ordinals to the case numbers 1 through 5, filled once when the
 * class is first loaded.
 */
package app.actions;

import app.clinic.AppTab;

public abstract class RoleSwitchMap {
    // Case label for each role, used when switching on a StaffRole; roles missing at runtime are skipped.
    public static final int[] $SwitchMap$app$clinic$StaffRole;

    static {
        // Sized from values() so every ordinal is a valid index; any slot not written below stays
        // 0, which matches no case number.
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
        // The field is assigned only after every entry has been tried, so it never holds a
        // half-built table.
        $SwitchMap$app$clinic$StaffRole = ordinals;
    }
}
