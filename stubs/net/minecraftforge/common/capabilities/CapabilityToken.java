// Stand-in for Forge 47: only what this mod calls.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Made as an anonymous subclass, so its type argument names the capability's type. */
public abstract class CapabilityToken<T> {
	/** Host side: the name of the type argument. */
	protected final String getType() {
		Type arg = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		return arg instanceof Class<?> c ? c.getName() : arg.getTypeName();
	}
}
