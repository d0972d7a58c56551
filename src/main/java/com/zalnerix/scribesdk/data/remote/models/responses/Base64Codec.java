/*
 * Two-way codec: encode maps a String to a String, and decode yields bytes.
 */
package com.zalnerix.scribesdk.data.remote.models.responses;

public interface Base64Codec {
    String encode(String s);
    byte[] decode(String s);
}
