// Stand-in for the app's servers: one public port that hands websocket upgrades
// to the stub websocket server and every other request to a stub HTTP server, as the app expects
// HTTP and ws:// on the same address.
package com.cyvivio.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

final class PortSplitter {

    private final ServerSocket socket;
    private final int httpPort;
    private final int wsPort;

    PortSplitter(int port, int httpPort, int wsPort) throws IOException {
        this.httpPort = httpPort;
        this.wsPort = wsPort;
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(this::accept, "stub-splitter-" + getPort());
    }

    int getPort() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                daemon(() -> route(client), "stub-splitter-conn");
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** Reads the request head, picks the backend by its Upgrade header and pipes both ways. */
    private void route(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                head.write(b);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') {
                    break;
                }
            }
            String text = head.toString(StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
            boolean upgrade = text.contains("\nupgrade: websocket") || text.contains("\nupgrade:websocket");
            Socket backend = new Socket(InetAddress.getByName("127.0.0.1"), upgrade ? wsPort : httpPort);
            backend.getOutputStream().write(head.toByteArray());
            daemon(() -> pipe(in, backend, client), "stub-pipe-up");
            pipe(backend.getInputStream(), client, backend);
        } catch (IOException e) {
            close(client);
        }
    }

    private static void pipe(InputStream from, Socket to, Socket other) {
        byte[] buf = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = from.read(buf)) >= 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // one side went away
        } finally {
            close(to);
            close(other);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }
}
