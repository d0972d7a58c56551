/*
 * A static slot for one ImageVector, null until a caller stores it.
 */
package app.ui3;

import androidx.compose.ui.graphics.vector.ImageVector;

public abstract class FlashOffCache {
    public static ImageVector cached;
}
