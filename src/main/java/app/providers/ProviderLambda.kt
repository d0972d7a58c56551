// An R8-merged lambda class (its kind picks the lambda). Kinds 14 and 26 are the initializers that
// FacilityApplication makes lazy: the Json that ClinicalApi's call bodies decode with, and the one
// the app updater reads its manifest with. Both let unknown keys pass.
package app.providers

import kotlinx.serialization.json.Json

class ProviderLambda(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = Json { ignoreUnknownKeys = true }
}
