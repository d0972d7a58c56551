/*
 * Routes one-argument callbacks to a receiver object, picking the branch by a case index fixed at
 * construction. The secondary constructor binds a ClinicViewModel and fills in the
 * FunctionReferenceImpl name and JVM signature from two lookup tables in the companion. invoke
 * then casts the receiver and its single argument to the types the chosen branch expects. The
 * first two branches move key-driven focus between a host view and its children. Most later
 * branches update view-model state, launch coroutines in viewModelScope, or queue keyed jobs
 * through runOnce while an encounter is open.
 */
package app.focus

import app.clinic.ChangeLocaleAction
import app.clinic.CheckInPatientJob
import app.clinic.ClinicViewModel
import app.clinic.AddDiagnosisRequest
import app.clinic.AddMedicationRequest
import app.clinic.AddProblemRequest
import app.clinic.ApplySafetyFixJob
import app.clinic.DismissAllergiesJob
import app.clinic.EkaSessionVerifier
import app.clinic.FormularySearch
import app.clinic.SendCodeCall
import app.clinic.TranslateAction
import app.clinic.handleScanResult
import connector.ConnectorKind
import connector.WorkspaceProfile
import app.consult.actions.FocusEvent
import app.consult.actions.FocusOutcome
import app.consult.actions.FocusUtils
import app.data.PatientSummary
import app.ui2.Callback
import id.scan.IdParser
import id.scan.IdentityScan
import id.scan.ScanResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.net.Uri
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update

/**
 * Bound function reference to one of several receiver methods; [caseIndex]
 * selects the method that [invoke] runs.
 */
class ReceiverCallAdapter(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  private val caseIndex: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Callback {

  /**
   * Arity 1 matches invoke's single parameter and flags are 0. The name and signature come from
   * the same index that later picks the branch in invoke.
   */
  constructor(viewModel: ClinicViewModel, caseIndex: Int) : this(
    1,
    viewModel,
    ClinicViewModel::class.java,
    referenceName(caseIndex),
    referenceSignature(caseIndex),
    0,
    caseIndex,
  )

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? {
    // Each branch casts receiver and p1 without checking, so a mismatched type throws
    // ClassCastException. The when expression's value is the result, which is why branches that
    // end in a call with no useful value return Unit explicitly.
    return when (caseIndex) {
      // The focus bounds come from the focus owner and the host. The key code picks a direction,
      // and the outcome is Handled only when FocusUtils reports that the move succeeded. Otherwise
      // Fallthrough lets the event continue.
      0 -> {
        val viewModel = receiver as CompleteUploadContinuation
        val view = viewModel.hostView()
        val event = p1 as FocusEvent
        // A view that already holds focus keeps it.
        if (view.isFocused || view.hasFocus()) {
          FocusOutcome.Handled
        } else {
          val owner =
            (FocusHostLocator.find(viewModel) as FocusableView).focusOwner
          val hostView = FocusHostLocator.find(viewModel) as View
          val rect = focusBounds(owner, hostView, view)
          val direction = FocusUtils.directionFor(event.keyCode)
          val moved = FocusUtils.moveFocus(view, direction, rect)
          if (moved) FocusOutcome.Handled else FocusOutcome.Fallthrough
        }
      }

      1 -> {
        val viewModel = receiver as CompleteUploadContinuation
        val view = viewModel.hostView()
        val event = p1 as FocusEvent
        // Moves focus to the next view inside the focused view, or back to the host view.
        if (!view.hasFocus()) {
          // With no focus inside the view, nothing moves, yet the event is still reported Handled.
          FocusOutcome.Handled
        } else {
          val owner =
            (FocusHostLocator.find(viewModel) as FocusableView).focusOwner
          val hostView = FocusHostLocator.find(viewModel) as View
          // A plain View has no children to search, so focus goes straight back to the host. check
          // throws IllegalStateException if the host refuses it.
          if (view !is ViewGroup) {
            val took = hostView.requestFocus()
            check(took) { "host view did not take focus" }
            FocusOutcome.Handled
          } else {
            val rect = focusBounds(owner, hostView, view)
            // A key code with no mapped direction defaults to FOCUS_DOWN.
            val direction = FocusUtils.directionFor(event.keyCode) ?: View.FOCUS_DOWN
            val target =
              FocusFinder.getInstance()
                .let { finder ->
                  val top = viewModel.lastFocusedView
                  // The search starts from the last focused view when one is recorded, and from
                  // the computed rect otherwise. Both searches need hostView to be a ViewGroup, or
                  // the cast throws.
                  if (top != null) {
                    finder.findNextFocus(hostView as ViewGroup, top, direction)
                  } else {
                    finder.findNextFocusFromRect(hostView as ViewGroup, rect, direction)
                  }
                }
            // Only a target inside the view counts: it takes focus and the outcome is Fallthrough.
            // A target outside the view, or no target at all, sends focus back to the host with
            // Handled.
            if (target != null && isDescendant(view, target)) {
              target.requestFocus(direction, rect)
              FocusOutcome.Fallthrough
            } else {
              val took = hostView.requestFocus()
              check(took) { "host view did not take focus" }
              FocusOutcome.Handled
            }
          }
        }
      }

      2 -> {
        val completionSink = receiver as CompletionSink
        val th = p1 as Throwable
        // Hands the throwable to the sink, and invoke returns Unit.
        completionSink.fail(th)
        Unit
      }

      3 -> {
        val vm = receiver as ClinicViewModel
        val result = p1 as ScanResult
        vm.handleScanResult(result)
      }

      4 -> {
        val vm = receiver as ClinicViewModel
        val p = p1 as WorkspaceProfile
        vm.startDemoWorkspace(p)
      }

      5 -> {
        val vm = receiver as ClinicViewModel
        val s = p1 as String
        vm.addCustomClinic(s)
      }

      6 -> {
        val vm = receiver as ClinicViewModel
        val code = p1 as String
        // Stores the argument as the selected location UUID in one atomic update of the state
        // flow.
        vm.state.update {
          it.copy(selectedLocationUuid = code)
        }
      }

      7 -> {
        val vm = receiver as ClinicViewModel
        val uri = p1 as String
        // A null result from IdParser.parse marks text it could not read. A non-null result is
        // passed on unchanged.
        val fromMrz = IdParser.parse(uri)
        // Input the parser cannot read still becomes a scan. The trimmed text fills both name and
        // MRN, and the kind label follows the current language, with Portuguese only for "pt".
        if (fromMrz != null) {
          vm.handleScanResult(fromMrz)
        } else {
          val isPt = vm.state.value.language == "pt"
          vm.handleScanResult(
            IdentityScan(
              documentKind = if (isPt) "Pesquisa" else "Lookup",
              fullName = uri.trim(),
              idNumber = uri.trim()
            )
          )
        }
      }

      8 -> {
        val vm = receiver as ClinicViewModel
        val portal = p1 as String
        // Runs ChangeLocaleAction as the coroutine body. launch returns before the action
        // finishes.
        vm.viewModelScope.launch(block = ChangeLocaleAction(vm, portal))
        Unit
      }

      9 -> {
        val vm = receiver as ClinicViewModel
        val a = p1 as WorkspaceProfile
        vm.switchWorkspaceFromHub(a)
      }

      10 -> {
        val vm = receiver as ClinicViewModel
        val s = p1 as String
        vm.addCustomClinic(s)
      }

      11 -> {
        val vm = receiver as ClinicViewModel
        val profile = p1 as WorkspaceProfile
        vm.startDemoWorkspace(profile)
      }

      12 -> {
        val vm = receiver as ClinicViewModel
        val reason = p1 as String
        val encounterId = vm.state.value.encounterUuid
        // With no open encounter the cancel is skipped. The key includes the reason, so the reason
        // "late" gives the key "cancel:late".
        if (encounterId != null) {
          vm.runOnce(
            key = "cancel:$reason",
            action = SendCodeCall(vm, encounterId, reason)
          )
        }
        Unit
      }

      13 -> {
        val vm = receiver as ClinicViewModel
        val shouldRebuild = p1 as Boolean
        // The Boolean argument goes straight to refreshScribe.
        vm.refreshScribe(shouldRebuild)
      }

      14 -> {
        val vm = receiver as ClinicViewModel
        val reason = p1 as String
        val encounterId = vm.state.value.encounterUuid
        if (encounterId != null) {
          // The key is "cond:" plus the reason, so "flu" gives "cond:flu".
          vm.runOnce(
            key = "cond:$reason",
            action = AddDiagnosisRequest(vm, encounterId, reason)
          )
        }
        Unit
      }

      15 -> {
        val vm = receiver as ClinicViewModel
        val query = p1 as String
        val workspace = vm.state.value.activeWorkspace
        // The session id held in state wins, and the session store's current id is the fallback.
        val session = vm.state.value.session?.id ?: vm.sessionStore.currentId()
        // Length is measured after trimming. " a " counts as 1 and clears the results, while "ab"
        // launches FormularySearch with the untrimmed query.
        if (query.trim().length < 2) {
          vm.state.update { it.copy(formularyResults = emptyList()) }
        } else {
          vm.viewModelScope.launch(block = FormularySearch(vm, workspace, query, session))
        }
        Unit
      }

      16 -> {
        val vm = receiver as ClinicViewModel
        val reasons = p1 as List<String>
        val encounterId = vm.state.value.encounterUuid
        // This return leaves invoke itself with Unit when no encounter is open.
        if (encounterId == null) return Unit
        // The key is fixed rather than built from the reasons, so every dismissal shares
        // "allergy:dismiss".
        vm.runOnce(
          key = "allergy:dismiss",
          action = DismissAllergiesJob(vm, encounterId, reasons)
        )
        Unit
      }

      17 -> {
        val vm = receiver as ClinicViewModel
        val s = p1 as String
        val encounterId = vm.state.value.encounterUuid
        if (encounterId == null) return Unit
        // Each string gets its own key: "hi" becomes "translate:hi".
        vm.runOnce(
          key = "translate:$s",
          action = TranslateAction(vm, encounterId, s)
        )
        Unit
      }

      18 -> {
        val vm = receiver as ClinicViewModel
        val s = p1 as String
        val encounterId = vm.state.value.encounterUuid
        if (encounterId == null) return Unit
        // The key prefix is "labres:" followed by the argument.
        vm.runOnce(
          key = "labres:$s",
          action = AddProblemRequest(vm, encounterId, s)
        )
        Unit
      }

      19 -> {
        val vm = receiver as ClinicViewModel
        val s = p1 as String
        val encounterId = vm.state.value.encounterUuid
        if (encounterId == null) return Unit
        // The key prefix is "laborder:" followed by the argument.
        vm.runOnce(
          key = "laborder:$s",
          action = AddMedicationRequest(vm, encounterId, s)
        )
        Unit
      }

      20 -> {
        val vm = receiver as ClinicViewModel
        val suggestion = p1 as String
        val workspace = vm.state.value.activeWorkspace
        val demoSession = vm.state.value.demoSession
        // The fix is queued only for a DEMO workspace that has a demo session. Any other workspace
        // does nothing.
        if (workspace.kind == ConnectorKind.DEMO && demoSession != null) {
          vm.runOnce(
            key = "fix:$suggestion",
            action = ApplySafetyFixJob(vm, workspace, demoSession, suggestion)
          )
        }
        Unit
      }

      21 -> {
        val vm = receiver as ClinicViewModel
        val patient = p1 as PatientSummary
        vm.openPatientForDoctor(patient)
      }

      22 -> {
        val vm = receiver as ClinicViewModel
        // A null patient clears the reception selection.
        val p = p1 as PatientSummary?
        vm.state.update { it.copy(receptionSelectedPatient = p) }
      }

      23 -> {
        val vm = receiver as ClinicViewModel
        val ward = p1 as PatientSummary
        // Check-in runs as a launched coroutine rather than through runOnce, so no key is
        // attached.
        vm.viewModelScope.launch(block = CheckInPatientJob(vm, ward))
        Unit
      }

      24 -> {
        val vm = receiver as ClinicViewModel
        // A null patient clears the nurse selection.
        val patient = p1 as PatientSummary?
        vm.state.update { it.copy(nurseSelectedPatient = patient) }
      }

      25 -> {
        val vm = receiver as ClinicViewModel
        val query = p1 as String
        vm.lookupPharmacyCode(query)
      }

      26 -> {
        val vm = receiver as ClinicViewModel
        val profile = p1 as String
        vm.setLanguage(profile)
      }

      27 -> {
        val vm = receiver as ClinicViewModel
        val locale = p1 as String
        // This branch behaves the same as index 8.
        vm.viewModelScope.launch(block = ChangeLocaleAction(vm, locale))
        Unit
      }

      28 -> {
        val vm = receiver as ClinicViewModel
        val cfg = p1 as String
        val s = vm.state.value.netclinicEkaAuth
        // With no stored auth, the captured value is ignored.
        if (s != null) {
          val baseUrl = s.baseUrl
          // Uri.parse gives a null host when the base URL has none, and that case passes an empty
          // string. The host, the argument and the full base URL all go to EkaSessionVerifier.
          val host = Uri.parse(baseUrl).host
          val baseUrl2 = host ?: ""
          vm.viewModelScope.launch(block = EkaSessionVerifier(vm, baseUrl2, cfg, baseUrl))
        }
        Unit
      }

      else -> {
        // Covers index 29 and any index not listed above. It ends the connecting state, drops the
        // auth, and shows the argument as the sign-in error.
        val vm = receiver as ClinicViewModel
        val ep = p1 as String
        vm.state.update {
          it.copy(authBusy = false, authError = ep, pendingNetclinicEkaAuth = null)
        }
      }
    }
  }

  companion object {
    /**
     * Supplies the name handed to FunctionReferenceImpl. Indices outside 4 to 29 map to
     * "handleScanResult", and some indices share a name, such as 5 and 10.
     */
    private fun referenceName(caseIndex: Int): String =
      when (caseIndex) {
        4 -> "startDemoWorkspace"
        5 -> "addCustomClinic"
        6 -> "selectSignInLocation"
        7 -> "handleManualScanInput"
        8 -> "switchLocation"
        9 -> "switchWorkspaceFromHub"
        10 -> "addCustomClinic"
        11 -> "startDemoWorkspace"
        12 -> "cancelStaleSegment"
        13 -> "refreshScribe"
        14 -> "confirmCondition"
        15 -> "searchFormulary"
        16 -> "dismissAllergies"
        17 -> "retryTranslation"
        18 -> "confirmLabResult"
        19 -> "confirmLabOrder"
        20 -> "applySafetyFix"
        21 -> "openPatientForDoctor"
        22 -> "selectPatientForReception"
        23 -> "checkInReceptionPatient"
        24 -> "selectPatientForNurse"
        25 -> "lookupPharmacyCode"
        26 -> "setLanguage"
        27 -> "switchLocation"
        28 -> "onNetclinicEkaCookiesCaptured"
        29 -> "onNetclinicEkaAuthError"
        else -> "handleScanResult"
      }

    /**
     * Gives JVM method descriptors for the names above. "(Ljava/lang/String;)V" takes a String and
     * returns void, and "(Z)V" takes a boolean.
     */
    private fun referenceSignature(caseIndex: Int): String =
      when (caseIndex) {
        4 -> "startDemoWorkspace(Lapp/connector/WorkspaceProfile;)V"
        5 -> "addCustomClinic(Ljava/lang/String;)V"
        6 -> "selectSignInLocation(Ljava/lang/String;)V"
        7 -> "handleManualScanInput(Ljava/lang/String;)V"
        8 -> "switchLocation(Ljava/lang/String;)V"
        9 -> "switchWorkspaceFromHub(Lapp/connector/WorkspaceProfile;)V"
        10 -> "addCustomClinic(Ljava/lang/String;)V"
        11 -> "startDemoWorkspace(Lapp/connector/WorkspaceProfile;)V"
        12 -> "cancelStaleSegment(Ljava/lang/String;)V"
        13 -> "refreshScribe(Z)V"
        14 -> "confirmCondition(Ljava/lang/String;)V"
        15 -> "searchFormulary(Ljava/lang/String;)V"
        16 -> "dismissAllergies(Ljava/util/List;)V"
        17 -> "retryTranslation(Ljava/lang/String;)V"
        18 -> "confirmLabResult(Ljava/lang/String;)V"
        19 -> "confirmLabOrder(Ljava/lang/String;)V"
        20 -> "applySafetyFix(Ljava/lang/String;)V"
        21 -> "openPatientForDoctor(Lapp/data/PatientSummary;)V"
        22 -> "selectPatientForReception(Lapp/data/PatientSummary;)V"
        23 -> "checkInReceptionPatient(Lapp/data/PatientSummary;)V"
        24 -> "selectPatientForNurse(Lapp/data/PatientSummary;)V"
        25 -> "lookupPharmacyCode(Ljava/lang/String;)V"
        26 -> "setLanguage(Ljava/lang/String;)V"
        27 -> "switchLocation(Ljava/lang/String;)V"
        28 -> "onNetclinicEkaCookiesCaptured(Ljava/lang/String;)V"
        29 -> "onNetclinicEkaAuthError(Ljava/lang/String;)V"
        else -> "handleScanResult(Lapp/scanner/ScanResult;)V"
      }
  }
}
