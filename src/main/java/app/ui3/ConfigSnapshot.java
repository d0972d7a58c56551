/*
 * Copies eleven fields of a y7 value one to one into final fields, so the references a snapshot
 * holds are fixed once it is constructed.
 */
package app.ui3;

import app.common.y7;

public final class ConfigSnapshot {
    public final String name;
    public final String title;
    public final String summary;
    public final String link;
    public final IconRef icon;
    public final String tag;
    public final Boolean enabled;
    public final Boolean visible;
    public final Boolean expandable;
    public final Integer order;
    public final Integer rank;

    public ConfigSnapshot(y7 data) {
        this.name = data.a;
        this.title = data.b;
        this.summary = data.c;
        this.link = data.d;
        // icon is the only field that is cast; if data.k is not an IconRef, construction fails
        // with ClassCastException.
        this.icon = (IconRef) data.k;
        this.tag = data.e;
        this.enabled = data.f;
        this.visible = data.g;
        this.expandable = data.h;
        this.order = data.i;
        this.rank = data.j;
    }
}
