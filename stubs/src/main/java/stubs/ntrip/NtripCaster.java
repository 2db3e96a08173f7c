// A small working NTRIP caster (NTRIP 1.0 over TCP) on 127.0.0.1, standing in for the correction
// casters the project connects to, for runs and tests. It serves one mount point: a request with
// the right user and password gets "ICY 200 OK" and then the RTCM bytes it was given, once for
// every GGA line the client sends; a wrong user or password gets "HTTP/1.0 401 Unauthorized"; an
// empty or unknown mount point gets the source table ("SOURCETABLE 200 OK" with one STR; line).
// It keeps every GGA line received, for a test to read.
package stubs.ntrip;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NtripCaster implements Closeable {

    private final String user;
    private final String password;
    private final String mountPoint;
    private final byte[] rtcm;
    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private final List<String> ggaLines = new CopyOnWriteArrayList<>();

    /** Starts listening on a free port of 127.0.0.1 (see getPort()). */
    public NtripCaster(String user, String password, String mountPoint, byte[] rtcm) throws IOException {
        this(0, user, password, mountPoint, rtcm);
    }

    /** Starts listening on the given port of 127.0.0.1, for callers whose port is fixed. */
    public NtripCaster(int port, String user, String password, String mountPoint, byte[] rtcm) throws IOException {
        this.user = user;
        this.password = password;
        this.mountPoint = mountPoint;
        this.rtcm = rtcm.clone();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        start("NtripCaster accept", this::accept);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The GGA lines received so far, without line ends. */
    public List<String> getGgaLines() {
        return new ArrayList<>(ggaLines);
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    private void accept() {
        try {
            while (true) {
                Socket client = server.accept();
                clients.add(client);
                start("NtripCaster client", () -> {
                    try {
                        serve(client);
                    } catch (IOException e) {
                        // the client went away
                    } finally {
                        clients.remove(client);
                        try {
                            client.close();
                        } catch (IOException ignored) {
                            // already closed
                        }
                    }
                });
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void serve(Socket client) throws IOException {
        InputStream in = new BufferedInputStream(client.getInputStream());
        OutputStream out = client.getOutputStream();
        String requestLine = null;
        String credentials = null;
        String line;
        while ((line = readLine(in)) != null) {
            if (requestLine == null) {
                // a client may send its position before the request
                if (line.startsWith("GET ")) {
                    requestLine = line;
                } else {
                    keepGga(line);
                }
            } else if (line.isEmpty()) {
                break;
            } else if (line.regionMatches(true, 0, "Authorization: Basic ", 0, 21)) {
                credentials = decode(line.substring(21).trim());
            }
        }
        if (requestLine == null || line == null) {
            return;
        }
        String[] parts = requestLine.split(" ");
        String requested = parts.length > 1 && parts[1].startsWith("/") ? parts[1].substring(1) : "";
        if (requested.isEmpty() || !requested.equals(mountPoint)) {
            String table = "STR;" + mountPoint + ";" + mountPoint + ";RTCM 3.2;;2;GNSS;stubs;;0.00;0.00;1;0;stubs caster;none;B;N;0;\r\n"
                    + "ENDSOURCETABLE\r\n";
            write(out, "SOURCETABLE 200 OK\r\nServer: NTRIP stubs caster\r\nContent-Type: text/plain\r\nContent-Length: "
                    + table.length() + "\r\n\r\n" + table);
            return;
        }
        if (!(user + ":" + password).equals(credentials)) {
            write(out, "HTTP/1.0 401 Unauthorized\r\nServer: NTRIP stubs caster\r\nWWW-Authenticate: Basic realm=\"/"
                    + mountPoint + "\"\r\nConnection: close\r\n\r\n");
            return;
        }
        // The same fixed RTCM bytes answer each GGA line, whereas a real caster streams fresh
        // corrections on its own schedule.
        write(out, "ICY 200 OK\r\n\r\n");
        while ((line = readLine(in)) != null) {
            if (keepGga(line)) {
                out.write(rtcm);
                out.flush();
            }
        }
    }

    private boolean keepGga(String line) {
        boolean gga = line.startsWith("$") && line.length() > 6 && line.startsWith("GGA", 3);
        if (gga) {
            ggaLines.add(line);
        }
        return gga;
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** One line without its CR LF, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8.name());
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static void start(String name, Runnable task) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }
}
