/*
 * Holds one demo session as a single serializable value: identity, language, stage, nested
 * facility, patient and vitals, per-step completion flags, clinical lists and the eScript. Every
 * field has a default, so a partial payload still decodes, starting at stage 2 with pack za and
 * language en. History and referral stay null when absent.
 */
package connector

import kotlinx.serialization.Serializable

/**
 * Demo session state; every field has a default so missing keys decode cleanly.
 */
@Serializable
data class DemoSessionDto(
    val id: String = "",
    val packId: String = "za",
    val lang: String = "en",
    val scenarioId: String = "",
    val stage: Int = 2,
    val queueTicket: String = "",
    val facility: DemoFacilityDto = DemoFacilityDto(),
    val patient: DemoPatientDto = DemoPatientDto(),
    val vitals: DemoVitalsDto = DemoVitalsDto(),
    val triageCompleted: Boolean = false,
    val scribeCompleted: Boolean = false,
    val scanCompleted: Boolean = false,
    val confirmed: Boolean = false,
    val dispensed: Boolean = false,
    val dispensedAt: String? = null,
    val activeMedications: List<String> = emptyList(),
    val allergies: List<String> = emptyList(),
    val history: DemoHistoryDto? = null,
    val diagnoses: List<DiagnosisDto> = emptyList(),
    val labs: List<DemoLabDto> = emptyList(),
    val labOrders: List<DemoLabOrderDto> = emptyList(),
    val medications: List<DemoMedDto> = emptyList(),
    val advice: List<String> = emptyList(),
    val followUpDate: String? = null,
    val referral: DemoReferralDto? = null,
    val soapNote: String = "",
    val escript: DemoEscriptDto = DemoEscriptDto(),
) {
    // StartVisitJob and LabReportImportJob's names.
    val encounterId get() = id
    /**
     * Getter-only alias with no backing field, so it always matches labs and kotlinx.serialization
     * neither writes nor reads it.
     */
    val results get() = labs
}
