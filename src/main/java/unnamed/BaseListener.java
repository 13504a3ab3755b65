/*
 * Base listener whose tcp callback does nothing, so subclasses need not override it.
 */
package unnamed;

public abstract class BaseListener implements ConnectionEvents.Listener {
    @Override
    public void tcp(NetworkPacket input, int error) {
    }
}
