package app.ui3;

public abstract class IconCacheB {
    /**
     * Static and mutable. It is null until something assigns it.
     */
    public static c1.e_2 icon;
}
