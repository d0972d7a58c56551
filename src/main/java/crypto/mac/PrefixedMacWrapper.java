/*
 * Checks a MAC primitive set and then wraps it in a PrefixedMac. b walks every entry in every list
 * of the set's H map, and checks each entry whose h is a j4.q_2: the prefix stored in entry.c,
 * turned into a p4.a_2, must equal params.b(). The first mismatch throws before any wrapper is
 * built. PrefixedMac reads legacyByte and logger directly.
 */
package crypto.mac;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

/**
 * Wraps a set of MAC primitives into a {@link PrefixedMac}, after checking that every
 * {@code j4.q_2} key carries the output prefix its entry is stored under.
 */
public final class PrefixedMacWrapper implements b4.q_2 {
  public static final Logger logger =
      Logger.getLogger(PrefixedMacWrapper.class.getName());
  public static final byte[] legacyByte = new byte[] {(byte) 0};

  public static final PrefixedMacWrapper INSTANCE = new PrefixedMacWrapper();

  @Override
  public Class a() {
    return b4.n_2.class;
  }

  @Override
  public Object b(A2.b_2 primitiveSet) throws GeneralSecurityException {
    for (List<b4.o_2> outerValue : ((ConcurrentHashMap<?, List<b4.o_2>>) primitiveSet.H).values()) {
        for (b4.o_2 entry : outerValue) {
            // Entries with other parameter types are not checked and still go into the wrapper.
            if (!(entry.h instanceof j4.q_2)) continue;
            j4.q_2 params = (j4.q_2) entry.h;
            byte[] prefix = entry.c;
            // A copy of entry.c is passed, so p4.a_2.a cannot change the entry's bytes; a null
            // prefix is passed on as null.
            p4.a_2 outputPrefix = p4.a_2.a(prefix == null ? null : Arrays.copyOf(prefix, prefix.length));
            if (!outputPrefix.equals(params.b())) {
                throw new GeneralSecurityException(
                        "Mac Key with parameters " + params.c()
                                + " has wrong output prefix (" + params.b() + ") instead of ("
                                + outputPrefix + ")");
            }
        }
    }
    // Reached only when every checked entry matched, or when there was nothing to check.
    return new PrefixedMac(primitiveSet);
  }

  @Override
  public Class c() {
    return b4.n_2.class;
  }

}
