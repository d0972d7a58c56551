// Short (shrinker) name of a merged class of androidx.activity's ActivityResultContracts, picked
// by its role: 0 GetContent, 1 RequestMultiplePermissions, 2 RequestPermission, 3 TakePicture.
@file:JvmName("Contracts")

package q

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

@Suppress("UNCHECKED_CAST")
fun a_2(role: Int): ActivityResultContract<Any?, Nothing> = when (role) {
    0 -> ActivityResultContracts.GetContent()
    1 -> ActivityResultContracts.RequestMultiplePermissions()
    2 -> ActivityResultContracts.RequestPermission()
    else -> ActivityResultContracts.TakePicture()
} as ActivityResultContract<Any?, Nothing>
