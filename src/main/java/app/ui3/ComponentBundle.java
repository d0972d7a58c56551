/*
 * Casts three fields of a c.x_2 value to config, layout and theme snapshots; a field of another
 * type throws ClassCastException.
 */
package app.ui3;

public final class ComponentBundle {
    public final ConfigSnapshot config;
    public final LayoutSnapshot layout;
    public final ThemeSnapshot theme;

    public ComponentBundle(c.x_2 api) {
        this.config = (ConfigSnapshot) api.h;
        this.layout = (LayoutSnapshot) api.H;
        this.theme = (ThemeSnapshot) api.L;
    }
}
