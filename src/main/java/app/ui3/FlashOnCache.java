/*
 * A static slot for one ImageVector, null until a caller assigns it.
 */
package app.ui3;

import androidx.compose.ui.graphics.vector.ImageVector;

public abstract class FlashOnCache {
    public static ImageVector cached;
}
