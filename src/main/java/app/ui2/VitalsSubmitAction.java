/*
 * Submit action for a vitals form. When called, it reads the current text of seven vitals states,
 * puts them in a map under fixed keys, and passes the patient id, that map and onDone to
 * submitAction. Values are read at call time, so edits made after construction are included.
 */
package app.ui2;

import java.util.Map;
import androidx.compose.runtime.MutableState;

public final class VitalsSubmitAction implements O5.a_2 {
    public final O5.f_2 submitAction;
    public final O5.a_2 onDone;
    public final MutableState patientId;
    public final MutableState temperature;
    public final MutableState systolic;
    public final MutableState diastolic;
    public final MutableState pulse;
    public final MutableState respiratoryRate;
    public final MutableState spo2;
    public final MutableState weight;


    public VitalsSubmitAction(O5.f_2 submitAction, O5.a_2 onDone, MutableState patientId, MutableState temperature, MutableState systolic, MutableState diastolic, MutableState pulse, MutableState respiratoryRate, MutableState spo2, MutableState weight) {
        this.submitAction = submitAction;
        this.onDone = onDone;
        this.patientId = patientId;
        this.temperature = temperature;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
        this.respiratoryRate = respiratoryRate;
        this.spo2 = spo2;
        this.weight = weight;
    }

    @Override
    public final Object a() {
        // Values go in as the raw strings held in the states, with no parsing or checks here, so
        // an empty field is sent as an empty string; Kotlin's mapOf keeps the keys in the order
        // listed.
        Map vitals = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair("temperature", (String) this.temperature.getValue()), new kotlin.Pair("systolic", (String) this.systolic.getValue()), new kotlin.Pair("diastolic", (String) this.diastolic.getValue()), new kotlin.Pair("pulse", (String) this.pulse.getValue()), new kotlin.Pair("respiratoryRate", (String) this.respiratoryRate.getValue()), new kotlin.Pair("spo2", (String) this.spo2.getValue()), new kotlin.Pair("weight", (String) this.weight.getValue())});
        // onDone is not called here but passed on, so whether and when it runs depends on
        // submitAction.
        this.submitAction.invoke((String) this.patientId.getValue(), vitals, this.onDone);
        return kotlin.Unit.INSTANCE;
    }

}
