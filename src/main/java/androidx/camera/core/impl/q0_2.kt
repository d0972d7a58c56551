/*
 * Bundles many unrelated adapters behind one class: each constructor records a numeric kind and
 * stores a delegate object, and each interface method casts delegate to the type it expects and
 * forwards to it. Because the methods cast instead of checking, a method works only on an instance
 * built by the matching constructor. The roles include wrapping platform ContentInfo objects,
 * spring animation specs, flow collection, cookie loading and saving, token storage in
 * SharedPreferences, a one-way binder call, pointer event production, soft keyboard show and hide,
 * and in-place Reed-Solomon error correction. toString, the cookie methods, collect and get branch
 * on kind.
 */
package androidx.camera.core.impl

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import android.content.ClipData
import android.content.ClipDescription
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.view.ContentInfo
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager

import connector.e1_2

import com.zalnerix.networking.token.TokenStorage

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

import app.common.a5_2

/**
 * Holds one of several unrelated implementations; [kind] selects which one [delegate] belongs to.
 */
class q0_2 :
    k0_2<Any?>,
    o6.CookieJar,
    kotlinx.coroutines.flow.Flow<Any?>,
    c6.w_2,
    d6.FusibleFlow<Any?>,
    TokenStorage,
    f0.VectorizedFiniteAnimationSpec<f0.AnimationVector>,
    f0.Animations,
    h2.c_2,
    h2.e_2,
    h3.RemoteCall<Any?, Any?> {

    /**
     * Numeric tag set by every constructor. Only toString, loadForRequest, saveFromResponse,
     * collect and get branch on it; the other methods ignore it and just cast delegate.
     */
    val kind: Int
    /**
     * Object the methods forward to. Its runtime type depends on which constructor ran, so a
     * method called on an instance built for another role fails at its cast.
     */
    val delegate: Any?

    constructor(kind: Int, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(oneEuroFilter: I1.Density) {
        kind = 9
        val friction = transition.C_2.a
        val calculator = K3.f_2(0)
        calculator.a = friction
        // b grows linearly with density: density 1.0 gives about 51890.2, and density 2.0 gives
        // about 103780.4.
        val density = oneEuroFilter.density
        // deceleration derived from gravity (in/s^2), 160 dpi and a physical coefficient, scaled by density
        calculator.b = density * 386.0878f * 160.0f * 0.84f
        delegate = calculator
    }

    /**
     * Builds one row of f0.Arc objects for each interval between consecutive entries of floats.
     * ints[i] picks the interval's mode, and floats2[i] and floats2[i + 1] give the start and end
     * values as pairs. ints needs at least floats.size - 1 entries and floats2 needs floats.size.
     */
    constructor(ints: IntArray, floats: FloatArray, floats2: Array<FloatArray>) {
        kind = 12
        // Number of intervals. A floats array with one element gives zero intervals and an empty
        // delegate.
        val count = floats.size - 1
        val arcs = arrayOfNulls<Array<f0.Arc?>>(count)
        // lastMode holds the last of modes 1 and 2, so that code 3 alternates relative to it.
        // Codes 0, 4 and 5 set mode without touching lastMode, and any other code keeps the
        // previous interval's mode. For example, ints = [3, 3, 0, 3] gives modes 2, 1, 3, 2.
        var lastMode = 1
        var mode = 1
        for (i in 0 until count) {
            when (ints[i]) {
                0 -> mode = 3
                1 -> {
                    lastMode = 1
                    mode = lastMode
                }
                2 -> {
                    lastMode = 2
                    mode = lastMode
                }
                // flips between modes 1 and 2
                3 -> {
                    lastMode = if (lastMode != 1) 1 else 2
                    mode = lastMode
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val values = floats2[i]
            // Rounds up, so a pair that is missing its second value still counts: size 4 gives 2
            // and size 5 gives 3.
            val dimensions = values.size / 2 + values.size % 2
            val segment = arrayOfNulls<f0.Arc>(dimensions)
            for (j in 0 until dimensions) {
                val k = j * 2
                segment[j] = f0.Arc(
                    mode,
                    floats[i],
                    floats[i + 1],
                    floats2[i][k],
                    floats2[i][k + 1],
                    floats2[i + 1][k],
                    floats2[i + 1][k + 1]
                )
            }
            arcs[i] = segment
        }
        delegate = arcs
    }

    /**
     * From API 30 up, uses h2.t_2 and also assigns the view to its H field. Below API 30, uses a
     * nested kind 20 q0_2 whose delegate is the view itself, which is the shape hide and show cast
     * to.
     */
    constructor(view: View) {
        kind = 21
        if (Build.VERSION.SDK_INT >= 30) {
            val impl = h2.t_2(20, view)
            impl.H = view
            delegate = impl
        } else {
            delegate = q0_2(20, view)
        }
    }

    constructor(store: androidx.lifecycle.ViewModelStore, factory: androidx.lifecycle.b0_2?, extras: A2.CreationExtras) {
        kind = 2
        delegate = c.x_2(store, factory, extras)
    }

    constructor(runnable: Runnable) {
        kind = 19
        delegate = CopyOnWriteArrayList<Any>()
        HashMap<Any, Any>()
    }

    /**
     * From API 25 up, uses j2.g_2; older releases get c.x_2 with an extra argument of 10.
     */
    constructor(uri: Uri, description: ClipDescription, uri2: Uri?) {
        kind = 25
        delegate = if (Build.VERSION.SDK_INT >= 25) {
            j2.g_2(uri, description, uri2)
        } else {
            c.x_2(uri, description, uri2, 10)
        }
    }

    /**
     * Kind 24 gets i2.g_2 on API 26+ and i2.f_2 otherwise, both receiving this. Kind 29 gets a
     * ConcurrentHashMap with initial capacity 16. Every other kind gets c0.n_2(null), which is the
     * type produce casts delegate to.
     */
    constructor(kind: Int) {
        this.kind = kind
        delegate = when (kind) {
            24 -> if (Build.VERSION.SDK_INT >= 26) i2.g_2(this) else i2.f_2(this)
            29 -> ConcurrentHashMap<Any, Any>(16)
            else -> c0.n_2(null)
        }
    }

    /**
     * collect runs this block in its fallback branch, through a SafeCollector.
     */
    constructor(f: suspend kotlinx.coroutines.flow.FlowCollector<Any?>.() -> Unit) {
        kind = 7
        delegate = f
    }

    /**
     * getFlags, getClip, getSource, getWrapped and the kind 18 branch of toString read this
     * object. ContentInfo exists only from API 31.
     */
    constructor(info: ContentInfo) {
        kind = 18
        delegate = info
    }

    /**
     * setFlags, setExtras and setLinkUri change this builder. build turns it into a new kind 18
     * instance.
     */
    constructor(data: ClipData, source: Int) {
        kind = 17
        delegate = ContentInfo.Builder(data, source)
    }

    /**
     * With a non-null point, creates one FloatSpringSpec per vector component, passing that
     * component as the third argument, and stores the list in field c of an A2.b0_2. A
     * three-component vector yields three specs. With a null point, uses a kind 13 instance
     * instead. Either result is wrapped in C.x0, which the four animation methods call.
     */
    constructor(x: Float, y: Float, point: f0.AnimationVector?) {
        kind = 15
        val animations: Any
        if (point != null) {
            val holder = A2.b0_2()
            animations = holder
            holder.c = (0 until point.size).map { f0.FloatSpringSpec(x, y, point[it]) }
        } else {
            animations = q0_2(x, y)
        }
        delegate = C.x0(animations)
    }

    /**
     * get returns this single spec for every index.
     */
    constructor(x: Float, y: Float) {
        kind = 13
        delegate = f0.FloatSpringSpec(x, y, 0.01f)
    }

    override fun getFlags(): Int {
        return (delegate as ContentInfo).flags
    }

    override fun getClip(): ClipData {
        return (delegate as ContentInfo).clip
    }

    override fun getSource(): Int {
        return (delegate as ContentInfo).source
    }

    override fun getWrapped(): ContentInfo {
        return delegate as ContentInfo
    }

    /**
     * Wraps the built ContentInfo in a kind 18 instance so that the ContentInfoCompat getters read
     * it.
     */
    override fun build(): h2.ContentInfoCompat {
        return h2.ContentInfoCompat(q0_2((delegate as ContentInfo.Builder).build()))
    }

    override fun setFlags(flags: Int) {
        (delegate as ContentInfo.Builder).setFlags(flags)
    }

    /**
     * Only kind 18 prints the ContentInfoCompat form with the platform object's own string; every
     * other kind uses the default Object string.
     */
    override fun toString(): String {
        return when (kind) {
            18 -> "ContentInfoCompat{" + (delegate as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun setExtras(extras: Bundle?) {
        (delegate as ContentInfo.Builder).setExtras(extras)
    }

    override fun setLinkUri(uri: Uri?) {
        (delegate as ContentInfo.Builder).setLinkUri(uri)
    }

    /**
     * Finite, so callers rely on getDurationNanos for the end time.
     */
    override val isInfinite: Boolean
        get() = false

    override fun getDurationNanos(
        initialValue: f0.AnimationVector,
        targetValue: f0.AnimationVector,
        initialVelocity: f0.AnimationVector
    ): Long {
        // The four animation methods forward to C.x0 methods c, e, u and q, which the kind 15
        // constructor sets up.
        return (delegate as C.x0).c(initialValue, targetValue, initialVelocity)
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: f0.AnimationVector,
        targetValue: f0.AnimationVector,
        initialVelocity: f0.AnimationVector
    ): f0.AnimationVector {
        return (delegate as C.x0).e(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun getEndVelocity(
        initialValue: f0.AnimationVector,
        targetValue: f0.AnimationVector,
        initialVelocity: f0.AnimationVector
    ): f0.AnimationVector {
        return (delegate as C.x0).u(initialValue, targetValue, initialVelocity)
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: f0.AnimationVector,
        targetValue: f0.AnimationVector,
        initialVelocity: f0.AnimationVector
    ): f0.AnimationVector {
        return (delegate as C.x0).q(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: app.channel.BufferOverflow): kotlinx.coroutines.flow.Flow<Any?> {
        // Fusion is handed to c6.B_2.g with this instance as the upstream flow.
        return c6.B_2.g(this, context, capacity, onBufferOverflow)
    }

    override fun onNewData(value: Any?) {
        (delegate as g2.Consumer<Any?>).accept(value)
    }

    /**
     * Kind 3 reaches the store through field a of e1_2; any other kind goes through field c of
     * C.x0, cast to T.f_2. In both cases the URL is passed as its string form to B, and the list
     * is returned unchanged.
     */
    override fun loadForRequest(url: o6.HttpUrl): List<o6.Cookie> {
        when (kind) {
            3 -> {
                val javaUrl = url.toString()
                val javaList = (delegate as e1_2).a.B(javaUrl)
                return javaList
            }

            else -> {
                val javaUrl = url.toString()
                val javaList = ((delegate as C.x0).c as T.f_2).B(javaUrl)
                return javaList
            }
        }
    }

    override fun saveFromResponse(url: o6.HttpUrl, cookies: List<o6.Cookie>) {
        when (kind) {
            3 -> {
                val javaUrl = url.toString()
                (delegate as e1_2).a.I(javaUrl, cookies)
            }

            else -> {
                val javaUrl = url.toString()
                ((delegate as C.x0).c as T.f_2).I(javaUrl, cookies)
            }
        }
    }

    /**
     * Kind 4 emits the delegate itself as the single value. Kind 5 wraps the collector in c6.s(0,
     * collector) before handing it to a c6.v_2. Kind 6 passes the collector straight to a c6.t_2.
     * Any other kind runs the stored block.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        when (kind) {
            4 -> {
                collector.emit(delegate)
            }

            5 -> {
                val forwarding = c6.s(0, collector)
                (delegate as c6.v_2).collect(forwarding)
            }

            6 -> {
                (delegate as c6.t_2).collect(collector)
            }

            else -> {
                // SafeCollector captures the collecting coroutine's context. The finally block
                // runs releaseIntercepted whether the block returns or throws, including on
                // cancellation.
                val safeCollector = d6.SafeCollector(collector, coroutineContext)
                try {
                    (delegate as suspend kotlinx.coroutines.flow.FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }

    /**
     * index is ignored, so every vector component gets the same spec.
     */
    override fun get(index: Int): f0.FloatAnimationSpec {
        return when (kind) {
            13 -> {
                delegate as f0.FloatSpringSpec
            }

            else -> {
                delegate as f0.FloatAnimationSpec
            }
        }
    }

    override fun getRefreshToken(): String {
        val prefs = (delegate as auth.TokenManager).tokenStore.preferences as SharedPreferences
        // A missing key yields the "" default, and a null is also mapped to "".
        val refreshToken = prefs.getString("eka_refresh", "")
        return refreshToken ?: ""
    }

    override fun getAccessToken(): String {
        val m = delegate as auth.TokenManager
        val prefs = m.tokenStore.preferences as SharedPreferences
        val token = prefs.getString("eka_access", "") ?: ""
        // A blank token (missing, empty or whitespace only) triggers runBlocking. That blocks the
        // calling thread until AccessTokenRefresher returns, and its string becomes the result.
        return if (token.isBlank()) {
            // no stored token: obtain one synchronously on the IO dispatcher
            runBlocking(Dispatchers.IO, auth.AccessTokenRefresher(m, null) as suspend CoroutineScope.() -> String)
        } else token
    }

    /**
     * Writes both tokens through tokenStore.saveTokens rather than editing the preferences
     * directly.
     */
    override fun saveTokens(accessToken: String, refreshToken: String) {
        (delegate as auth.TokenManager).tokenStore.saveTokens(accessToken, refreshToken)
    }

    override fun onError(t: Throwable) {
        // Logs through a5_2.c and does not rethrow, so the error ends here.
        a5_2.c("ObserverToConsumerAdapter", "Unexpected error in Observable", t)
    }

    override fun onSessionExpired() {
        val m = delegate as auth.TokenManager

        // Returns at once; SessionExpiryHandler runs later on the IO dispatcher within the
        // TokenManager's scope.
        m.scope.launch(Dispatchers.IO, block = auth.SessionExpiryHandler(m, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun accept(client: Any?, taskSource: Any?) {
        val gmsClient = client as k3.d_2
        val completionSource = taskSource as B3.g_2
        val service = gmsClient.q() as k3.a_2
        // The parcel carries the interface token from service.e, followed by the delegate written
        // by s3.c_2.c. No reply parcel is passed.
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.e)
        s3.c_2.c(parcel, delegate as i3.j_2)
        try {
            // one-way transaction
            service.d.transact(1, parcel, null, 1)
        } finally {
            // Recycled in finally, so the parcel is released even if transact throws.
            parcel.recycle()
        }
        // Reached only after transact returns; if transact throws, the completion source is left
        // untouched.
        completionSource.a.h(null)
    }

    /**
     * The accessibility callbacks add no extra data, create no node, report no focus and report
     * every action as not handled.
     */
    fun addExtraDataToAccessibilityNodeInfo(i: Int, event: i2.AccessibilityNodeInfoCompat?, str: String?, bundle: Bundle?) {
    }

    fun createAccessibilityNodeInfo(i: Int): i2.AccessibilityNodeInfoCompat? {
        return null
    }

    fun findFocus(i: Int): i2.AccessibilityNodeInfoCompat? {
        return null
    }

    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    fun hide() {
        // A null view makes hide a no-op. Otherwise it hides the keyboard for the view's window
        // token with flags 0.
        val view = delegate as View?
        if (view != null) {
            val imm = view.context.getSystemService("input_method") as InputMethodManager
            val windowToken = view.windowToken
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * For each pointer in view.h, builds a PointerInputChange that pairs the current data with
     * what the delegate remembers for that id. A pointer with no entry uses its own uptime and
     * position as the previous values, with previous pressed set to false. For example, if pointer
     * 7 is down at uptime 100 and reported again at 116, the change gets previousUptime 100 and
     * previousPressed true.
     */
    fun produce(
        view: T.f_2,
        density: o1.PositionCalculator
    ): B3.InternalPointerEvent {
        val nodes = view.h as ArrayList<*>
        val size = nodes.size
        val result = c0.n_2(size)
        nodes.forEach { entry ->
            val node = entry as h1.PointerInputEventData
            val previousData = delegate as c0.n_2
            val previous = previousData.b(node.id) as h1.PointerInputData?
            val previousUptime = if (previous == null) node.uptime else previous.uptime
            // The previous position is kept in screen coordinates and converted with screenToLocal
            // only when used, so layout movement between events is reflected.
            val previousPosition =
                if (previous == null) node.position else density.screenToLocal(previous.positionOnScreen)
            val previousPressed = if (previous == null) false else previous.down
            val change =
                h1.PointerInputChange(
                    node.id,
                    node.uptime,
                    node.position,
                    node.down,
                    node.pressure,
                    previousUptime,
                    previousPosition,
                    previousPressed,
                    node.type,
                    node.historical,
                    node.scrollDelta,
                    node.originalEventPosition
                )
            result.e(node.id, change)
            // Down pointers are remembered for the next call; released pointers are removed, so an
            // id that returns later is treated as new.
            if (node.down) {
                previousData.e(node.id, h1.PointerInputData(node.uptime, node.positionOnScreen, node.down))
            } else {
                previousData.f(node.id)
            }
        }
        return B3.InternalPointerEvent(result, view)
    }

    fun show() {
        val view = this.delegate as View? ?: return
        val activeEditor: View?

        if (view.isInEditMode || view.onCheckIsTextEditor()) {
            view.requestFocus()
            activeEditor = view
        } else {
            activeEditor = view.rootView.findFocus()
        }

        val targetView: View? = activeEditor ?: view.rootView.findViewById<View>(android.R.id.content)

        // Nothing is posted unless the target currently has window focus.
        if (targetView != null && targetView.hasWindowFocus()) {
            targetView.post(P3.l_2(targetView, 1))
        }
    }

    /**
     * Corrects receivedBytes in place and returns the number of symbols changed, or 0 when every
     * syndrome is zero. numDataCodewords sets how many syndromes are computed and the stopping
     * degree of the loop below. Empty input throws IllegalArgumentException.
     */
    @Throws(e5.ReedSolomonException::class)
    fun decodeWithECCount(receivedBytes: IntArray, numDataCodewords: Int): Int {
        if (receivedBytes.size == 0) {
            throw IllegalArgumentException()
        }
        // coefficients of the received polynomial without leading zeros
        val coefficients = if (receivedBytes.size > 1 && receivedBytes[0] == 0) {
            // For example, [0, 0, 5, 3] becomes [5, 3], and an all-zero array becomes [0].
            var firstNonZero = 1
            while (firstNonZero < receivedBytes.size && receivedBytes[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == receivedBytes.size) {
                intArrayOf(0)
            } else {
                val temp = IntArray(receivedBytes.size - firstNonZero)
                System.arraycopy(
                    receivedBytes,
                    firstNonZero,
                    temp,
                    0,
                    temp.size
                )
                temp
            }
        } else {
            receivedBytes
        }
        val field = delegate as e5.GenericGF
        val syndrome = IntArray(numDataCodewords)
        var noError = true

        for (i in 0 until numDataCodewords) {
            // Points are powers of the generator starting at generatorBase. Point 0 yields the
            // constant term, and point 1 yields the XOR of all coefficients because addition in
            // this field is XOR. Other points use Horner's rule.
            val point = field.expTable[field.generatorBase + i]
            // received polynomial evaluated at the point
            val value = if (point == 0) {
                coefficients[coefficients.size - 1]
            } else if (point == 1) {
                var acc = 0
                for (coefficient in coefficients) {
                    acc = acc xor coefficient
                }
                acc
            } else {
                var result = coefficients[0]
                for (j in 1 until coefficients.size) {
                    result = field.multiply(point, result) xor coefficients[j]
                }
                result
            }
            // Stored in reverse, so the last syndrome becomes the leading coefficient of the
            // syndrome polynomial.
            syndrome[numDataCodewords - 1 - i] = value
            if (value != 0) {
                noError = false
            }
        }
        if (noError) {
            return 0
        }
        // Euclidean algorithm on x^numDataCodewords and the syndrome polynomial, swapped so that
        // rPrev has the higher degree. It stops once deg r < numDataCodewords / 2; with 4
        // syndromes it ends at degree at most 1, which allows up to 2 errors.
        var rPrev = e5.GenericGFPoly(field, syndrome)
        var r = field.buildMonomial(numDataCodewords, 1)
        if (r.degree >= rPrev.degree) {
            val temp = rPrev
            rPrev = r
            r = temp
        }
        var tPrev = field.zero
        var t = field.one
        while (r.degree * 2 >= numDataCodewords) {
            if (r.isZero) {
                throw e5.ReedSolomonException("r_{i-1} was zero")
            }
            val dltInverse = field.inverse(r.getCoefficient(r.degree))
            var quotient = field.zero
            // Polynomial long division: each pass cancels rPrev's leading term and adds the
            // matching monomial to quotient. nextT uses addOrSubtract because adding and
            // subtracting are the same in this field.
            while (rPrev.degree >= r.degree && !rPrev.isZero) {
                val degreeDiff = rPrev.degree - r.degree
                val scale = field.multiply(rPrev.getCoefficient(rPrev.degree), dltInverse)
                quotient = quotient.addOrSubtract(field.buildMonomial(degreeDiff, scale))
                rPrev = rPrev.addOrSubtract(r.multiplyByMonomial(degreeDiff, scale))
            }
            val nextT = quotient.multiply(t).addOrSubtract(tPrev)
            if (rPrev.degree >= r.degree) {
                throw IllegalStateException(
                    "Division algorithm failed to reduce polynomial? r: " + rPrev + ", rLast: " + r
                )
            }
            val remainder = rPrev
            rPrev = r
            r = remainder
            tPrev = t
            t = nextT
        }

        // Dividing by t(0) makes sigma's constant term 1, and omega is scaled by the same factor.
        // A zero t(0) cannot be inverted, so decoding fails with ReedSolomonException.
        val sigmaTildeAtZero = t.getCoefficient(0)
        if (sigmaTildeAtZero == 0) {
            throw e5.ReedSolomonException("sigmaTilde(0) was zero")
        }

        val inverse = field.inverse(sigmaTildeAtZero)
        val sigma = t.multiply(inverse)
        val omega = r.multiply(inverse)
        val elementArray = findErrorLocations(sigma)
        val magnitudes = findErrorMagnitudes(omega, elementArray)
        for (i2 in elementArray.indices) {
            val location = elementArray[i2]
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // Positions count from the array's end, so leading zeros stripped earlier do not shift
            // them. For example, with size 10 a location whose log is 3 gives k = 6.
            val k = (receivedBytes.size - 1) - field.logTable[location]
            if (k < 0) {
                throw e5.ReedSolomonException("Bad error location")
            }
            receivedBytes[k] = receivedBytes[k] xor magnitudes[i2]
        }
        return elementArray.size
    }

    /**
     * For degree 1, sigma is 1 + c·x with root 1/c, so the location is c itself. Higher degrees
     * search every nonzero element from 1 and stop once numErrors roots are found. Finding fewer
     * roots than the degree throws.
     */
    private fun findErrorLocations(errorLocator: e5.GenericGFPoly): IntArray {
        val field = delegate as e5.GenericGF
        val numErrors = errorLocator.degree
        return if (numErrors == 1) {
            intArrayOf(errorLocator.getCoefficient(1))
        } else {
            var e = 0
            val result = IntArray(numErrors)
            var i = 1
            while (i < field.size && e < numErrors) {
                if (errorLocator.evaluateAt(i) == 0) {
                    result[e] = field.inverse(i)
                    e++
                }
                i++
            }
            if (e != numErrors) {
                throw e5.ReedSolomonException("Error locator degree does not match number of roots")
            }
            result
        }
    }

    /**
     * Computes the error magnitudes at the given error locations (Forney's formula).
     *
     * @param errorEvaluator error evaluator polynomial
     * @param errorLocations error locations as elements of the Galois field
     * @return the magnitudes in the order of [errorLocations]
     */
    private fun findErrorMagnitudes(
        errorEvaluator: e5.GenericGFPoly,
        errorLocations: IntArray
    ): IntArray {
        val field = delegate as e5.GenericGF
        val s = errorLocations.size
        // The denominator is the product of (1 + Xj·Xi⁻¹) over j ≠ i, and the magnitude is
        // omega(Xi⁻¹) divided by it. The extra factor of Xi⁻¹ accounts for syndromes starting at
        // the generatorBase power rather than at the zeroth power.
        return IntArray(s) { ind ->
            val xiInverse = field.inverse(errorLocations[ind])
            var denominator = 1
            var i4 = 0
            while (i4 < s) {
                if (ind != i4) {
                    val term = field.multiply(errorLocations[i4], xiInverse)
                    // term xor 1
                    val termPlusOne = if ((term and 1) == 0) term or 1 else term and 1.inv()
                    denominator = field.multiply(denominator, termPlusOne)
                }
                i4++
            }
            val retInt = field.multiply(errorEvaluator.evaluateAt(xiInverse), field.inverse(denominator))
            if (field.generatorBase == 0) {
                retInt
            } else {
                field.multiply(retInt, xiInverse)
            }
        }
    }

    companion object {
        @JvmStatic
        fun obtain(selected: Boolean, rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int): q0_2 {
            // Creates a platform CollectionItemInfo with heading false and holds it as a kind 23
            // instance.
            return q0_2(
                23,
                AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected)
            )
        }
    }
}
