/*
 * Uploads an encoded document for an encounter, mirrors the server's parse progress into shared
 * view model state, and shows a localized outcome message. The upload reply seeds a polling loop
 * that refetches the same document while it stays processing, and the last reply picks the
 * message. scanningDoc is raised first and cleared on every exit.
 */
package app.clinic

import connector.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class DocumentParseJob(
    private val viewModel: ClinicViewModel,
    private val label: String,
    private val input: EncodedDocument,
    private val docType: String,
) {
    suspend fun execute() {
        val vm = viewModel
        vm.state.update { it.copy(scanningDoc = true) }
        try {
            var initial = vm.apiClient.uploadDocument(
                label,
                input.filename,
                input.mimeType,
                input.base64,
                docType,
            )

            // Progress is published only when the reply carries a parse state; a null leaves the
            // previous scribeState in place.
            initial.parseState?.let { parseState ->
                vm.state.update { it.copy(scribeState = parseState) }
            }

            // Polling if processing
            var attempts = 0
            // Polling stops on any other status, on a blank id (no path to poll), or after 10
            // refetches, so waiting is capped at 10 × 3000 ms = 30 s.
            while (initial.status == "processing" && initial.documentId.isNotBlank() && attempts < 10) {
                delay(3000)
                val path = "/api/encounters/${ApiClient.urlEncode(label)}/documents/${ApiClient.urlEncode(initial.documentId)}"
                // The reply replaces initial, so the loop test and the message below always see
                // the newest status and items.
                initial = withContext(Dispatchers.IO) { vm.apiClient.fetchDocument(path) }
                initial.parseState?.let { parseState ->
                    vm.state.update { it.copy(scribeState = parseState) }
                }
                attempts++
            }

            val isEn = vm.state.value.language == "en"
            // Any language other than "en" gets Portuguese text. A failed status wins even if
            // items came back, and a document still processing at the poll limit with no items
            // falls to the last branch.
            val (newMessage, isErr) = when {
                initial.status == "failed" -> {
                    if (isEn) "Could not parse document" to true
                    else "Não foi possível ler o documento" to true
                }
                initial.items.isNotEmpty() -> {
                    val size = initial.items.size
                    if (isEn) "Parsed $size clinical items ✓" to false
                    else "Documento lido: $size itens ✓" to false
                }
                else -> {
                    val msg = if (docType == "rx") {
                        if (isEn) "Prior Rx parsed ✓" else "Receita anterior lida ✓"
                    } else {
                        if (isEn) "No clinical items found in document" else "Sem resultados encontrados no documento"
                    }
                    msg to false
                }
            }
            vm.showMessage(newMessage, isError = isErr)
        } catch (error: Throwable) {
            vm.showMessage(error.message ?: "Erro ao ler documento", isError = true)
        } finally {
            vm.state.update { it.copy(scanningDoc = false) }
        }
    }
}
