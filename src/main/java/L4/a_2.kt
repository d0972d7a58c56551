// The shrinker's name for ML Kit's barcode scanner.
package L4

typealias a_2 = com.google.mlkit.vision.barcode.BarcodeScanner
