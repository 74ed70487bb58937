/*
 * Wraps small bytecode-writing steps so callers can build a class into a ClassNode: a
 * super-calling constructor, a method with GeneratorAdapter helpers, and an array load.
 */
package mirevel.asm;

import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.GeneratorAdapter;
import org.objectweb.asm.tree.ClassNode;

/**
 * Static helpers over ASM for building classes in a ClassNode.
 */
public class ASMExtensions {

	/**
	 * Adds a public no-argument constructor that calls the super class's.
	 */
	public static void defaultConstructor(final ClassNode node) {
		final MethodVisitor visitor = node.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
		visitor.visitCode();
		visitor.visitVarInsn(Opcodes.ALOAD, 0);
		// Needs superName set on the node first; loads this and runs the super constructor.
		visitor.visitMethodInsn(Opcodes.INVOKESPECIAL, node.superName, "<init>", "()V", false);
		visitor.visitInsn(Opcodes.RETURN);
		// One stack slot and one local, both for this.
		visitor.visitMaxs(1, 1);
		visitor.visitEnd();
	}

	public static GeneratorAdapter visitMethodGenerator(final ClassNode node, final int access, final String name,
			final String desc, final String signature, final String[] exceptions) {
		return new GeneratorAdapter(node.visitMethod(access, name, desc, signature, exceptions), access, name, desc);
	}

	public static void aaload(final GeneratorAdapter adapter) {
		// Pops an array and an index, then pushes that element.
		adapter.visitInsn(Opcodes.AALOAD);
	}
}
