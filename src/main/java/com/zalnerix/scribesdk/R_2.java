/*
 * Empty holder class; its private constructor stops anyone from creating instances.
 */
package com.zalnerix.scribesdk;

@SuppressWarnings("all")
public final class R_2 {
  private R_2() {
  }
}
