/*
 * Keeps a StateFlow of whether a default network exists, seeded from activeNetwork at construction
 * and then set by the default-network callback.
 */
package ai.tellenex.app

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the device has a default network, as Android's ConnectivityManager reports it. */
class Connectivity(context: Context) {
    private val manager = context.getSystemService(ConnectivityManager::class.java)!!
    private val state = MutableStateFlow(manager.activeNetwork != null)
    val online: StateFlow<Boolean> = state

    init {
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                state.value = true
            }

            // When the default network changes, the new one's onAvailable follows this call, so
            // online returns to true.
            override fun onLost(network: Network) {
                state.value = false
            }
        })
    }
}
