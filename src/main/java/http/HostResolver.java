package http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * Host name lookup of the shared client. DEFAULT asks the system resolver.
 */
public interface HostResolver extends Dns {

    HostResolver DEFAULT = new HostResolver() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            return Dns.SYSTEM.lookup(hostname);
        }
    };
}
