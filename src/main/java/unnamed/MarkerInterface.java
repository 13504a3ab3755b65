/*
 * Interface that adds nothing to Job; its implementers are Jobs with no extra members.
 */
package unnamed;

public interface MarkerInterface extends Job {
}
