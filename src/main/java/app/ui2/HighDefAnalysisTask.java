/*
 * Starts one background analysis of the current frame when triggered, guarded by shared state. It
 * reads the analysis object from analyzerState. Only when that is non-null, analyzing is false and
 * started is false does it mark analyzing and publish a status message. It then hands an
 * AssetFileLoader, built from all its fields, to the analysis object together with the executor.
 */
package app.ui2;

import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import androidx.compose.runtime.MutableState;

public final class HighDefAnalysisTask implements O5.a_2 {
  public final AtomicBoolean started;
  public final boolean highDefinition;
  public final ExecutorService executor;
  public final MutableState analyzerState;
  public final MutableState analyzing;
  public final MutableState statusText;
  public final View view;
  public final L4.a_2 analyzer;
  public final S4.e_2 frameSource;
  public final O5.c_2 onDone;
  public HighDefAnalysisTask(AtomicBoolean started, boolean highDefinition, ExecutorService executor, MutableState analyzerState, MutableState analyzing, MutableState statusText, View view, L4.a_2 analyzer, S4.e_2 frameSource, O5.c_2 onDone)
  {
    this.started=started;
    this.highDefinition=highDefinition;
    this.executor=executor;
    this.analyzerState=analyzerState;
    this.analyzing=analyzing;
    this.statusText=statusText;
    this.view=view;
    this.analyzer=analyzer;
    this.frameSource=frameSource;
    this.onDone=onDone;
  }
  @Override
  public final Object a() {
    J.Q analysis = (J.Q) analyzerState.getValue();
    if (analysis != null) {
      MutableState analyzingState = analyzing;
      // analyzing is set to true before the work is submitted, so a second call on the same state
      // returns without submitting until something resets it.
      if (!(Boolean) analyzingState.getValue()) {
        AtomicBoolean startedFlag = started;
        // started is only read here, not set; it is passed on to AssetFileLoader along with the
        // other state.
        if (!startedFlag.get()) {
          analyzingState.setValue(Boolean.TRUE);
          boolean highDefinition = this.highDefinition;
          // highDefinition true selects the first message and false the second.
          String status = highDefinition ? "A analisar imagem em alta definição…"
              : "Analyzing high-definition frame…";
          MutableState statusState = statusText;
          statusState.setValue(status);
          AssetFileLoader frameAnalyzer = new AssetFileLoader(view, analyzer, frameSource, highDefinition, analyzingState, statusState, startedFlag, onDone);
          analysis.F(executor, frameAnalyzer);
        }
      }
    }
    return kotlin.Unit.INSTANCE;
  }
}
