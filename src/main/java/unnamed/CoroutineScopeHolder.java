/*
 * Abstract base that only marks its subclasses as CoroutineScope implementations and adds no
 * members.
 */
package unnamed;

public abstract class CoroutineScopeHolder implements CoroutineScope {
}
