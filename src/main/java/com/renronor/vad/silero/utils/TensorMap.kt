package com.renronor.vad.silero.utils

import ai.onnxruntime.OnnxTensorLike
import java.io.Closeable

class TensorMap<K, V : OnnxTensorLike> : LinkedHashMap<K, V>(), Closeable {

    /** Stores the tensor under this key and returns the tensor. */
    infix fun K.to(tensor: V): V {
        this@TensorMap[this] = tensor
        return tensor
    }

    /**
     * Closes each tensor still in the map, in insertion order.
     */
    override fun close() = values.forEach { it.close() }
}
