/*
 * Turns a reflected Method into an Invoker that calls it.
 */
package mirevel.compiler;

import java.lang.reflect.Method;

import mirevel.Invoker;

public interface InvokerFactory {
	public Invoker getInvoker(final Method method);
}
