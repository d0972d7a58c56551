/*
 * Plugs the AEAD primitive into the registry as a stateless singleton. It reports AeadPrimitive as
 * both primitive and key class, and turns each keyset entry set it is given into a new
 * AeadWrapper. AeadWrapper.decrypt also writes to its logger.
 */
package aead;

import crypto.AeadPrimitive;
import crypto.WrapperProvider;

import java.util.logging.Logger;

public final class AeadKeyManagerFactory implements WrapperProvider {

    public static final Logger LOGGER = Logger.getLogger(AeadKeyManagerFactory.class.getName());
    public static final AeadKeyManagerFactory INSTANCE = new AeadKeyManagerFactory();

    @Override
    public final Class<?> getPrimitiveClass() {
        return AeadPrimitive.class;
    }

    @Override
    public final Object createPrimitive(keyset.EntrySet keyData) {
        return new AeadWrapper(keyData);
    }

    @Override
    public final Class<?> getKeyClass() {
        return crypto.AeadPrimitive.class;
    }
}
