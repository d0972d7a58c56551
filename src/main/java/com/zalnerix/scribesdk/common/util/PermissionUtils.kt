/*
 * Reports whether the app currently holds the RECORD_AUDIO runtime permission, checked through the
 * given context.
 */
package com.zalnerix.scribesdk.common.util

import android.content.Context
import androidx.core.content.ContextCompat

fun canRecordAudio(context: Context): Boolean {
    return ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) == android.content.pm.PackageManager.PERMISSION_GRANTED
}
