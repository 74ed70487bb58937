/*
 * Wraps each Method in a ReflectInvoker; configure, marked BeforeConfig, registers this instance
 * as the prototype context's InvokerFactory.
 */
package mirevel.compiler;

import java.lang.reflect.Method;

import mirevel.Invoker;
import mirevel.annotations.BeforeConfig;
import mirevel.context.Context;

public class ReflectInvokerFactory implements InvokerFactory {

	@Override
	public Invoker getInvoker(final Method method) {
		return new ReflectInvoker(method);
	}

	@BeforeConfig
	public void configure() {
		Context.getPrototype().setInstance(InvokerFactory.class, this);
	}
}
