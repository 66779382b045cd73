package http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Dns;

/**
 * Host name lookup of the shared client. DEFAULT asks the system resolver. SERVER points requests
 * for the server the code names at the one set for this run by the system property
 * "ammeter.server" (a base URL such as a local stand-in's); unset, they go where the code says.
 */
public interface HostResolver extends Dns {

    HostResolver DEFAULT = new HostResolver() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            return Dns.SYSTEM.lookup(hostname);
        }
    };

    HttpUrl NAMED_SERVER = HttpUrl.get("https://server.example:9443");

    Interceptor SERVER = chain -> {
        HttpUrl url = chain.request().url();
        String setting = System.getProperty("ammeter.server");
        if (setting == null || !url.host().equals(NAMED_SERVER.host()) || url.port() != NAMED_SERVER.port()) {
            return chain.proceed(chain.request());
        }
        HttpUrl server = HttpUrl.get(setting);
        return chain.proceed(chain.request().newBuilder()
                .url(url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()).build());
    };

    /**
     * A page the app opens in a WebView (agreements, instructions, update log): its host, too, is
     * pointed at the server set for this run; unset, the page stays where the code says.
     */
    static String page(String url) {
        String setting = System.getProperty("ammeter.server");
        HttpUrl page = url == null ? null : HttpUrl.parse(url);
        if (setting == null || page == null) return url;
        HttpUrl server = HttpUrl.get(setting);
        return page.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
    }
}
