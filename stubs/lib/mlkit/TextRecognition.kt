// Stand-in for ML Kit's Latin text recognition (see MlKitVision.kt): no recognition engine can be
// had here, so every picture reads as no text.
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.Closeable

class Text(val text: String)

interface TextRecognizer : Closeable {
    fun process(image: InputImage): Task<Text>
}

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptions): TextRecognizer = object : TextRecognizer {
        override fun process(image: InputImage): Task<Text> = Tasks.forResult(Text(""))

        override fun close() = Unit
    }
}
