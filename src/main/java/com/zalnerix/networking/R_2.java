/*
 * Empty holder class; its private constructor stops anyone from creating instances.
 */
package com.zalnerix.networking;

@SuppressWarnings("all")
public final class R_2 {
  private R_2() {
  }
}
