package com.zalnerix.scribesdk.chunker

/** Voice Activity Detection result. */
data class VadResult(val isSpeech: Boolean, val confidence: Float)
