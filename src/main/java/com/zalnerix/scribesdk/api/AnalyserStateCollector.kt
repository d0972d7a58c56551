package com.zalnerix.scribesdk.api

import com.zalnerix.scribesdk.analyser.AnalyserState
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector that forwards analyser states to the analyser state flow in EkaScribe.
 */
internal object AnalyserStateCollector : FlowCollector<AnalyserState> {
    override suspend fun emit(value: AnalyserState) {
        // StateFlow keeps only the latest state; an equal value does not notify collectors.
        EkaScribe._analyserStateFlow.value = value
    }
}
