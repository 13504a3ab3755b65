/*
 * Returns a new DefaultPlayerFactory as a PlayerFactory on each call.
 */
package unnamed;

public class DefaultFactoryProvider {

    public PlayerFactory createFactory() {
        DefaultPlayerFactory factory = new DefaultPlayerFactory();
        return factory;
    }
}
