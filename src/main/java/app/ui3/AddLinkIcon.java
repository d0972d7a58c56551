package app.ui3;

import androidx.compose.ui.graphics.vector.ImageVector;

public abstract class AddLinkIcon {
    /**
     * Filled by the first getAddLink call. After that, every call returns this same object.
     */
    public static ImageVector cachedIcon;

    /**
     * Outlined "AddLink" icon.
     */
    public static ImageVector getAddLink() {
        // Read once into a local, so the null check and the return see the same value.
        var cached = cachedIcon;
        if (cached != null) {
            return cached;
        }

        var builder = new c1.d_2("Outlined.AddLink", false);
        int defaultType = c1.A_2.a;
        var fill = new W0.X_2(W0.x_2.b);
        var path = new A2.b0_2(4);
        path.p(8.0f, 11.0f);
        path.m(8.0f);
        path.w(2.0f);
        path.l(8.0f);
        path.v(11.0f);
        path.f();
        path.p(20.1f, 12.0f);
        path.l(22.0f);
        path.i(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f);
        path.m(-4.0f);
        path.w(1.9f);
        path.m(4.0f);
        path.h(18.71f, 8.9f, 20.1f, 10.29f, 20.1f, 12.0f);
        path.f();
        path.p(3.9f, 12.0f);
        path.i(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f);
        path.m(4.0f);
        path.v(7.0f);
        path.l(7.0f);
        path.i(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f);
        path.r(2.24f, 5.0f, 5.0f, 5.0f);
        path.m(4.0f);
        path.w(-1.9f);
        path.l(7.0f);
        path.h(5.29f, 15.1f, 3.9f, 13.71f, 3.9f, 12.0f);
        path.f();
        path.p(19.0f, 12.0f);
        path.m(-2.0f);
        path.w(3.0f);
        path.m(-3.0f);
        path.w(2.0f);
        path.m(3.0f);
        path.w(3.0f);
        path.m(2.0f);
        path.w(-3.0f);
        path.m(3.0f);
        path.w(-2.0f);
        path.m(-3.0f);
        path.v(12.0f);
        path.f();
        c1.d_2.a(builder, path.c, fill);
        var icon = builder.b();
        // Stored before returning, so later calls skip the whole path build above.
        cachedIcon = icon;
        return icon;
    }
}
