/*
 * Exposes defineClass publicly so generated bytes become a Class whose loader delegates to the
 * given parent, letting it resolve the parent's types.
 */
package mirevel.asm;

/**
 * A class loader over a parent that defines classes from their bytes, for code generated at run
 * time.
 */
public class OpenClassLoader extends ClassLoader {

	public OpenClassLoader(final ClassLoader parent) {
		super(parent);
	}

	public Class<?> defineClass(final byte[] bytes) {
		// A null name makes the loader take the one written in the bytes.
		return defineClass(null, bytes, 0, bytes.length);
	}
}
