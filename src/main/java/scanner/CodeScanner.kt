package scanner

import androidx.activity.result.ActivityResultLauncher

/** The document picker's launcher (GetContent; its input is the MIME type). */
typealias CodeScanner = ActivityResultLauncher<Any?>
