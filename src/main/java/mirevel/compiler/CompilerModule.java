package mirevel.compiler;

import org.eclipse.xtext.xbase.lib.Functions;

import mirevel.annotations.BeforeConfig;
import mirevel.asm.ClassNameGen;
import mirevel.context.Context;

public class CompilerModule {
	@BeforeConfig
	public void configure(final ClassLoader loader) {
		// Generated invoker class names come from a ClassNameGen built with
		// "mirevel.invoker.proxy".
		final InvokerFactory factory = InvokerFactorys.asmFactory(loader, (Functions.Function0<String>) new ClassNameGen("mirevel.invoker.proxy"));
		Context.getPrototype().setInstance(InvokerFactory.class, factory);
	}
}
