/*
 * Keys instances by exact Class: registering a type again replaces the old instance, and an
 * unregistered type yields null. The static prototype is shared by all callers.
 */
package mirevel.context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one instance per type. The prototype context is where modules register their services.
 */
public class Context {

	private static final Context PROTOTYPE = new Context();

	private final Map<Class<?>, Object> instances = new HashMap<>();

	public static Context getPrototype() {
		return PROTOTYPE;
	}

	public <T> void setInstance(final Class<T> type, final T instance) {
		instances.put(type, instance);
	}

	public <T> T getInstance(final Class<T> type) {
		return type.cast(instances.get(type));
	}
}
