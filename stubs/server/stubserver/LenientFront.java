// Stand-in of the app's HTTP server for this project: the real server commands meters and locks in
// the field and is not rebuilt here. This file is the stand-in's front door. The JDK server refuses
// a request line holding characters that java.net.URI rejects ('[', ']', '|', ...), which the app
// sends raw (device/ammeter/pcode/["..."]) and real servers take; the front percent-encodes them
// and passes each connection on to the JDK server, which answers one request per connection.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class LenientFront {

    private static final String RAW = "[]{}|^`\\";

    private LenientFront() {}

    /** Listens on loopback port (0 = a free one) and passes connections to backendPort. */
    static ServerSocket open(int port, int backendPort) throws IOException {
        ServerSocket front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!front.isClosed()) {
                try {
                    Socket c = front.accept();
                    daemon(() -> pass(c, backendPort));
                } catch (IOException e) {
                    // closed
                }
            }
        });
        return front;
    }

    private static void pass(Socket client, int backendPort) {
        try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), backendPort)) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = in.read(); b >= 0; b = in.read()) {
                line.write(b);
                if (b == '\n') break;
            }
            StringBuilder sb = new StringBuilder();
            for (char ch : line.toString(StandardCharsets.ISO_8859_1).toCharArray()) {
                sb.append(RAW.indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
            }
            server.getOutputStream().write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
            daemon(() -> {
                try {
                    in.transferTo(server.getOutputStream());
                } catch (IOException e) {
                    // the exchange is over
                }
            });
            server.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server-front");
        t.setDaemon(true);
        t.start();
    }
}
