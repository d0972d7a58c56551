package com.zalnerix.scribesdk.api

import com.zalnerix.scribesdk.analyser.ModelDownloader

/**
 * Collects the state values published by a [ModelDownloader] and forwards them to the SDK's
 * download-state observer.
 *
 * Intended to be run inside a coroutine launched in [ModelDownloadStarter.start]; [collectState]
 * never returns normally and only ends when the enclosing coroutine is cancelled.
 *
 * @property downloader The [ModelDownloader] whose [ModelDownloader.stateFlow] is collected.
 */
internal class DownloaderStateCollector(
    private val downloader: ModelDownloader
) {
    /**
     * DownloadStateObserver serves as the FlowCollector, so each state value the downloader
     * publishes is forwarded to it in emission order.
     */
    suspend fun collectState() {
        downloader.stateFlow.collect(DownloadStateObserver)
    }
}
