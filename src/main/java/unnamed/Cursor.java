/*
 * Declares a cursor that either fetches a result through a Receiver or advances with next.
 */
package unnamed;

public interface Cursor {

	Object fetch(Receiver r);

	Object next();
    
    
    
}
