/*
 * Passes target and arguments to Method.invoke, which unboxes primitive arguments, boxes the
 * result, and wraps exceptions the method throws in InvocationTargetException.
 */
package mirevel.compiler;

import java.lang.reflect.Method;

import mirevel.Invoker;

/**
 * Calls its Method through reflection.
 */
public class ReflectInvoker implements Invoker {

	private final Method method;

	public ReflectInvoker(final Method method) {
		this.method = method;
	}

	@Override
	public Object invoke(final Object target, final Object... args) throws Exception {
		return method.invoke(target, args);
	}
}
