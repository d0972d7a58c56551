package crypto.mac;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

import n4.Z0_2;

import app.ui3.K2_2;

/**
 * A {@code b4.n_2} backed by a set of MAC primitives. Tags are computed with the
 * primary entry of the set. On verification, the entries whose prefix matches the
 * first five bytes of the tag are tried first; when none of them verifies, the
 * entries stored under {@code b4.c_2.a} are tried against the whole tag.
 */
public final class PrefixedMac implements b4.n_2 {
  public final A2.b_2 primitiveSet;
  public final f3.g_2 monitor;
  public final f3.g_2 tagMonitor;

  public PrefixedMac(A2.b_2 primitiveSet) {
      this.primitiveSet = primitiveSet;
      if (!((l4.a_2) primitiveSet.L_3).a.isEmpty()) {
          i4.h_2 registeredClient = (i4.h_2) i4.i_2.b.a.get();
          i4.h_2 client = registeredClient == null ? i4.i_2.c : registeredClient;
          i4.r_2.a(primitiveSet);
          client.getClass();
          this.monitor = i4.r_2.a;
          this.tagMonitor = i4.r_2.a;
      } else {
          this.monitor = i4.r_2.a;
          this.tagMonitor = i4.r_2.a;
      }
  }

  @Override
  public void a(byte[] tag, byte[] plaintext) throws GeneralSecurityException {
    // A tag of five bytes or fewer has no body after the prefix, so it is rejected before any
    // entry, raw ones included, is tried.
    if (tag.length <= 5) {
      tagMonitor.getClass();
      throw new GeneralSecurityException("tag too short");
    }
    // The first five bytes select the candidate entries and the rest is the body they check. For
    // example, a 21-byte tag gives a 5-byte prefix and a 16-byte rawTag.
    byte[] prefix = Arrays.copyOf(tag, 5);
    byte[] rawTag = Arrays.copyOfRange(tag, 5, tag.length);

    // Try non-raw keys (with prefix).
    for (b4.o_2 entry : (List<b4.o_2>) primitiveSet.m(prefix)) {
      byte[] efficientPlaintext;
      // LEGACY entries verify over K2_2.a(plaintext, legacyByte), matching how b() computes their
      // tags.
      if (entry.e.equals(Z0_2.LEGACY)) {
        efficientPlaintext = K2_2.a(plaintext, PrefixedMacWrapper.legacyByte);
      } else {
        efficientPlaintext = plaintext;
      }
      try {
        ((b4.n_2) entry.b).a(rawTag, efficientPlaintext);
        tagMonitor.getClass();
        return;
      } catch (GeneralSecurityException e) {
        // Several entries can share a prefix, so a failure is only logged and the next candidate
        // is tried.
        PrefixedMacWrapper.logger.info("tag prefix matches a key, but cannot verify: " + e);
      }
    }
    // Let's try all RAW keys.
    for (b4.o_2 rawEntry : (List<b4.o_2>) primitiveSet.m(b4.c_2.a)) {
      try {
        ((b4.n_2) rawEntry.b).a(tag, plaintext);
        tagMonitor.getClass();
        return;
      } catch (GeneralSecurityException e) {
        // Handled below: failure is reported uniformly.
      }
    }
    // nothing works.
    tagMonitor.getClass();
    // Reached only when every candidate failed; the individual causes are not reported to the
    // caller.
    throw new GeneralSecurityException("invalid MAC");
  }

  @Override
  public byte[] b(byte[] plaintext) throws GeneralSecurityException {
    f3.g_2 mon = monitor;
    byte[] efficientPlaintext;
    if (((b4.o_2) primitiveSet.h).e.equals(Z0_2.LEGACY)) {
      efficientPlaintext = K2_2.a(plaintext, PrefixedMacWrapper.legacyByte);
    } else {
      efficientPlaintext = plaintext;
    }
    try {
      byte[] keyId = ((b4.o_2) primitiveSet.h).c;
      // The primary's c bytes are copied so K2_2.a never receives the entry's own array; a null c
      // is passed as null.
      byte[] output =
          K2_2.a(
              keyId == null ? null : Arrays.copyOf(keyId, keyId.length),
              ((b4.n_2) ((b4.o_2) primitiveSet.h).b).b(efficientPlaintext));
      int primaryId = ((b4.o_2) primitiveSet.h).f;
      mon.getClass();
      return output;
    } catch (GeneralSecurityException e) {
      mon.getClass();
      throw e;
    }
  }
}
