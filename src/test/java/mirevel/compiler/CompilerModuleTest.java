/*
 * Checks that configuring the compiler module puts an ASM-backed factory into the shared prototype
 * context whose invokers work, and that a reflective factory's configure registers itself there
 * instead.
 */
package mirevel.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import mirevel.Invoker;
import mirevel.context.Context;

public class CompilerModuleTest {

	@Test
	public void compilerModuleRegistersAnAsmFactory() throws Exception {
		new CompilerModule().configure(getClass().getClassLoader());
		final InvokerFactory factory = Context.getPrototype().getInstance(InvokerFactory.class);
		assertTrue(factory instanceof ASMInvokerFactory);
		final Invoker invoker = factory.getInvoker(Math.class.getMethod("max", int.class, int.class));
		assertEquals(7, invoker.invoke(null, 3, 7));
		// The invoker is a generated class, recognised by its name prefix.
		assertTrue(invoker.getClass().getName().startsWith("mirevel.invoker.proxy"));
	}

	@Test
	public void reflectFactoryRegistersItself() {
		final ReflectInvokerFactory factory = new ReflectInvokerFactory();
		factory.configure();
		// Replaces any earlier factory in the shared context.
		assertSame(factory, Context.getPrototype().getInstance(InvokerFactory.class));
	}
}
