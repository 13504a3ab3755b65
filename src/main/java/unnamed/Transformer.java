/*
 * Declares a single operation that maps one Payload to another.
 */
package unnamed;

public interface Transformer {

    Payload transform(Payload r);

}
