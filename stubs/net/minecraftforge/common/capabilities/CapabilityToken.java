// Stand-in for Forge's CapabilityToken.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    /** The type argument of the anonymous subclass, e.g. {@code new CapabilityToken<Foo>(){}} gives Foo's name. */
    String getType() {
        Type arg = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return arg instanceof ParameterizedType p ? p.getRawType().getTypeName() : arg.getTypeName();
    }
}
