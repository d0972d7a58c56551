package app.ui2;

import app.data.MedicationProposal;
import androidx.compose.runtime.MutableState;

public final class MedicationStateSetter implements O5.a_2 {
  public final int caseId;
  public final MedicationProposal source;
  public final MutableState output;
  public MedicationStateSetter(MedicationProposal proposal, MutableState state, int caseId)
  {
    this.caseId=caseId;
    this.source=proposal;
    this.output=state;
  }
  @Override
  public final Object a() {
    // Case 0 stores the proposal itself. Every other caseId stores a Pair of the tag
    // "medication" and the proposal id, so source must be non-null there.
    switch(caseId)
    {
      case 0:
        output.setValue(source);
        return kotlin.Unit.INSTANCE;
      default:
        {
          String id = source.getId();
          kotlin.Pair selection = new kotlin.Pair("medication", id);
          output.setValue(selection);
          return kotlin.Unit.INSTANCE;
        }
    }
  }
}
