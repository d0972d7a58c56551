/*
 * Builds the application-wide singletons once, in onCreate, and keeps them in public lateinit
 * fields for the rest of the app to read. The order of creation matters. The session store comes
 * first, then the clinical HTTP client, then the recorders that take those clients. Two separate
 * HTTP clients are configured with different timeouts. The second one sits in an update holder
 * that also keeps a mutable state flow and a read-only wrapper over that same flow.
 */
package ai.tellenex.app

import android.app.Application
import androidx.camera.core.impl.q0_2
import app.flow.MutableStateFlowFactory
import app.flow.ReadonlyStateFlow
import app.http.HttpClient
import app.http.HttpClientBuilder
import app.network.ClinicalApi
import app.providers.ProviderLambda
import app.recording.ConsultRecorder
import app.recording.RecordingController
import app.session.SessionStore
import app.ui3.LazyFactory
import app.ui3.MediaTypes
import app.updater.AppUpdateState
import app.util.HeadersBuilder
import connector.ApiClient
import connector.NetclinicClient

/**
 * Holds the application-wide singletons created at startup.
 */
class FacilityApplication : Application() {
    /**
     * All of these are assigned in onCreate. Reading any of them before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionStore: SessionStore
    lateinit var contextApiClient: ApiClient
    lateinit var apiClient: ClinicalApi
    lateinit var defaultApiClient: ApiClient
    lateinit var netclinicApiClient: NetclinicClient
    lateinit var authManager: RecordingController
    lateinit var netclinicManager: ConsultRecorder
    lateinit var appStateHolder: HeadersBuilder
    lateinit var connectivity: Connectivity

    override fun onCreate() {
        super.onCreate()
        // Created first because the clinical client, the Netclinic client and the recording
        // controller below all receive this same instance.
        sessionStore = SessionStore(this)
        connectivity = Connectivity(this)
        contextApiClient = ApiClient(this)

        val client = ClinicalApi()
        client.sessionStore = sessionStore
        client.provider = LazyFactory.create(ProviderLambda(14))
        // The interceptor is built only after the client already has its session store and
        // provider, and it is given that client.
        val interceptor = q0_2(8, client)
        val builder = HttpClientBuilder()
        builder.interceptor = interceptor
        // This client uses 15 to connect and 28 to read and write; the update client below uses 12
        // and 60 instead.
        builder.connectTimeout(15L)
        builder.readTimeout(28L)
        builder.writeTimeout(28L)
        builder.retryOnConnectionFailure = true
        client.httpClient = HttpClient(builder)
        client.mediaType = MediaTypes.parse("application/json; charset=utf-8")
        apiClient = client

        defaultApiClient = ApiClient(0)
        netclinicApiClient = NetclinicClient(sessionStore)
        // Both recorders depend on clients assigned just above, so these two lines must stay after
        // apiClient and netclinicApiClient are set.
        authManager = RecordingController(this, sessionStore, apiClient)
        netclinicManager = ConsultRecorder(this, netclinicApiClient)

        // The update holder keeps this application, a lazily created provider, its own HTTP client
        // and the update state flow.
        val updater = HeadersBuilder()
        updater.primary = this
        updater.secondary = LazyFactory.create(ProviderLambda(26))
        val updateClientBuilder = HttpClientBuilder()
        updateClientBuilder.connectTimeout(12L)
        updateClientBuilder.readTimeout(60L)
        updateClientBuilder.retryOnConnectionFailure = true
        updater.tertiary = HttpClient(updateClientBuilder)
        // The update state starts with every flag false, every nullable field null and the float
        // at 0.0. The quinary slot wraps the same flow as the quaternary slot, so both expose one
        // state.
        val state = MutableStateFlowFactory.create(AppUpdateState(false, null, false, 0.0f, null, null, false))
        updater.quaternary = state
        updater.quinary = ReadonlyStateFlow(state)
        appStateHolder = updater
    }
}
