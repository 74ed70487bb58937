/*
 * Turns a reflected Method into an Invoker by generating a small class whose invoke method calls
 * that Method directly, with no reflection at call time. getInvoker takes a name from the
 * supplier, builds the class with a ClassNode and emitInvokeMethod, serializes it with a
 * ClassWriter, then defines and instantiates it. Every call defines one new class in the single
 * loader the factory holds. Exceptions from these steps are rethrown unchecked.
 */
package mirevel.compiler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Conversions;
import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.Functions;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.GeneratorAdapter;
import org.objectweb.asm.tree.ClassNode;

import mirevel.Invoker;
import mirevel.asm.ASMExtensions;
import mirevel.asm.OpenClassLoader;

public class ASMInvokerFactory implements InvokerFactory {

	/**
	 * Shared by every invoker class this factory defines.
	 */
	private OpenClassLoader classLoader;

	/**
	 * Called once per getInvoker; its dotted result becomes the generated class name.
	 */
	private Functions.Function0<? extends String> classNameSupplier;

	public ASMInvokerFactory(final ClassLoader loader, final Functions.Function0<? extends String> classNameSupplier) {
		this.classLoader = new OpenClassLoader(loader);
		this.classNameSupplier = classNameSupplier;
	}

	@Override
	public Invoker getInvoker(final Method method) {
		try {
			final String className = nextClassName();
			final byte[] bytes = generateInvokerBytes(method, className);
			// newInstance needs a no-arg constructor, which emitInvokeMethod adds through
			// ASMExtensions.defaultConstructor.
			final Invoker invoker = (Invoker) classLoader.defineClass(bytes).newInstance();
			return invoker;
		} catch (final Exception _e) {
			// sneakyThrow rethrows checked exceptions as they are, without wrapping.
			throw Exceptions.sneakyThrow(_e);
		}
	}

	private String nextClassName() {
		return classNameSupplier.apply();
	}

	private byte[] generateInvokerBytes(final Method method, final String className) {
		final ClassNode node = new ClassNode();
		// ASM wants internal names, so "a.b.C" becomes "a/b/C".
		node.visit(Opcodes.V1_5, (Opcodes.ACC_PUBLIC + Opcodes.ACC_SUPER), className.replace(".", "/"),
				null, "java/lang/Object", null);
		emitInvokeMethod(node, className, method);
		// COMPUTE_MAXS derives stack and local sizes; a version 1.5 class needs no stack map
		// frames.
		final ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		node.accept(writer);
		return writer.toByteArray();
	}

	// Generates invoke(Object, Object[]) that unboxes the arguments and calls the target method directly
	private void emitInvokeMethod(final ClassNode node, final String className, final Method method) {
		// Makes the cast to Invoker in getInvoker succeed.
		node.interfaces.add("mirevel/Invoker");
		final String[] exceptions = (String[]) Conversions.unwrapArray(CollectionLiterals.<String>newImmutableList("java/lang/Exception"),
				String.class);
		final String declareClass = Type.getInternalName(method.getDeclaringClass());
		final boolean isStatic = Modifier.isStatic(method.getModifiers());
		ASMExtensions.defaultConstructor(node);
		final GeneratorAdapter adapter = ASMExtensions.visitMethodGenerator(node, (Opcodes.ACC_PUBLIC + Opcodes.ACC_VARARGS), "invoke",
				"(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;", null, exceptions);
		adapter.visitCode();
		final boolean isObjectMethod = !isStatic;
		// Local 1 is the target object. It is cast to the declaring class so the virtual or
		// interface call verifies. Static methods ignore it.
		if (isObjectMethod) {
			// The operand is cast to the declaring class, so a target of the wrong type fails with
			// ClassCastException.
			adapter.visitVarInsn(Opcodes.ALOAD, 1);
			adapter.visitTypeInsn(Opcodes.CHECKCAST, declareClass);
		}
		final Type[] argumentTypes = Type.getArgumentTypes(method);
		final List<?> types = (List<?>) Conversions.doWrapArray(argumentTypes);
		// For parameter i this pushes args[i] and unboxes or casts it, e.g. an int parameter reads
		// an Integer and takes intValue; fewer args than parameters fails at call time.
		for (int i = 0; i < types.size(); i++) {
			adapter.visitVarInsn(Opcodes.ALOAD, 2);
			adapter.push(i);
			ASMExtensions.aaload(adapter);
			adapter.unbox((Type) types.get(i));
		}
		int invocationCode = 0;
		// Interfaces need INVOKEINTERFACE; calling an interface method with INVOKEVIRTUAL fails
		// verification.
		if (isStatic) {
			invocationCode = Opcodes.INVOKESTATIC;
		} else if (method.getDeclaringClass().isInterface()) {
			invocationCode = Opcodes.INVOKEINTERFACE;
		} else {
			invocationCode = Opcodes.INVOKEVIRTUAL;
		}
		// The descriptor comes from the Method itself, so the exact overload is bound.
		adapter.visitMethodInsn(invocationCode, declareClass, method.getName(), Type.getMethodDescriptor(method));
		final Type returnType = Type.getType(method.getReturnType());
		// void methods return null; a primitive result is boxed, e.g. int to Integer.
		if (returnType.getSort() == Type.VOID) {
			adapter.visitInsn(Opcodes.ACONST_NULL);
		} else {
			adapter.valueOf(returnType);
		}
		adapter.returnValue();
		adapter.endMethod();
	}
}
