/*
 * Builds names from a prefix and a counter starting at zero, so prefix "test.Invoker" gives
 * test.Invoker0, then test.Invoker1.
 */
package mirevel.asm;

import org.eclipse.xtext.xbase.lib.Functions;

/**
 * Supplies class names: the prefix followed by a number, new on each call, since one loader can
 * define a name only once.
 */
public class ClassNameGen implements Functions.Function0<String> {

	private final String prefix;

	private int count;

	public ClassNameGen(final String prefix) {
		this.prefix = prefix;
	}

	@Override
	public String apply() {
		return prefix + count++;
	}
}
