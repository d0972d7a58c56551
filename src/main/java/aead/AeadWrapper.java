/*
 * Makes a whole keyset act as one AEAD primitive. Encryption always uses the primary entry, while
 * decryption pulls candidate entries from the EntrySet by prefix and returns the first plaintext
 * any of them yields.
 */
package aead;

import common.MonitorLogger;

import crypto.AeadPrimitive;
import crypto.PrimitiveEntry;

import telemetry.MonitorClient;
import telemetry.MonitorRegistry;
import telemetry.MonitorUtil;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

import app.ui3.ByteArrays;

/**
 * Encrypts with the primary entry and prepends its prefix; decrypts by trying the entries
 * matching the 5-byte prefix first, then the entries stored under the default prefix.
 */
public final class AeadWrapper implements AeadPrimitive {
    public final keyset.EntrySet primitiveSet;
    public final MonitorLogger encryptMonitor;
    public final MonitorLogger decryptMonitor;

    /**
     * When annotations are present, the constructor also resolves a monitor client, falling back
     * to the registry default when the global reference is empty. In both branches, both monitors
     * get MonitorUtil.DEFAULT_LOGGER.
     */
    public AeadWrapper(keyset.EntrySet primitiveSet) {
        this.primitiveSet = primitiveSet;
        MonitorLogger monitor;
        if (!((monitoring.Annotations) primitiveSet.annotations).entries.isEmpty()) {
            MonitorClient monitoringClient = (MonitorClient) MonitorRegistry.GLOBAL.clientRef.get();
            if (monitoringClient == null) {
                monitoringClient = MonitorRegistry.DEFAULT_CLIENT;
            }
            MonitorUtil.toAnnotations(primitiveSet);
            monitoringClient.getClass();
            monitor = MonitorUtil.DEFAULT_LOGGER;
        } else {
            monitor = MonitorUtil.DEFAULT_LOGGER;
        }
        this.encryptMonitor = monitor;
        this.decryptMonitor = monitor;
    }

    @Override
    public byte[] encrypt(final byte[] plaintext, final byte[] associatedData) throws GeneralSecurityException {
        try {
            byte[] prefix = ((PrimitiveEntry) this.primitiveSet.primary).identifier;
            // The result is a copy of the primary identifier followed by the inner ciphertext, so
            // a 5-byte identifier and 28 inner bytes give 33 bytes.
            byte[] ciphertext = ByteArrays.concat(prefix == null ? null : Arrays.copyOf(prefix, prefix.length), ((AeadPrimitive) ((PrimitiveEntry) this.primitiveSet.primary).primitive).encrypt(plaintext, associatedData));
            int prefixType = ((PrimitiveEntry) this.primitiveSet.primary).prefixType;
            this.encryptMonitor.getClass();
            return ciphertext;
        } catch (GeneralSecurityException e) {
            this.encryptMonitor.getClass();
            throw e;
        }
    }

    @Override
    public byte[] decrypt(final byte[] ciphertext, final byte[] associatedData) throws GeneralSecurityException {
        // Only ciphertexts longer than 5 bytes are split. For 20 bytes, bytes 0 to 4 form the
        // lookup key and the remaining 15 go to each match. Ciphertexts of 5 bytes or fewer go
        // straight to the default pass.
        int i = 5;
        if (ciphertext.length > 5) {
            byte[] prefix = Arrays.copyOf(ciphertext, i);
            byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, i, ciphertext.length);
            // Matches are tried in list order. The first success returns, and each failure is
            // logged at info level before the next match is tried.
            for (PrimitiveEntry entry : (List<PrimitiveEntry>) this.primitiveSet.getByPrefix(prefix)) {
                try {
                    byte[] plaintext = ((AeadPrimitive) entry.primitive).decrypt(ciphertextNoPrefix, associatedData);
                    this.decryptMonitor.getClass();
                    return plaintext;
                } catch (GeneralSecurityException e) {
                    AeadKeyManagerFactory.LOGGER.info("ciphertext prefix matches a key, but cannot decrypt: " + e);
                }
            }
        }
        // Runs when the prefix pass is skipped or every match failed. These entries get the full,
        // unstripped ciphertext, and their failures are ignored.
        for (PrimitiveEntry entry : (List<PrimitiveEntry>) this.primitiveSet.getByPrefix(crypto.Prefixes.DEFAULT_PREFIX)) {
            try {
                byte[] plaintext = ((AeadPrimitive) entry.primitive).decrypt(ciphertext, associatedData);
                this.decryptMonitor.getClass();
                return plaintext;
            } catch (GeneralSecurityException e) {
            }
        }
        this.decryptMonitor.getClass();
        throw new GeneralSecurityException("decryption failed");
    }
}
