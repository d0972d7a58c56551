/*
 * Defines the two server targets, PROD and UAT, each carrying a Portuguese label, an English
 * label, a base URL and a default organisation value, all read through plain getters.
 */
package app.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ServerEnvironment {
    PROD("Produ\u00e7\u00e3o", "Production", "https://clinic.example", "mozambique"),
    UAT("Testes", "Testing", "https://clinic-uat.example", "mozambique-uat");

    /**
     * Built once from values() when the class loads, so getEntries always returns the same list in
     * declaration order, with PROD first.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String labelPt;
    private final String labelEn;
    private final String baseUrl;
    private final String defaultOrg;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    ServerEnvironment(String labelPt, String labelEn, String baseUrl, String defaultOrg) {
        this.labelPt = labelPt;
        this.labelEn = labelEn;
        this.baseUrl = baseUrl;
        this.defaultOrg = defaultOrg;
    }

    public final String getLabelPt() {
        return this.labelPt;
    }

    public final String getLabelEn() {
        return this.labelEn;
    }

    public final String getBaseUrl() {
        return this.baseUrl;
    }

    public final String getDefaultOrg() {
        return this.defaultOrg;
    }
}
