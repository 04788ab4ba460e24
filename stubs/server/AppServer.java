// Stand-in for the app's servers (gw, lh, gw-web, passport, perks and the other hosts that the code names): one
// small program that every run reaches through the JVM's SOCKS proxy setting (pom.xml: app.server), and that
// answers each host's paths from the data in stubs/server/data and what the app has sent it (Store).
package server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Takes connections on one port: a SOCKS 5 (or 4) request, then TLS (to port 443 or 8443) or plain HTTP/1.1 on the
 * same connection; a plain HTTP connection made to it directly is served alike. The
 * host comes from the Host header (the TLS certificate names every host of stubs/server/hosts), and a handler is
 * found by host and path, then by path alone; an unknown path answers 404.
 *
 * <pre>  mvn -q compile exec:exec@server   (README: the port is app.server.port)</pre>
 */
public final class AppServer {

    /** A part of the server: answers one request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    static final String KEY_STORE = "server.p12";
    static final char[] KEY_PASSWORD = "changeit".toCharArray();

    public final Store store;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "app-server");
        thread.setDaemon(true);
        // a fault of the server is logged, not handed to the app's crash handlers, which would end the test's process
        thread.setUncaughtExceptionHandler((failed, e) -> e.printStackTrace(System.out));
        return thread;
    });
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private ServerSocket serverSocket;
    private SSLContext tls;

    public AppServer(File folder) {
        store = new Store(new File(folder, "data"));
        try (InputStream in = new FileInputStream(new File(folder, KEY_STORE))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_PASSWORD);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, KEY_PASSWORD);
            tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
        } catch (Exception e) {
            throw new IllegalStateException("the server's key store " + KEY_STORE, e);
        }
        // each part registers its paths
        ShopApi.register(this);
        SearchApi.register(this);
        FavouriteApi.register(this);
        AccountApi.register(this);
        OrderApi.register(this);
        ExchangeApi.register(this);
        RechargeApi.register(this);
        UpdateApi.register(this);
    }

    /** Answers path (a "host/path" key answers only that host) with handler. */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Starts taking connections on the loopback port (0: any free port). */
    public AppServer start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    try {
                        pool.execute(() -> serve(socket));
                    } catch (RejectedExecutionException e) {
                        // stop() shut the pool down after this connection came in: it is closed unanswered
                        socket.close();
                    }
                } catch (IOException e) {
                    if (!serverSocket.isClosed()) {
                        log("accept: " + e);
                    }
                }
            }
        });
        log("listening on " + serverSocket.getLocalPort());
        return this;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Stops taking connections and closes those that are open (a client's pool may keep them). */
    public void stop() throws IOException {
        serverSocket.close();
        for (Socket socket : connections) {
            socket.close();
        }
        pool.shutdownNow();
    }

    /** The server folder: stubs/server below the project, or the app.server.folder setting. */
    public static File folder() {
        return new File(System.getProperty("app.server.folder", "stubs/server"));
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("app.server.port", "1080"));
        new AppServer(folder()).start(port);
        Thread.currentThread().join();
    }

    private void serve(Socket socket) {
        connections.add(socket);
        try (Socket plain = socket) {
            BufferedInputStream in = new BufferedInputStream(plain.getInputStream());
            OutputStream out = plain.getOutputStream();
            in.mark(1);
            int first = in.read();
            in.reset();
            if (first == 5 || first == 4) {
                String target = socks(first, in, out);
                log("connect " + target);
                if (target.endsWith(":443") || target.endsWith(":8443")) {
                    // TLS: the client has sent nothing past the SOCKS request, which it waits to have answered
                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain,
                            target.substring(0, target.lastIndexOf(':')), plain.getPort(), true);
                    secure.setUseClientMode(false);
                    http(new BufferedInputStream(secure.getInputStream()), secure.getOutputStream(), "https");
                    return;
                }
            }
            http(in, out, "http");
        } catch (EOFException ignored) {
            // the client closed its connection
        } catch (IOException e) {
            if (!serverSocket.isClosed()) {
                log("connection: " + e);
            }
        } finally {
            connections.remove(socket);
        }
    }

    /** The SOCKS handshake; answers its target as "host:port". */
    private static String socks(int version, InputStream in, OutputStream out) throws IOException {
        if (version == 4) {
            byte[] head = readFully(in, 8);
            int port = (head[2] & 0xff) << 8 | (head[3] & 0xff);
            String host = (head[4] & 0xff) + "." + (head[5] & 0xff) + "." + (head[6] & 0xff) + "." + (head[7] & 0xff);
            readNulTerminated(in);
            if (head[4] == 0 && head[5] == 0 && head[6] == 0 && head[7] != 0) {
                host = readNulTerminated(in);
            }
            out.write(new byte[] {0, 0x5a, 0, 0, 0, 0, 0, 0});
            out.flush();
            return host + ":" + port;
        }
        byte[] greeting = readFully(in, 2);
        readFully(in, greeting[1] & 0xff);
        out.write(new byte[] {5, 0});
        out.flush();
        byte[] request = readFully(in, 4);
        String host;
        switch (request[3]) {
            case 1:
                host = InetAddress.getByAddress(readFully(in, 4)).getHostAddress();
                break;
            case 4:
                host = InetAddress.getByAddress(readFully(in, 16)).getHostAddress();
                break;
            default:
                host = new String(readFully(in, in.read()), StandardCharsets.US_ASCII);
        }
        byte[] port = readFully(in, 2);
        out.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
        out.flush();
        return host + ":" + ((port[0] & 0xff) << 8 | (port[1] & 0xff));
    }

    /** Serves the HTTP/1.1 requests of one connection. */
    private void http(InputStream in, OutputStream out, String scheme) throws IOException {
        while (true) {
            String line = readLine(in);
            if (line == null) {
                return;
            }
            if (line.isEmpty()) {
                continue;
            }
            String[] parts = line.split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
                }
            }
            byte[] body;
            if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
                ByteArrayOutputStream chunks = new ByteArrayOutputStream();
                for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                    chunks.write(readFully(in, size));
                }
                readLine(in);
                body = chunks.toByteArray();
            } else {
                body = readFully(in, Integer.parseInt(headers.getOrDefault("content-length", "0")));
            }
            Request request = new Request(scheme, parts[0], parts.length > 1 ? parts[1] : "/", headers, body);
            Response response = dispatch(request);
            out.write(("HTTP/1.1 " + response.status + " " + (response.status == 200 ? "OK" : "Status") + "\r\n"
                    + "Content-Type: " + response.type + "\r\nContent-Length: " + response.body.length + "\r\n"
                    + response.headers + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(response.body);
            out.flush();
            if ("close".equalsIgnoreCase(headers.get("connection"))) {
                return;
            }
        }
    }

    Response dispatch(Request request) {
        Handler handler = handlers.get(request.host + request.path);
        if (handler == null) {
            handler = handlers.get(request.path);
        }
        if (handler == null && request.path.startsWith(Placeholder.PATH)) {
            handler = Placeholder::image;
        }
        Response response;
        try {
            response = handler == null ? Response.status(404, "no such path") : handler.handle(request);
        } catch (Exception e) {
            log("error in " + request.path + ": " + e);
            response = Response.status(500, String.valueOf(e));
        }
        log(request.method + " " + request.scheme + "://" + request.host + request.path + " " + request.params
                + " -> " + response.status);
        return response;
    }

    static void log(String line) {
        System.out.println("[app-server] " + line);
    }

    private static byte[] readFully(InputStream in, int count) throws IOException {
        byte[] bytes = new byte[Math.max(count, 0)];
        for (int read = 0; read < bytes.length; ) {
            int n = in.read(bytes, read, bytes.length - read);
            if (n < 0) {
                throw new EOFException();
            }
            read += n;
        }
        return bytes;
    }

    private static String readNulTerminated(InputStream in) throws IOException {
        StringBuilder text = new StringBuilder();
        for (int c = in.read(); c > 0; c = in.read()) {
            text.append((char) c);
        }
        return text.toString();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c < 0 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }
}
