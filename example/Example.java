/*
 * Configures the compiler module so the shared prototype context holds an invoker factory, then
 * calls a static and an instance method through invokers that factory builds.
 */
import mirevel.Invoker;
import mirevel.compiler.CompilerModule;
import mirevel.compiler.InvokerFactory;
import mirevel.context.Context;

/**
 * A caller's use: configure the compiler module, then call methods through generated invokers.
 */
public class Example {
	public static void main(final String[] args) throws Exception {
		// Runs before the lookup, which would return null with nothing registered.
		new CompilerModule().configure(Example.class.getClassLoader());
		final InvokerFactory factory = Context.getPrototype().getInstance(InvokerFactory.class);
		final Invoker max = factory.getInvoker(Math.class.getMethod("max", int.class, int.class));
		final Invoker repeat = factory.getInvoker(String.class.getMethod("repeat", int.class));
		System.out.println("Math.max(3, 7) = " + max.invoke(null, 3, 7));
		System.out.println("\"ab\".repeat(3) = " + repeat.invoke("ab", 3));
	}
}
