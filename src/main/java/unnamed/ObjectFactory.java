/*
 * Returns a new Product, built with its no-argument constructor, on each call.
 */
package unnamed;

public class ObjectFactory {
    public Product create() {
        return new Product();
    }
}
