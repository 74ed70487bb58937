/*
 * Exercises both invoker factories on instance, static, void and interface methods, and checks
 * that an ASM invoker given too few arguments fails on the array read.
 */
package mirevel.compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import mirevel.Invoker;
import mirevel.asm.ClassNameGen;

public class InvokerFactorysTest {

	/**
	 * Names run test.Invoker0, test.Invoker1, and so on.
	 */
	private final InvokerFactory asm = InvokerFactorys.asmFactory(getClass().getClassLoader(), new ClassNameGen("test.Invoker"));

	@Test
	public void asmInvokersCallInstanceStaticVoidAndInterfaceMethods() throws Exception {
		// The char result comes back boxed as a Character.
		assertEquals('b', asm.getInvoker(String.class.getMethod("charAt", int.class)).invoke("abc", 1));
		assertEquals(7, asm.getInvoker(Math.class.getMethod("max", int.class, int.class)).invoke(null, 3, 7));
		final StringBuilder builder = new StringBuilder("abc");
		// A void method's invoker returns null; the call still truncates the builder.
		assertNull(asm.getInvoker(StringBuilder.class.getMethod("setLength", int.class)).invoke(builder, 1));
		assertEquals("a", builder.toString());
		// List is an interface, so this covers interface dispatch.
		assertEquals(3, asm.getInvoker(List.class.getMethod("size")).invoke(Arrays.asList(1, 2, 3)));
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void asmInvokerRefusesTooFewArguments() throws Exception {
		// The second argument is missing, so reading it from the array overruns.
		asm.getInvoker(Math.class.getMethod("max", int.class, int.class)).invoke(null, 3);
	}

	@Test
	public void reflectInvokersCallInstanceAndStaticMethods() throws Exception {
		final InvokerFactory reflect = InvokerFactorys.reflectFactory();
		assertEquals("bc", reflect.getInvoker(String.class.getMethod("substring", int.class, int.class)).invoke("abcd", 1, 3));
		final Invoker max = reflect.getInvoker(Math.class.getMethod("max", int.class, int.class));
		assertEquals(7, max.invoke(null, 3, 7));
	}
}
