package app.ui2;

import java.util.Map;

/**
 * Collects the seven vital readings as strings and hands them, with the patient id and onDone, to
 * submitAction.
 */
public final class VitalsSubmitAction implements O5.a_2 {
    public final O5.f_2 submitAction;
    public final O5.a_2 onDone;
    public final D0.d0_2 patientId;
    public final D0.d0_2 temperature;
    public final D0.d0_2 systolic;
    public final D0.d0_2 diastolic;
    public final D0.d0_2 pulse;
    public final D0.d0_2 respiratoryRate;
    public final D0.d0_2 spo2;
    public final D0.d0_2 weight;


    public VitalsSubmitAction(O5.f_2 submitAction, O5.a_2 onDone, D0.d0_2 patientId, D0.d0_2 temperature, D0.d0_2 systolic, D0.d0_2 diastolic, D0.d0_2 pulse, D0.d0_2 respiratoryRate, D0.d0_2 spo2, D0.d0_2 weight) {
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
        // Values are read from the states at click time and sent as raw strings, including empty
        // ones. The key names are what the receiver gets, so renaming a key changes what is
        // submitted.
        Map vitals = C5.B_2.d(new kotlin.Pair[]{new kotlin.Pair("temperature", (String) this.temperature.getValue()), new kotlin.Pair("systolic", (String) this.systolic.getValue()), new kotlin.Pair("diastolic", (String) this.diastolic.getValue()), new kotlin.Pair("pulse", (String) this.pulse.getValue()), new kotlin.Pair("respiratoryRate", (String) this.respiratoryRate.getValue()), new kotlin.Pair("spo2", (String) this.spo2.getValue()), new kotlin.Pair("weight", (String) this.weight.getValue())});
        this.submitAction.invoke((String) this.patientId.getValue(), vitals, this.onDone);
        return B5.G_2.a;
    }

}
