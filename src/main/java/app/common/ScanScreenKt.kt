/*
 * Runs a full-screen ID scanner: a back-camera preview feeds frames to an analyzer that reads
 * barcodes on every frame and printed text at most every 1.5 seconds, then hands any parsed
 * ScanResult to the caller. A "Take photo" button captures a full-quality still and runs the
 * slower decodeBarcode chain on it. A manual text field lets the user type an ID number instead.
 * The live analyzer and the photo path both report results through postScanOnce, whose shared
 * AtomicBoolean lets only the first result through. Zoom and torch act on the Camera returned by
 * binding, so they do nothing until binding has succeeded.
 */
@file:JvmName("ScanScreenKt")

package app.common

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import app.ui2.IdScanLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import id.scan.IdParser
import id.scan.ScanDecoder
import id.scan.ScanResult
import kotlinx.coroutines.delay
import ui.theme.Accent
import ui.theme.CaptureAccent
import ui.theme.OnAccent
import java.util.Arrays
import java.util.Calendar
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs

/**
 * Holds all scanner state in remember blocks, so it lives for as long as this composable stays in
 * composition; the camera is only bound when permission is granted.
 */
@Composable
fun ScanContent(
    isPortuguese: Boolean, sandbox: Boolean,
    packId: String, onScanned: (ScanResult) -> Unit, onManualIdSubmit: (String) -> Unit, onClose: () -> Unit
) {
    val context = LocalContext.current
    val currentView = LocalView.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // --- Camera permission ---
    val hasCameraPermission = remember {
        // Reads the permission once when first composed; after that, only the launcher callback
        // changes it.
        mutableStateOf(
            PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        )
    }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        hasCameraPermission.value = granted
    }
    // Keyed on Unit, so the permission dialog opens automatically only on first composition; later
    // requests come from the "Allow camera" button.
    LaunchedEffect(Unit) {
        if (!hasCameraPermission.value) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    // --- State ---
    val isScanned = remember { mutableStateOf(false) }
    // Used as the camera zoom ratio: it starts at 1.5, is set by the zoom chips and is applied
    // through setZoomRatio in the effect below.
    val scanTimer = remember { mutableFloatStateOf(1.5f) }
    // Holds the Camera returned by bindToLifecycle; it stays null until binding succeeds, so zoom
    // and torch calls are skipped until then.
    val exceptionState = remember { mutableStateOf<Camera?>(null) }
    // Holds the bound ImageCapture use case; the "Take photo" button is shown only once this is
    // non-null.
    val bitmapHolder = remember { mutableStateOf<ImageCapture?>(null) }
    val isCapturing = remember { mutableStateOf(false) }
    val statusText = remember {
        mutableStateOf(
            if (isPortuguese) "Aponte para o c\u00f3digo PDF417 do BI/ID ou QR"
            else "Point at back of SA Smart ID (PDF417), BI, Passport, or QR"
        )
    }
    val detectedBounds = remember { mutableStateOf<Rect?>(null) }
    val scannedData = remember { mutableStateOf("") }
    // Once a result has been accepted, this flag is true; the analyzer then drops every frame, and
    // the photo button ignores taps.
    val isProcessingFrame = remember { AtomicBoolean(false) }
    val latestParsed = remember { AtomicReference<ScanResult?>(null) }
    // Elapsed-realtime of the last text-recognition attempt; it starts at 0, so the first frame
    // after boot time passes 1500 ms triggers OCR.
    val latestFrameTime = remember { AtomicLong(0L) }
    // A single thread runs both frame analysis and the photo callback, so the blocking Tasks.await
    // calls in them never overlap.
    val analysisExecutor = remember { Executors.newSingleThreadExecutor() }

    // --- Barcode scanner ---
    val barcodeScanner = remember {
        // The format list limits what ML Kit reports; codes in other formats are never seen by the
        // parser on either path.
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_PDF417, Barcode.FORMAT_CODE_128, Barcode.FORMAT_CODE_39, Barcode.FORMAT_QR_CODE,
                Barcode.FORMAT_DATA_MATRIX, Barcode.FORMAT_AZTEC, Barcode.FORMAT_CODABAR, Barcode.FORMAT_ITF
            )
            .build()
        BarcodeScanning.getClient(options)
    }
    // The Latin text recognizer, used for printed ID text when no barcode parses.
    val highDefDetector = remember { TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS) }

    // Clears the highlighted code outline shortly after it was drawn
    LaunchedEffect(detectedBounds.value) {
        // Keyed on the rectangle, so each new detection restarts the 800 ms timer; the outline
        // disappears 800 ms after the last new box.
        if (detectedBounds.value != null) {
            delay(800)
            detectedBounds.value = null
        }
    }
    // Re-runs when the camera becomes available or the zoom changes. For example, binding finishes
    // while the zoom is at 1.5, so 1.5 is applied at once.
    LaunchedEffect(exceptionState.value, scanTimer.floatValue) {
        exceptionState.value?.cameraControl?.setZoomRatio(scanTimer.floatValue)
    }
    // Releases the ML Kit clients and stops the executor when the screen leaves composition; any
    // frame or capture work still pending after this will find closed detectors.
    DisposableEffect(Unit) {
        onDispose {
            barcodeScanner.close()
            highDefDetector.close()
            analysisExecutor.shutdown()
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(Color(0xFF0A0E24))) {
        // Switches between the live camera view and the permission prompt as the permission state
        // changes.
        if (hasCameraPermission.value) {
            AndroidView(
                factory = { viewContext ->
                    val previewView = PreviewView(viewContext)
                    val providerFuture = ProcessCameraProvider.getInstance(viewContext)
                    providerFuture.addListener({
                        try {
                            val provider = providerFuture.get()
                            val preview = Preview.Builder().build().also {
                                it.setSurfaceProvider(previewView.surfaceProvider)
                            }
                            val capture = ImageCapture.Builder()
                                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                                .build()
                            // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is
                            // blocked on ML Kit, so the slow awaits below do not build a queue.
                            val analysis = ImageAnalysis.Builder()
                                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                                .build()
                            // Runs on analysisExecutor for each frame; it tries barcodes first,
                            // then throttled OCR, and closes the frame in every case.
                            analysis.setAnalyzer(analysisExecutor) { frame ->
                                try {
                                    // Skips all work once a result has been accepted; the finally
                                    // block still closes the frame.
                                    if (isProcessingFrame.get()) return@setAnalyzer
                                    // The frame's rotation is passed along so ML Kit reads the
                                    // bitmap upright.
                                    val input = InputImage.fromBitmap(frame.toBitmap(), frame.imageInfo.rotationDegrees)
                                    // Blocks this thread until ML Kit finishes; any failure is
                                    // treated as "no barcodes" so that OCR can still run.
                                    val barcodes = try {
                                        Tasks.await(barcodeScanner.process(input))
                                    } catch (_: Throwable) {
                                        emptyList()
                                    }
                                    // Each barcode's box is published for the overlay even if it
                                    // doesn't parse; the first one that parses ends the frame.
                                    for (b in barcodes) {
                                        b.boundingBox?.let { detectedBounds.value = it.toComposeRect() }
                                        // Only Code 128 and Code 39 are flagged as linear to the
                                        // parser; PDF417, QR and the other formats go in as
                                        // non-linear.
                                        val isLinear = b.format == Barcode.FORMAT_CODE_128 || b.format == Barcode.FORMAT_CODE_39
                                        val bytes = b.rawBytes
                                        // The raw bytes are copied with Arrays.copyOf before the
                                        // call, so the parser receives an array separate from the
                                        // Barcode object's.
                                        val parsed = IdParser.parseAll(
                                            b.rawValue, bytes?.let { Arrays.copyOf(it, it.size) }, isLinear
                                        )
                                        if (parsed != null) {
                                            latestParsed.set(parsed)
                                            postScanOnce(isProcessingFrame, currentView, onScanned, parsed)
                                            return@setAnalyzer
                                        }
                                    }
                                    // Printed text is read less often than barcodes
                                    val now = SystemClock.elapsedRealtime()
                                    // Text recognition runs at most once every 1500 ms. For
                                    // example, if the last attempt was at 10000 ms, frames at
                                    // 10400 and 11200 skip OCR and the frame at 11600 runs it.
                                    if (now - latestFrameTime.get() >= 1500) {
                                        latestFrameTime.set(now)
                                        val recognized = try {
                                            Tasks.await(highDefDetector.process(input))
                                        } catch (_: Throwable) {
                                            null
                                        }
                                        // The current calendar year is passed to the text parser
                                        // together with the recognized text.
                                        val parsed = recognized?.let {
                                            IdParser.parseText(Calendar.getInstance().get(Calendar.YEAR), it.text)
                                        }
                                        if (parsed != null) {
                                            latestParsed.set(parsed)
                                            postScanOnce(isProcessingFrame, currentView, onScanned, parsed)
                                        }
                                    }
                                } finally {
                                    // Closing the frame in finally is needed so CameraX delivers
                                    // the next one; this also covers early returns and exceptions.
                                    frame.close()
                                }
                            }
                            // Unbinding first clears any use cases bound before, for example when
                            // the factory runs again, before the three use cases are bound
                            // together.
                            provider.unbindAll()
                            // Preview, analysis and capture are bound in one call to the back
                            // camera, tied to the composition's lifecycle owner.
                            exceptionState.value = provider.bindToLifecycle(
                                lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis, capture
                            )
                            // Publishing the capture use case only after binding succeeds makes
                            // the photo button appear only for a working camera.
                            bitmapHolder.value = capture
                        } catch (_: Exception) {
                            // Any failure while getting the provider or binding leaves the preview
                            // blank and shows this message in the status pill.
                            statusText.value = if (isPortuguese) "C\u00e2mara indispon\u00edvel" else "Camera unavailable"
                        }
                    }, ContextCompat.getMainExecutor(viewContext))
                    previewView
                },
                modifier = Modifier.fillMaxSize()
            )
        } else {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        Icons.Filled.PhotoCamera,
                        contentDescription = null,
                        modifier = Modifier.size(48.dp),
                        tint = Accent
                    )
                    Text(
                        if (isPortuguese) "Permita o acesso \u00e0 c\u00e2mara para ler BI, SA ID ou QR"
                        else "Allow camera access to scan SA Smart ID, BI, or QR",
                        color = Color.White,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Button(
                        onClick = { permissionLauncher.launch(Manifest.permission.CAMERA) },
                        colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = OnAccent)
                    ) {
                        Text(if (isPortuguese) "Permitir c\u00e2mara" else "Allow camera")
                    }
                }
            }
        }

        // Draws the latest barcode box as an outline using its raw coordinates; it is cleared by
        // the 800 ms effect above.
        Canvas(modifier = Modifier.fillMaxSize()) {
            detectedBounds.value?.let { bounds ->
                drawRect(
                    color = Accent,
                    topLeft = bounds.topLeft,
                    size = bounds.size,
                    style = Stroke(width = 3.dp.toPx())
                )
            }
        }

        // --- Top bar ---
        Row(
            modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onClose, modifier = Modifier.background(Color(0x9913194F), CircleShape)) {
                Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White)
            }
            Surface(shape = RoundedCornerShape(999.dp), color = Color(0xCC13194F)) {
                Text(
                    if (isPortuguese) "Ler documento" else "Scan ID",
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
                    color = Color.White
                )
            }
            // isScanned is used as the torch state: each tap flips it and sends the new value to
            // enableTorch; the icon follows the same value.
            IconButton(
                onClick = {
                    isScanned.value = !isScanned.value
                    exceptionState.value?.cameraControl?.enableTorch(isScanned.value)
                },
                modifier = Modifier.background(Color(0x9913194F), CircleShape)
            ) {
                Icon(
                    if (isScanned.value) Icons.Filled.FlashOn else Icons.Filled.FlashOff,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }

        Column(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
            if (hasCameraPermission.value) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Surface(shape = RoundedCornerShape(999.dp), color = Color(0xCC13194F)) {
                        Text(
                            statusText.value,
                            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
                            color = Color.White
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Each chip sets the zoom value; the effect keyed on scanTimer then
                        // applies it to the camera.
                        for ((factor, label) in listOf(1.0f to "1\u00d7", 1.5f to "1.5\u00d7", 2.2f to "2.2\u00d7")) {
                            // A tolerance comparison marks the chip matching the current zoom:
                            // with a zoom of 1.5, only the "1.5×" chip gives a difference under
                            // 0.05.
                            val selected = abs(scanTimer.floatValue - factor) < 0.05f
                            Surface(
                                onClick = { scanTimer.floatValue = factor },
                                shape = RoundedCornerShape(999.dp),
                                color = if (selected) Accent else Color(0xAA13194F)
                            ) {
                                Text(
                                    label,
                                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                                    color = if (selected) OnAccent else Color.White
                                )
                            }
                        }
                        // The photo button appears only after the ImageCapture has been bound.
                        if (bitmapHolder.value != null) {
                            Surface(
                                onClick = {
                                    val capture = bitmapHolder.value
                                    if (capture != null && !isCapturing.value && !isProcessingFrame.get()) {
                                        // Setting isCapturing blocks repeat taps and changes the
                                        // label until the callback clears it on success or error.
                                        isCapturing.value = true
                                        statusText.value =
                                            if (isPortuguese) "A processar a foto\u2026" else "Processing photo\u2026"
                                        // The callback runs on analysisExecutor, so it waits for
                                        // any frame analysis in progress and the detectors are
                                        // never used by two threads at once.
                                        capture.takePicture(
                                            analysisExecutor,
                                            object : ImageCapture.OnImageCapturedCallback() {
                                                override fun onCaptureSuccess(image: ImageProxy) {
                                                    // The ImageProxy is closed as soon as the bitmap is
                                                    // built, before the slow decode, even if the
                                                    // conversion throws.
                                                    val bitmap = try {
                                                        imageProxyToBitmap(image)
                                                    } finally {
                                                        image.close()
                                                    }
                                                    val result = bitmap?.let {
                                                        decodeBarcode(it, barcodeScanner, highDefDetector)
                                                    }
                                                    // The decoded bitmap is recycled after decodeBarcode
                                                    // returns, so nothing may keep a reference to it.
                                                    bitmap?.recycle()
                                                    isCapturing.value = false
                                                    // A photo result goes through the same once-only
                                                    // gate as live frames, so a frame that already
                                                    // reported wins and this result is dropped.
                                                    if (result != null) {
                                                        postScanOnce(isProcessingFrame, currentView, onScanned, result)
                                                    } else {
                                                        statusText.value =
                                                            if (isPortuguese) "Nenhum c\u00f3digo encontrado. Tente novamente."
                                                            else "No code found. Try again."
                                                    }
                                                }

                                                // A capture failure only resets the busy flag and
                                                // shows an error; the user can tap again.
                                                override fun onError(exception: ImageCaptureException) {
                                                    isCapturing.value = false
                                                    statusText.value =
                                                        if (isPortuguese) "Falha ao capturar a foto."
                                                        else "Could not capture photo."
                                                }
                                            }
                                        )
                                    }
                                },
                                shape = RoundedCornerShape(999.dp),
                                color = CaptureAccent
                            ) {
                                Text(
                                    if (isCapturing.value) {
                                        if (isPortuguese) "A processar\u2026" else "Processing\u2026"
                                    } else {
                                        if (isPortuguese) "Tirar foto" else "Take photo"
                                    },
                                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                                    color = Color.White
                                )
                            }
                        }
                    }
                }
            }

            // --- Manual ID entry ---
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
                color = MaterialTheme.colorScheme.surface,
                shadowElevation = 12.dp
            ) {
                // The ID panel (the first commit's IdScanLambda): its hint, the ID number field and
                // its submit, and in a sandbox the pack's sample IDs.
                @Suppress("UNCHECKED_CAST")
                IdScanLambda(isPortuguese, sandbox, onManualIdSubmit, scannedData as D0.d0_2, packId, onScanned)(currentComposer, 0)
            }
        }
    }
}

/**
 * Reports a result at most once per flag: the first caller to flip the flag from false to true
 * wins, and every later call does nothing.
 */
fun postScanOnce(
    isProcessingFrame: AtomicBoolean, currentView: View, onScanned: (ScanResult) -> Unit, result: ScanResult
) {
    // compareAndSet is atomic, so the analyzer thread and the capture callback cannot both deliver
    // a result.
    if (isProcessingFrame.compareAndSet(false, true)) {
        // Posting to the view moves the haptic feedback and the onScanned callback onto the main
        // thread, since both callers run on analysisExecutor.
        currentView.post {
            currentView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            onScanned(result)
        }
    }
}

/**
 * Turns a captured ImageProxy into an upright, downsampled Bitmap, or returns null if there is no
 * plane or the bytes don't decode.
 */
fun imageProxyToBitmap(image: ImageProxy): Bitmap? {
    // The first plane's bytes are treated as a complete encoded image and decoded with
    // BitmapFactory.
    val yPlane = image.planes.getOrNull(0) ?: return null
    val buffer = yPlane.buffer ?: return null
    // Copies the bytes out of the buffer into an array, because BitmapFactory decodes from an
    // array.
    val jpegBytes = ByteArray(buffer.remaining())
    buffer.get(jpegBytes)

    // A bounds-only decode reads the image size without allocating pixels, so the sample size can
    // be chosen first.
    val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size, opts)
    // Picks the long edge; if the bounds decode failed, both sizes are -1, maxDim is -1 and the
    // loop leaves the sample size at 1.
    val maxDim = opts.outWidth.coerceAtLeast(opts.outHeight)
    // Target ~2400px on long edge — keeps barcode details readable without blowing up memory.
    val sampleSize = run {
        // Doubles the sample size until the long edge fits within 2400 px. For example, 4000 px
        // gives 4000 > 2400 so s = 2, then 2000 fits and the result is about 2000 px; 9000 px ends
        // at s = 4, giving 2250 px.
        var s = 1
        while (maxDim / s > 2400) s *= 2
        s
    }
    opts.inJustDecodeBounds = false
    opts.inSampleSize = sampleSize
    // Full decode at the chosen sample size; if it fails, the function returns null.
    val bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size, opts) ?: return null

    val rotationDegrees = image.imageInfo.rotationDegrees
    // With no rotation reported, the decoded bitmap is returned as is.
    if (rotationDegrees == 0) return bitmap

    val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
    val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    // createBitmap can return the same instance, so the original is recycled only when a new
    // bitmap was made.
    if (rotated !== bitmap) bitmap.recycle()
    return rotated
}

// Tries ML Kit barcodes, then the bitmap decoder, then printed text recognition.
fun decodeBarcode(bitmap: Bitmap, barcodeScanner: BarcodeScanner, textRecognizer: TextRecognizer): ScanResult? {
    // ML Kit is run twice with the bitmap declared as rotated by 0 and then 90 degrees, covering
    // codes lying on their side.
    val orientations = intArrayOf(0, 90)
    for (rotation in orientations) {
        val image = InputImage.fromBitmap(bitmap, rotation)
        val barcodes = try {
            Tasks.await(barcodeScanner.process(image))
        } catch (_: Throwable) {
            emptyList()
        }

        // Sorting by the boolean "not PDF417" puts PDF417 codes first, since false sorts before
        // true; the first barcode that parses is returned.
        for (b in barcodes.sortedBy { it.format != Barcode.FORMAT_PDF417 }) {
            val raw = b.rawValue
            val isLinear = b.format == Barcode.FORMAT_CODE_128 || b.format == Barcode.FORMAT_CODE_39
            val bytes = b.rawBytes
            // Same parser call as the live analyzer: Code 128 and Code 39 are flagged linear, and
            // the bytes are passed as a copy.
            val r = IdParser.parseAll(raw, bytes?.let { Arrays.copyOf(it, it.size) }, isLinear)
            if (r != null) {
                return r
            }
        }
    }

    // ScanDecoder.decode is tried on the bitmap as is, and only if that gives null, once more on a
    // copy rotated by 90 degrees.
    var res = ScanDecoder.decode(bitmap)
    if (res == null) {
        val m = Matrix().apply { postRotate(90f) }
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
        try {
            res = ScanDecoder.decode(rotated)
        } finally {
            // The rotated copy is recycled in finally, even if decoding throws, unless
            // createBitmap returned the input bitmap itself; the caller's bitmap is never recycled
            // here.
            if (rotated != bitmap) {
                rotated.recycle()
            }
        }
    }
    if (res != null) return res

    // Last step: text recognition at 0 and 90 degrees; a failed recognition skips that orientation
    // instead of ending the search.
    for (rotation in orientations) {
        val image = InputImage.fromBitmap(bitmap, rotation)
        val recognized = try {
            Tasks.await(textRecognizer.process(image))
        } catch (_: Throwable) {
            null
        }
        if (recognized == null) continue
        val text = recognized.text

        // The current year is read on each pass and passed to the text parser together with the
        // recognized text.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val idResult = IdParser.parseText(year, text)
        if (idResult != null) return idResult
    }

    // Null means neither barcode path nor text parsing produced a result; the caller then shows
    // "No code found".
    return null
}
