/*
 * Carries patient details: age and biological sex must be passed, possibly as null, while name,
 * patient id and visit id default to null.
 */
package com.zalnerix.scribesdk.data.remote.models.requests

import androidx.annotation.Keep
import y4.b_2

@Keep
data class PatientDetails(
    @field:b_2("age")
    val age: Int?,
    @field:b_2("biologicalSex")
    val biologicalSex: String?,
    @field:b_2("username")
    val name: String? = null,
    @field:b_2("oid")
    val patientId: String? = null,
    @field:b_2("visit_id")
    val visitId: String? = null
)
