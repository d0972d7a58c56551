/*
 * Deferred actions on MainActivity's ClinicViewModel, chosen by kind. Some kinds only toggle the
 * saving flag, reload users, fill from a scan, send a patient or prescription, or save the
 * encounter. Kinds 0, 13 and 14 gather values from the current AppUiState, fill in fallbacks, and
 * pass them to runOnce under a document key together with a DialogOpener. Each DialogOpener is
 * built with a different mode number. Every kind returns unit.
 */
package app.actions;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import ai.tellenex.app.MainActivity;

import androidx.lifecycle.U_2;

import app.clinic.AppUiState;
import app.clinic.ClinicViewModel;
import app.clinic.FetchReferralAction;
import app.clinic.SendEscriptAction;
import app.clinic.SickNoteDocumentLoader;
import app.clinic.UpdateCheck;
import app.data.PatientSummary;
import app.data.PostConsultBundle;

import connector.DemoSessionDto;
import connector.WorkspaceProfile;

public final class MainActivityActions implements O5.a_2 {
    // Selects which action a() performs.
    public final int kind;
    /**
     * The view model is fetched again from the activity each time a() runs, so no ViewModel
     * reference is kept here.
     */
    public final MainActivity activity;

    public MainActivityActions(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public Object a() {
        PatientSummary item;
        String patientName;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = MainActivity.DEFAULT_FLAG;
                ClinicViewModel authViewModel = mainActivity.getAuthViewModel();
                DialogOpener dialogOpener = new DialogOpener(mainActivity, 3);
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = authViewModel.state;
                String encounterUuid = ((AppUiState) stateFlow.getValue()).getActiveEncounterUuid();
                // Without an active encounter, no eScript is sent and the action returns without
                // any feedback.
                if (encounterUuid != null) {
                    String language = ((AppUiState) stateFlow.getValue()).getLanguage();
                    String orgName = ((AppUiState) stateFlow.getValue()).getOrgName();
                    // Only a null organisation name is replaced by the fixed default; an empty
                    // name is passed through as is.
                    if (orgName == null) {
                        orgName = "Meridian Health";
                    }
                    // Each document type uses its own runOnce key: "doc:escript" here, and
                    // "doc:sicknote" and "doc:ref" below.
                    authViewModel.runOnce("doc:escript", new SendEscriptAction(authViewModel, encounterUuid, language, orgName, dialogOpener, null));
                }
                return unit;
            case 1:
                int i2 = MainActivity.DEFAULT_FLAG;
                mainActivity.getAuthViewModel().loadUsers(false);
                return unit;
            case 2:
                int i3 = MainActivity.DEFAULT_FLAG;
                // Kinds 2, 3, 4 and 6 do exactly the same thing; only kind 7 sets saving to true.
                mainActivity.getAuthViewModel().setSaving(false);
                return unit;
            case 3:
                int i4 = MainActivity.DEFAULT_FLAG;
                mainActivity.getAuthViewModel().setSaving(false);
                return unit;
            case 4:
                int i5 = MainActivity.DEFAULT_FLAG;
                mainActivity.getAuthViewModel().setSaving(false);
                return unit;
            case 5:
                int i6 = MainActivity.DEFAULT_FLAG;
                ClinicViewModel authViewModel2 = mainActivity.getAuthViewModel();
                BuildersKt.launch(U_2.h(authViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateCheck(authViewModel2, false, null));
                return unit;
            case 6:
                int i7 = MainActivity.DEFAULT_FLAG;
                mainActivity.getAuthViewModel().setSaving(false);
                return unit;
            case 7:
                int i8 = MainActivity.DEFAULT_FLAG;
                mainActivity.getAuthViewModel().setSaving(true);
                return unit;
            case 8:
                int i9 = MainActivity.DEFAULT_FLAG;
                // Kinds 8 and 9 differ only in the flag passed to fillFromScan.
                mainActivity.getAuthViewModel().fillFromScan(false);
                return unit;
            case 9:
                int i10 = MainActivity.DEFAULT_FLAG;
                mainActivity.getAuthViewModel().fillFromScan(true);
                return unit;
            case 10:
                int i11 = MainActivity.DEFAULT_FLAG;
                mainActivity.getAuthViewModel().sendPatient(true);
                return unit;
            case 11:
                int i12 = MainActivity.DEFAULT_FLAG;
                // Kind 11 and the default branch both call sendRx, with DialogOpener modes 1 and 4
                // respectively.
                mainActivity.getAuthViewModel().sendRx(new DialogOpener(mainActivity, 1));
                return unit;
            case 12:
                int i13 = MainActivity.DEFAULT_FLAG;
                mainActivity.getAuthViewModel().saveEncounter();
                return unit;
            case 13:
                int i14 = MainActivity.DEFAULT_FLAG;
                ClinicViewModel authViewModel3 = mainActivity.getAuthViewModel();
                DialogOpener dialogOpener2 = new DialogOpener(mainActivity, 0);
                kotlinx.coroutines.flow.MutableStateFlow stateFlow2 = authViewModel3.state;
                // Each field is read through a separate getValue(), so every value comes from
                // whatever state is current at that point.
                WorkspaceProfile workspaceProfile2 = ((AppUiState) stateFlow2.getValue()).getActiveWorkspace();
                DemoSessionDto demoSessionDto = ((AppUiState) stateFlow2.getValue()).getDemoSession();
                String str2 = ((AppUiState) stateFlow2.getValue()).getLanguage();
                PostConsultBundle postConsultBundle3 = ((AppUiState) stateFlow2.getValue()).getPostConsultBundle();
                // The patient name comes first from the bundle, then from the selected patient's
                // name, and only then from "Patient". For example, with no bundle and a selected
                // patient named "Ana", "Ana" is used.
                if (postConsultBundle3 == null || (patientName = postConsultBundle3.getPatientName()) == null) {
                    if ((item = ((AppUiState) stateFlow2.getValue()).getSelectedPatient()) != null) {
                        patientName = item.getName();
                    } else {
                        patientName = "Patient";
                    }
                }
                String encounterUuid2 = ((AppUiState) stateFlow2.getValue()).getActiveEncounterUuid();
                // The active encounter uuid takes precedence. Without one, the bundle's sessionId
                // is used unless it is null or blank. For example, with no
                // active uuid and sessionId "s1", "s1" is passed; without a bundle, null is
                // passed.
                if (encounterUuid2 == null) {
                    PostConsultBundle postConsultBundle4 = ((AppUiState) stateFlow2.getValue()).getPostConsultBundle();
                    if (postConsultBundle4 != null) {
                        encounterUuid2 = postConsultBundle4.getSessionId();
                        if (encounterUuid2 == null || kotlin.text.StringsKt.isBlank(encounterUuid2)) {
                            encounterUuid2 = null;
                        }
                    } else {
                        encounterUuid2 = null;
                    }
                }
                authViewModel3.runOnce("doc:sicknote", new SickNoteDocumentLoader(str2, patientName, workspaceProfile2, demoSessionDto, authViewModel3, encounterUuid2, dialogOpener2, null));
                return unit;
            case 14:
                int i15 = MainActivity.DEFAULT_FLAG;
                ClinicViewModel authViewModel4 = mainActivity.getAuthViewModel();
                DialogOpener dialogOpener3 = new DialogOpener(mainActivity, 2);
                kotlinx.coroutines.flow.MutableStateFlow stateFlow3 = authViewModel4.state;
                WorkspaceProfile workspaceProfile3 = ((AppUiState) stateFlow3.getValue()).getActiveWorkspace();
                DemoSessionDto demoSessionDto2 = ((AppUiState) stateFlow3.getValue()).getDemoSession();
                String str3 = ((AppUiState) stateFlow3.getValue()).getLanguage();
                PostConsultBundle postConsultBundle2 = ((AppUiState) stateFlow3.getValue()).getPostConsultBundle();
                if (postConsultBundle2 == null || (patientName = postConsultBundle2.getPatientName()) == null) {
                    // Unlike kind 13, a selected patient whose name is null or blank
                    // also falls back to "Paciente".
                    if ((item = ((AppUiState) stateFlow3.getValue()).getSelectedPatient()) == null || (patientName = item.getName()) == null || kotlin.text.StringsKt.isBlank(patientName)) {
                        patientName = "Paciente";
                    }
                }
                authViewModel4.runOnce("doc:ref", new FetchReferralAction(workspaceProfile3, demoSessionDto2, authViewModel4, str3, patientName, dialogOpener3, null));
                return unit;
            default:
                int i16 = MainActivity.DEFAULT_FLAG;
                // Reached by kind 15 and any other kind not listed above.
                mainActivity.getAuthViewModel().sendRx(new DialogOpener(mainActivity, 4));
                return unit;
        }
    }
}
