// Starts the test-only replacements for the outside services, once per JVM, on 127.0.0.1 only:
// CatalogServer (its own small data set standing in for the video catalogue API, suggestions,
// BBC feeds and thumbnails) on ports 80 and 443, and XbmcStandIn (the media box) on port 8080.
// The JVM's hosts file (-Djdk.net.hosts.file) points the outside host names here; port 443 uses
// the key store named by -Dstub.keystore (PKCS12, password changeit).
package net.valribex.stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class StubServers {

    private static final String STARTED = "net.valribex.stubs.started";

    private static XbmcStandIn xbmc;

    private StubServers() {
    }

    /** Starts the servers unless they already run in this JVM. */
    public static synchronized void start() {
        if (System.getProperty(STARTED) != null)
            return;
        try {
            xbmc = serve();
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("stub servers did not start", e);
        }
        System.setProperty(STARTED, "true");
    }

    private static XbmcStandIn serve() throws IOException, GeneralSecurityException {
        InetAddress lo = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        String store = System.getProperty("stub.keystore");
        if (store == null)
            throw new IllegalStateException("-Dstub.keystore=<PKCS12 key store> is not set");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);

        CatalogServer catalog = new CatalogServer();
        HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        XbmcStandIn box = new XbmcStandIn();
        HttpServer rpc = HttpServer.create(new InetSocketAddress(lo, 8080), 50);
        http.createContext("/", catalog);
        https.createContext("/", catalog);
        rpc.createContext("/", box);
        for (HttpServer s : new HttpServer[] {http, https, rpc}) {
            s.setExecutor(pool);
            s.start();
        }
        return box;
    }

    /** The XBMC stand-in started by start(). */
    public static synchronized XbmcStandIn xbmc() {
        if (xbmc == null)
            throw new IllegalStateException(System.getProperty(STARTED) == null ? "not started"
                    : "started from another class loader: keep net.valribex.stubs out of Robolectric's sandbox");
        return xbmc;
    }
}
