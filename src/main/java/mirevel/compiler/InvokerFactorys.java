/*
 * Static helpers creating the two invoker factories: one generates bytecode per method, the other
 * uses reflection.
 */
package mirevel.compiler;

import org.eclipse.xtext.xbase.lib.Functions;

public class InvokerFactorys {
	public static InvokerFactory asmFactory(final ClassLoader loader, final Functions.Function0<? extends String> nameProvider) {
		return new ASMInvokerFactory(loader, nameProvider);
	}
	
	public static InvokerFactory reflectFactory() {
		return new ReflectInvokerFactory();
	}
}
