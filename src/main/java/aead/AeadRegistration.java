/*
 * All the work happens once, in a static initializer that runs on first use of the class. It
 * builds a one-factory map keyed by primitive class and always registers the AEAD wrapper
 * singleton. It adds a key manager only when the registration policy is unrestricted.
 */
package aead;

import app.network.ComposeHelpers;

import crypto.AeadPrimitive;
import crypto.KeyRegistry;

import keys.KeyManagerSpec;
import keys.PrimitiveFactory;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

import proto.ConfigEntry;
import proto.KeyProto;

/**
 * Registers the AEAD wrapper and, unless registration is restricted, its key manager.
 */
public abstract class AeadRegistration {

    public static final int VERSION = 0;

    static {
        try {
            PrimitiveFactory[] digestFactories = new PrimitiveFactory[]{
                            new PrimitiveFactory(9, AeadPrimitive.class)
                    };
            // The duplicate check runs before the put, so a second factory for a primitive class
            // that is already mapped would be rejected with IllegalArgumentException.
            HashMap hashMap = new HashMap();
            PrimitiveFactory keyTypeFactory = digestFactories[0];

            if (hashMap.containsKey(keyTypeFactory.primitiveClass)) {
                StringBuilder sb = new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ");
                String appendTypeName = ComposeHelpers.appendTypeName(keyTypeFactory.primitiveClass, sb);
                throw new IllegalArgumentException(appendTypeName);
            }

            Class primitiveClass = keyTypeFactory.primitiveClass;
            hashMap.put(primitiveClass, keyTypeFactory);

            Class firstEntryPrimitiveClass = digestFactories[0].primitiveClass;
            Collections.unmodifiableMap(hashMap);

            int configNameFieldNumber = ConfigEntry.CONFIG_NAME_FIELD_NUMBER;
            // The wrapper is registered before the policy check, so it is present whether or not a
            // key manager follows.
            KeyRegistry.registerWrapper(AeadKeyManagerFactory.INSTANCE);

            if (!policy.RegistrationPolicy.isRestricted()) {
                PrimitiveFactory[] templateFactories = new PrimitiveFactory[]{
                        new PrimitiveFactory(9, AeadPrimitive.class)
                };

                // The key manager is built from a fresh factory array for the same primitive
                // class.
                KeyManagerSpec keyManager = new KeyManagerSpec(KeyProto.class, templateFactories, 8);
                KeyRegistry.registerKeyManager(keyManager, true);
            }

        } catch (GeneralSecurityException e) {
            // Turning the checked exception into ExceptionInInitializerError makes the first use
            // of this class fail.
            throw new ExceptionInInitializerError(e);
        }
    }
}
