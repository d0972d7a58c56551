package com.zalnerix.scribesdk.api

import com.zalnerix.scribesdk.analyser.ModelDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kicks off the model download and wires its state to the SDK's state observer.
 *
 * Any failure while starting or downloading is logged as a warning instead of surfacing to the
 * caller.
 *
 * @property downloader The [ModelDownloader] used to fetch the model files.
 */
internal class ModelDownloadStarter(
    private val downloader: ModelDownloader
) {
    suspend fun start(scope: CoroutineScope) {
        try {
            // The collector is launched before the download so states emitted during it are
            // observed; launch returns immediately, so the download is not delayed.
            scope.launch {
                DownloaderStateCollector(downloader).collectState()
            }
            downloader.downloadModelIfNeeded()
        } catch (e: Exception) {
            EkaScribe.logger.warn("EkaScribe", "Model download failed: ${e.message}", e)
        }
    }
}
