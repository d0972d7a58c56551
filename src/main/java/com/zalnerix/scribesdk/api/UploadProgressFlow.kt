package com.zalnerix.scribesdk.api

import com.zalnerix.scribesdk.api.models.UploadStage
import com.zalnerix.scribesdk.data.local.db.entity.SessionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Upload stage of a session, mapped from the session entity stream.
 * Emits null when there is no session or its stage is unknown.
 */
class UploadProgressFlow(
    private val source: Flow<SessionEntity?>
) : Flow<UploadStage?> {
    override suspend fun collect(collector: FlowCollector<UploadStage?>) {
        source.collect { session ->
            val stage = session?.uploadStage?.let { name ->
                try {
                    // valueOf throws on a name with no matching constant; catching it emits null
                    // instead of failing the flow.
                    UploadStage.valueOf(name)
                } catch (_: Exception) {
                    null
                }
            }
            // One emission per source item, nulls included.
            collector.emit(stage)
        }
    }
}
