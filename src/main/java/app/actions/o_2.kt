// The shrinker's name for DefaultValueProvider in the kinds the app uses: 0 (MainContent's no-op
// callbacks) and 6 (the default clinical colours of ClinicalTheme.localColors). DefaultValueProvider
// is left out of the build: its other kinds are the SDK's and kotlinx-serialization's own lazy
// initializers, merged into it by the shrinker.
package app.actions

import ui.theme.ClinicalTheme

class o_2(private val kind: Int) : O5.a_2 {
    override fun a(): Any? = if (kind == 6) ClinicalTheme.darkClinical else Unit
}
