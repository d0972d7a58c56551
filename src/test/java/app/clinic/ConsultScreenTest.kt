package app.clinic

import ai.tellenex.app.MainActivity
import ai.tellenex.app.MainActivityTest.Companion.click
import ai.tellenex.app.MainActivityTest.Companion.screenTexts
import ai.tellenex.app.MainActivityTest.Companion.signIn
import ai.tellenex.app.MainActivityTest.Companion.type
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.core.content.FileProvider
import app.PrintedPages
import app.StandIn
import java.io.File
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import strings.StringsProvider

/** Starting, reviewing and finishing a consult, and its documents, through the consult screen, as the doctor taps and types, on the facility stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp", shadows = [PrintedPages::class])
class ConsultScreenTest {
    @get:Rule val standIn = StandIn()
    /**
     * The tests match on the Portuguese strings, the language these screens show.
     */
    private val strings = StringsProvider.PT
    private lateinit var activity: MainActivity
    /**
     * This is a getter, so it reads the current activity. activity is set only inside consult, and
     * any earlier use throws the lateinit error.
     */
    private val root get() = activity.window.decorView
    private val facility get() = standIn.server.facility

    /** The doctor signs in and starts Inês's consult; the scribe drafts [items] (kind to JSON), shown
     *  once the doctor checks the scribe. The encounter's id. */
    private fun consult(vararg items: Pair<String, String>): String {
        activity = signIn(standIn, "doctor", "doctor123")
        // until retries the click until it returns true, so each step waits for its control to
        // appear. The same pattern recurs throughout these tests.
        standIn.until("Inês in the queue") { click(root, "Inês Macuácua") }
        standIn.until("the patient's screen") { click(root, strings.startConsult) }
        // scribeState turning non-null marks the consult as started. Only then is
        // activeEncounterUuid read, and it is asserted non-null.
        standIn.until("the consult") { activity.viewModel.state.value.scribeState != null }
        val eid = activity.viewModel.state.value.activeEncounterUuid!!
        items.forEach { (kind, item) -> facility.consults.propose(eid, kind, Json.parseToJsonElement(item).jsonObject) }
        assertTrue(click(root, strings.checkNow))
        return eid
    }

    /** What the facility server keeps of the drafted item [id] of [kind]. */
    private fun item(eid: String, kind: String, id: String): Map<String, JsonElement> = synchronized(facility) {
        // Notes live in their own list, other kinds in proposals keyed by kind. The lookup matches
        // either id or sid. getValue throws on an unknown encounter or kind, and first throws when
        // nothing matches.
        val encounter = facility.consults.encounters.getValue(eid)
        (if (kind == "notes") encounter.notes else encounter.proposals.getValue(kind))
            .first { it["id"] == JsonPrimitive(id) || it["sid"] == JsonPrimitive(id) }.toMap()
    }

    /**
     * Null when the item has no primitive status. This is how an item that was never acted on
     * reads.
     */
    private fun status(eid: String, kind: String, id: String) = (item(eid, kind, id)["status"] as? JsonPrimitive)?.content

    private fun shows(text: String) = text in screenTexts(root)

    /** The text the screen shows right after [text]. */
    private fun after(text: String) = screenTexts(root).let { it.getOrNull(it.indexOf(text) + 1) }

    @Test
    fun theDraftIsConfirmedItemByItemOrAllReadyAtOnce() {
        val eid = consult(
            "conditions" to """{"id":"c1","name":"Malaria","labelPt":"Malária"}""",
            "medications" to """{"id":"m1","name":"Amoxicillin 500 mg","labelPt":"Amoxicilina 500 mg","safetyAlerts":[{"code":"drug_allergy","en":"Penicillin allergy","pt":"Alergia à penicilina"}]}""",
            "labResults" to """{"id":"r1","name":"Hemoglobina","value":9.8,"unit":"g/dL"}""",
            "labOrders" to """{"id":"o1","name":"Hemograma"}""",
            "notes" to """{"sid":"n1","en":"Fever for three days","pt":"Febre há três dias"}""",
        )
        // The lab result's name showing means the drafts fetched by checkNow are on the screen.
        standIn.until("the draft") { shows("Hemoglobina") }
        // A voided lab order offers nothing more; a confirmed lab result says so.
        assertTrue(click(root, strings.voidAction, after = "Hemograma"))
        // Server and screen must agree. after returns the text that follows a label in screen
        // order, so once the order is voided the clinical-note text follows its name instead of an
        // action. If the name were missing, indexOf's -1 would make after return the first screen
        // text.
        standIn.until("the voided order") { status(eid, "labOrders", "o1") == "voided" && after("Hemograma") == strings.clinicalNote }
        assertTrue(click(root, strings.confirm, after = "Hemoglobina"))
        standIn.until("the confirmed result") { after("Hemoglobina") == strings.confirmed }
        assertEquals("confirmed", status(eid, "labResults", "r1"))

        // What is left ready (the condition and the note, not the medication with its alert) at once.
        val ready = strings.confirmAllReady + " (2)"
        // Of the five drafted items, the order was voided, the result confirmed and the medication
        // carries a safety alert. That leaves the condition and the note, so the card shows (2).
        standIn.until("the confirm-all card") { shows(ready) }
        assertTrue(click(root, strings.confirm, after = ready))
        // A confirmed note becomes final, while other kinds become confirmed. The card disappears
        // once nothing ready remains.
        standIn.until("all ready confirmed") { status(eid, "notes", "n1") == "final" && !shows(ready) }
        assertEquals("confirmed", status(eid, "conditions", "c1"))
        // The medication, left out of confirm-all for its alert, still has no status.
        assertEquals(null, status(eid, "medications", "m1"))

        // The medication: refused for the patient's allergy, ordered once the allergy is acknowledged.
        assertTrue(click(root, strings.confirm, after = "Amoxicilina 500 mg"))
        // The first confirm is refused. The retried click waits for the control that confirms
        // despite the allergy.
        standIn.until("the allergy conflict") { click(root, strings.confirmDespiteAllergy) }
        // After the acknowledgement the medication is recorded as ordered, not confirmed.
        standIn.until("the order") { status(eid, "medications", "m1") == "ordered" && shows(strings.ordered) }
        assertFalse(shows(strings.confirmDespiteAllergy))
    }

    @Test
    fun aMedicationIsEditedInItsFormAndTakesItsDrugFromTheFormulary() {
        val eid = consult("medications" to """{"id":"m1","name":"Paracetamol","doseValue":500,"doseUnit":"mg","frequencyText":"8/8h"}""")
        val edit = strings.edit + " · Paracetamol"
        // The edit control's label joins the edit word and the medication's name, so it targets
        // this item.
        standIn.until("the medication") { click(root, edit) }
        standIn.until("its form") { type(root, "1000", "Dose") }
        assertTrue(click(root, strings.save))
        // The edit goes half a second after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The dose is compared as a double, so 1000 and 1000.0 at the server both pass. The
        // frequency, left untouched, must come back unchanged.
        standIn.until("the new dose at the server") { (item(eid, "medications", "m1")["doseValue"] as JsonPrimitive).content.toDouble() == 1000.0 }
        assertEquals(JsonPrimitive("8/8h"), item(eid, "medications", "m1")["frequencyText"])

        // Its form searches the formulary by the medication's name, then by what the doctor types.
        standIn.until("the form again") { click(root, edit) }
        // The form opens with a search on the medication's name, so the formulary's match shows
        // before anything is typed.
        standIn.until("the formulary's match") { shows("Paracetamol 500 mg") }
        // The search field still shows the medication's name, and the new query is typed there.
        assertTrue(type(root, "amox", "Paracetamol"))
        standIn.until("the drug taken") { click(root, "Amoxicilina 500 mg") }
        standIn.until("the order with its drug") { after("Paracetamol") == strings.ordered && !shows(edit) }
        assertEquals(JsonPrimitive("f-1"), item(eid, "medications", "m1")["drugUuid"])
    }

    @Test
    fun aNoteIsEditedAndConfirmedAnotherRemovedAndTheDraftedAllergiesDismissed() {
        val eid = consult(
            "notes" to """{"sid":"n1","en":"Fever for three days","pt":"Febre há três dias"}""",
            "notes" to """{"sid":"n2","pt":"Tosse seca"}""",
            "allergies" to """{"id":"a1","allergen":"Penicilina","status":"to_confirm"}""",
        )
        standIn.until("the note") { click(root, strings.edit, after = "Febre há três dias") }
        standIn.until("its field") { type(root, "Febre há quatro dias", "Febre há três dias") }
        // click gets no label here, only the text it must follow, to reach the send control next
        // to the edited note.
        standIn.until("its send button") { click(root, after = "Febre há quatro dias") }
        // The edited Portuguese text is stored under pt.
        standIn.until("the edit at the server") { item(eid, "notes", "n1")["pt"] == JsonPrimitive("Febre há quatro dias") }
        // Confirmed with the hash of the text as edited.
        standIn.until("the edited note") { click(root, strings.confirm, after = "Febre há quatro dias") }
        standIn.until("the final note") { status(eid, "notes", "n1") == "final" && after("Febre há quatro dias") == strings.confirmed }

        assertTrue(click(root, strings.voidAction, after = "Tosse seca"))
        // Voiding a note asks first. The second void tap, the one after the question, confirms the
        // removal.
        standIn.until("the question") { shows("Este registo será removido da consulta.") }
        assertTrue(click(root, strings.voidAction, after = "Este registo será removido da consulta."))
        standIn.until("the removed note") { status(eid, "notes", "n2") == "voided" && after("Tosse seca") != strings.confirm }

        assertTrue(click(root, strings.nkda))
        // The allergy-dismissing control marks the drafted allergy dismissed at the server and
        // then disappears. Afterwards no confirm control follows the allergen.
        standIn.until("the allergy dismissed") { status(eid, "allergies", "a1") == "dismissed" && !shows(strings.nkda) }
        assertFalse(click(root, strings.confirm, after = "Penicilina"))
    }

    /** A one-page PDF that shows [lines]. */
    private fun pdf(vararg lines: String): ByteArray {
        val content = "BT /F1 12 Tf 72 720 Td " + lines.joinToString(" 0 -16 Td ") { "($it) Tj" } + " ET"
        // The /Length value is content.length in characters, which equals bytes for the ASCII-only
        // lines these tests pass.
        return ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj\n" +
            "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R >> endobj\n" +
            "4 0 obj << /Length ${content.length} >>\nstream\n$content\nendstream\nendobj\ntrailer << /Root 1 0 R >>\n%%EOF\n").toByteArray()
    }

    @Test
    fun aPickedLabReportShowsItsReadingThenItsResults() {
        val eid = consult()
        assertTrue(click(root, strings.scanLabReport))
        standIn.until("the picker") { click(root, strings.pickFile) }
        val file = File(activity.cacheDir, "scans/lab.pdf").apply { parentFile!!.mkdirs() }
        file.writeBytes(pdf("Hemoglobin 9.8 g/dL", "Malaria RDT: see note", "Glucose 5,4 mmol/L"))
        // No real picker answers. The test takes the activity-for-result intent and returns a
        // FileProvider content URI for the PDF written into the cache.
        val picker = shadowOf(activity).nextStartedActivityForResult
        val uri = FileProvider.getUriForFile(activity, "ai.tellenex.app.fileprovider", file)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        standIn.until("its reading") { shows(strings.scanningLabReport) }
        // The reading is polled 3 s apart.
        standIn.until("its results") {
            // Each check advances the main looper's clock by 500 ms, so the 3 s polling interval
            // passes in fake time within six turns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            shows("Glucose") && !shows(strings.scanningLabReport)
        }
        // A result read from the report is offered for confirmation, not confirmed.
        assertEquals(strings.confirm, after("Hemoglobin"))
        assertEquals("proposed", status(eid, "labResults", synchronized(facility) {
            facility.consults.encounters.getValue(eid).proposals.getValue("labResults").first()["id"].let { (it as JsonPrimitive).content }
        }))
    }

    @Test
    fun theConsultEndsWithItsDocumentsThenTheNextPatient() {
        // João and Maria wait for the doctor too.
        synchronized(facility) { facility.patients.filter { it.givenName in listOf("João", "Maria") }.forEach { it.stage = "doctor" } }
        val eid = consult(
            "conditions" to """{"id":"c1","name":"Malaria","labelPt":"Malária"}""",
            "medications" to """{"id":"m1","name":"Artemether/Lumefantrine","labelPt":"Arteméter/Lumefantrina"}""",
        )
        // Neither seeded item has an alert, so the card counts 2, and confirming it orders the
        // medication.
        standIn.until("the draft") { click(root, strings.confirm, after = strings.confirmAllReady + " (2)") }
        standIn.until("the order") { status(eid, "medications", "m1") == "ordered" && after("Arteméter/Lumefantrina") == strings.ordered }

        // The prescription printed, the eScript shared.
        PrintedPages.pages.clear()
        // The page list was cleared just before, so only this print is searched.
        assertTrue(click(root, "Imprimir receita"))
        standIn.until("the printed prescription") { PrintedPages.pages.any { "Arteméter/Lumefantrina" in it } }
        assertTrue(click(root, strings.eScriptLabel))
        standIn.until("the share sheet") { shadowOf(activity).peekNextStartedActivity() != null }
        // The share goes through a chooser, whose started intent wraps the real SEND intent in
        // EXTRA_INTENT.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text carries the prescription code that the post-consult screen later shows.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("RX-0001"))

        // The referral filled in, saved and its letter printed.
        assertTrue(click(root, strings.referralLabel))
        standIn.until("the referral form") { type(root, "Hospital Central de Maputo", strings.referralDestination) }
        // && skips the urgency click if typing the service fails, and the assertion then fails.
        assertTrue(type(root, "Medicina Interna", strings.referralService) && click(root, "Urgente"))
        assertTrue(type(root, "Malária grave", strings.referralReason))
        assertTrue(click(root, strings.save))
        standIn.until("the letter") { PrintedPages.pages.any { "Hospital Central de Maputo" in it } }
        val referral = synchronized(facility) { facility.consults.encounters.getValue(eid).referral!! }
        // The urgency option tapped is stored in lower case.
        assertEquals(JsonPrimitive("urgente"), referral["urgency"])

        // Finished: the visit summary, and the letter printed again from there.
        assertTrue(click(root, strings.finishConsult))
        standIn.until("the post-consult screen") { shows("Código da receita: RX-0001") }
        assertTrue(shows("• Malária"))
        PrintedPages.pages.clear()
        assertTrue(click(root, "Guia de Referência"))
        standIn.until("the letter again") { PrintedPages.pages.any { "Medicina Interna" in it } }
        // The server records the diagnosis by its English name, while the screen showed the
        // Portuguese label.
        assertEquals("[\"Malaria\"]", synchronized(facility) { facility.patients.first { it.givenName == "Inês" }.pastVisits.last()["diagnoses"].toString() })

        // The next patient's consult, finished and the one after opened.
        assertTrue(click(root, "Próximo paciente"))
        // The next patient in the queue is one of the two moved to the doctor stage at the start
        // of this test.
        standIn.until("João in the queue") { click(root, "João Sitoe") }
        standIn.until("João's consult") { click(root, strings.startConsult) }
        // Finish-and-next ends this consult and opens the following waiting patient's screen
        // directly.
        standIn.until("the finish and next") { click(root, "Concluir e chamar o próximo") }
        standIn.until("Maria's screen") { shows("Maria Cossa") && shows(strings.startConsult) }
        // A patient whose consult has finished has their stage cleared to null.
        assertEquals(null, synchronized(facility) { facility.patients.first { it.givenName == "João" }.stage })
    }
}
