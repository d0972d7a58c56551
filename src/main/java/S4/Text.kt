// The shrinker's names for ML Kit's text recognition: d_2 the recognized text (a = its text),
// e_2 the recognizer.
package S4

typealias d_2 = com.google.mlkit.vision.text.Text

typealias e_2 = com.google.mlkit.vision.text.TextRecognizer

val d_2.a: String get() = text
