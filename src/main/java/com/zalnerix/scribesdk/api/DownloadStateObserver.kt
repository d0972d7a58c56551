/*
 * Writes each analyser model state it collects to the SDK logger, which stays silent unless init
 * enabled logging.
 */
package com.zalnerix.scribesdk.api

import com.zalnerix.scribesdk.analyser.AnalyserState
import kotlinx.coroutines.flow.FlowCollector

/** Logs the analyser model's download state. */
internal object DownloadStateObserver : FlowCollector<AnalyserState> {
    override suspend fun emit(value: AnalyserState) = EkaScribe.logger.info("EkaScribe", "Analyser model: $value")
}
