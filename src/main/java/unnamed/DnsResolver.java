/*
 * Resolves a socket address to a ResolvedHost, throwing UnknownHostException on failure.
 */
package unnamed;

import java.net.SocketAddress;
import java.net.UnknownHostException;

public interface DnsResolver {
    ResolvedHost resolve(SocketAddress socketAddress) throws UnknownHostException;
}
