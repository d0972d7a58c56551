/*
 * Main activity: it resolves its ClinicViewModel lazily through a holder of producers and styles
 * the system bars for the running API level. It also handles auth deep links and then installs the
 * Compose content. Auth links arrive through both onCreate and onNewIntent, and both feed the same
 * handler. An error in a link is written into the view model's state. A code in a link starts a
 * session coroutine. Every way of getting the view model, including the companion helpers, goes
 * through one lazy value, so all callers share a single instance.
 */
package ai.tellenex.app

import kotlinx.coroutines.launch
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.U_2
import app.actions.ActivityProviderLambda
import app.actions.MainScreenContent
import app.clinic.AppUiState
import app.clinic.ClinicViewModel
import app.clinic.SessionStarter
import app.common.ViewTreeOwners
import app.compose.ComposableLambda
import app.edge.BaseActivity
import app.edge.DefaultDetectDarkMode
import app.edge.ScrimColors
import app.edge.StylerApi26
import app.edge.StylerApi28
import app.edge.StylerApi29
import app.edge.StylerApi30
import app.edge.StylerBase
import app.edge.SystemBarStyle
import app.ui.ContentLayout
import app.ui3.EdgeStyler
import app.util.HeadersBuilder
import app.view.ComposeContainer
import app.view.setContent
import app.clinic.AppTab
import kotlinx.coroutines.flow.update

class MainActivity : BaseActivity() {
    @JvmField
    val viewModelLazy: HeadersBuilder

    /**
     * Each producer is an ActivityProviderLambda over this activity, told apart by its index.
     * Index 0 is the factory and goes in tertiary; index 1 is the store and goes in secondary;
     * index 2 is the extras and goes in quaternary.
     */
    init {
        val factoryProducer = ActivityProviderLambda(this, 0)
        val viewModelClass = ClinicViewModel::class
        val storeProducer = ActivityProviderLambda(this, 1)
        val extrasProducer = ActivityProviderLambda(this, 2)
        val lazy = HeadersBuilder()
        lazy.primary = viewModelClass
        lazy.secondary = storeProducer
        lazy.tertiary = factoryProducer
        lazy.quaternary = extrasProducer
        viewModelLazy = lazy
    }

    /**
     * Casts the holder's value. Each accessor below resolves through this call, so they all return
     * the same object.
     */
    fun viewModel(): ClinicViewModel = viewModelLazy.value as ClinicViewModel

    /** The names callers give the view model: getAuthViewModel() (Java), viewModel (Kotlin). */
    fun getAuthViewModel(): ClinicViewModel = viewModel()

    val viewModel: ClinicViewModel get() = viewModel()

    /** A bottom-bar tab: shows that tab's screen. */
    fun selectTab(tab: AppTab) = viewModel().state.update { it.copy(activeTab = tab) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val detectDarkMode = DefaultDetectDarkMode.detector
        // The status bar gets both colors as 0, the navigation bar gets the light and dark scrims,
        // and both share one dark-mode detector.
        val statusBarStyle = SystemBarStyle(0, 0, detectDarkMode)
        val navigationBarStyle = SystemBarStyle(ScrimColors.LIGHT_SCRIM, ScrimColors.DARK_SCRIM, detectDarkMode)
        val decorView = window.decorView
        val statusBarIsDark = detectDarkMode.invoke(decorView.resources) as Boolean
        val navigationBarIsDark = detectDarkMode.invoke(decorView.resources) as Boolean
        // The first threshold that matches wins. SDK 29 uses StylerApi29, SDK 27 uses StylerApi26,
        // and SDK 25 falls to StylerBase.
        val sdk = Build.VERSION.SDK_INT
        val styler: EdgeStyler = when {
            sdk >= 30 -> StylerApi30()
            sdk >= 29 -> StylerApi29()
            sdk >= 28 -> StylerApi28()
            sdk >= 26 -> StylerApi26()
            else -> StylerBase()
        }
        styler.applyStyles(statusBarStyle, navigationBarStyle, window, decorView, statusBarIsDark, navigationBarIsDark)
        styler.adjustWindow(window)
        // Runs before any content is set, so an error or code carried by the launch intent is
        // already in the view model's state when the UI first composes.
        handleAuthIntent(intent)

        val content = MainScreenContent(this, 1)
        val composable = ComposableLambda(content, true, 478588567)
        // Reuse an already attached compose container if there is one.
        val existing = window.decorView.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? ComposeContainer
        // If a container is already attached, its content is replaced and the method returns
        // early. No second container is made and setContentView is skipped.
        if (existing != null) {
            existing.setParentCompositionContext(null)
            existing.setContent(composable)
            return
        }
        val container = ComposeContainer(this)
        container.setParentCompositionContext(null)
        container.setContent(composable)
        val rootView = window.decorView
        if (U_2.e(rootView) == null) {
            U_2.i(rootView, this)
        }
        if (U_2.f(rootView) == null) {
            U_2.j(rootView, this)
        }
        // Like the two checks above, this registers the activity on the decor view only when
        // nothing is registered yet, so an existing owner stays in place. All of this happens
        // before setContentView.
        if (ViewTreeOwners.get(rootView) == null) {
            ViewTreeOwners.set(rootView, this)
        }
        setContentView(container, ContentLayout.DEFAULT_PARAMS)
    }

    /**
     * A link that reaches an already running activity takes the same path as one at launch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleAuthIntent(intent)
    }

    fun handleAuthIntent(intent: Intent?) {
        // A null intent or an intent without data is ignored.
        val data = intent?.data ?: return
        if ((data.scheme == "acmehealth" || data.scheme == "acmehealth-moz") && data.host == "auth") {
            val viewModel = viewModel()
            val code = data.getQueryParameter("code")
            val error = data.getQueryParameter("error")
            // When both parameters are non-blank, the error wins and no session is started.
            when {
                !error.isNullOrBlank() -> {
                    // authBusy is cleared together with storing the error, so the busy flag does
                    // not stay set after a failed sign-in.
                    val state = viewModel.state
                    // Retry until the error is stored without losing a concurrent update.
                    do {
                        val value = state.value
                    } while (!state.compareAndSet(value, (value as AppUiState).copy(authError = error, authBusy = false)))
                }
                // The session starts in a coroutine with this code and a null third argument, and
                // this method returns without waiting for it.
                !code.isNullOrBlank() -> U_2.h(viewModel).launch(block = SessionStarter(viewModel, code, null))
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Both static helpers return the same instance as activity.viewModel(), for callers that
         * need a static entry point.
         */
        @JvmStatic
        fun viewModelOf(activity: MainActivity): ClinicViewModel = activity.viewModel()

        @JvmStatic
        fun authViewModelOf(activity: MainActivity): ClinicViewModel = activity.viewModel()
    }
}
