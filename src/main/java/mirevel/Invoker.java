/*
 * One entry point for calling any method: a null target suits static methods, and arguments arrive
 * boxed.
 */
package mirevel;

/**
 * Calls one method on a target with the given arguments. The generated invokers implement it with
 * the descriptor (Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;.
 */
public interface Invoker {
	public Object invoke(final Object target, final Object... args) throws Exception;
}
