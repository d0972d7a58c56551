/*
 * Builds a localized sick-note certificate as an HTML page and passes it, with its title, to a
 * callback. The HTML comes from one of three sources, tried in order: the demo server for a demo
 * profile with a session, the facility API for a facility profile with a non-blank encounter id,
 * or a page built locally from state. It can run as a suspend function of a CoroutineScope, whose
 * scope argument is ignored.
 */
package app.clinic

import android.text.TextUtils
import connector.ConnectorKind
import connector.DemoSessionDto
import connector.WorkspaceProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import connector.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Sick-note certificate loader for patient documents. */
class SickNoteDocumentLoader(
    private val language: String,
    private val patientName: String,
    private val patient: WorkspaceProfile,
    private val encounter: DemoSessionDto?,
    private val viewModel: ClinicViewModel,
    private val encounterId: String?,
    private val onResult: (title: String, html: String) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled form's constructor, with the trailing continuation its callers pass. */
    constructor(language: String, patientName: String, patient: WorkspaceProfile, encounter: DemoSessionDto?, viewModel: ClinicViewModel, encounterId: String?, onResult: (title: String, html: String) -> Unit, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(language, patientName, patient, encounter, viewModel, encounterId, onResult)

    /**
     * The scope is unused; all work happens in load.
     */
    override suspend fun invoke(scope: CoroutineScope) = load()

    /** Fetches the sick note from the demo or facility server, or builds it locally. */
    suspend fun load() {
        // Only "pt" selects Portuguese text; every other language falls back to English.
        val pt = language == "pt"
        val documentTitle = if (pt) "Atestado Médico - $patientName" else "Medical Certificate - $patientName"
        val html = if (patient.kind == ConnectorKind.DEMO && encounter != null) {
            val endpoint = encounter.escript.url
            // A non-blank eScript URL is used directly as the request path. Otherwise a demo path
            // with a fixed 3-day rest period is built.
            val path = when {
                endpoint.isBlank() ->
                    "/api/demo/sessions/${encounter.id}/sick-note?lang=$language&days=3"
                else -> endpoint
            }
            withContext(Dispatchers.IO) {
                // The request goes to the demo profile's own base URL, not through the facility
                // API client.
                viewModel.demoApi.fetchDocument(patient.baseUrl, path)
            }
        } else if (
            patient.kind == ConnectorKind.FACILITY &&
            encounterId != null &&
            encounterId.isNotBlank()
        ) {
            withContext(Dispatchers.IO) {
                // Both the encounter id and the language are path-encoded before they are put into
                // the URL.
                viewModel.apiClient.fetchTextPage(
                    "/api/encounters/${ApiClient.encodePathSegment(encounterId)}" +
                        "/sick-note?format=html&lang=${ApiClient.encodePathSegment(language)}&days=3",
                )
            }
        } else {
            val s = viewModel.state.value
            // Names are HTML-escaped before being placed in the markup, so characters such as < or
            // & show as text. The heading prefers the selected patient's name and otherwise uses
            // the profile title.
            val sel = TextUtils.htmlEncode(s.selectedPatient?.name ?: patient.title)
            val certT = if (pt) "Atestado Médico" else "Medical Certificate"
            val attest = if (pt) {
                "Atesta-se que <strong>${TextUtils.htmlEncode(patientName)}</strong> foi observado(a) clinicamente hoje e necessita de 3 dia(s) de repouso."
            } else {
                "This certifies that <strong>${TextUtils.htmlEncode(patientName)}</strong> was clinically examined today and is unfit for work/school for 3 day(s)."
            }
            // When there is no session display name, a fixed clinician label is used.
            val clin = TextUtils.htmlEncode(s.session?.displayName ?: "Example Health Clinician")
            "<!doctype html><html><head><meta charset=\"utf-8\"><style>\n" +
                "                        body{font-family:sans-serif;color:#131A4F;padding:28px;line-height:1.5}\n" +
                "                        h1{color:#0A7571;border-bottom:2px solid #0A7571;padding-bottom:8px}\n" +
                "                        .box{background:#FAF7F2;border:1px solid #d5d7e3;border-radius:10px;padding:16px;margin:16px 0}\n" +
                "                    </style></head><body>\n" +
                "                        <h1>$certT</h1>\n" +
                "                        <p><strong>$sel</strong></p>\n" +
                "                        <div class=\"box\"><p>$attest</p></div>\n" +
                "                        <p>Clinician: $clin</p>\n" +
                "                    </body></html>"
        }
        // This runs only once the HTML is ready. If either fetch throws, the callback is never
        // called and the exception propagates.
        onResult(documentTitle, html)
    }
}
