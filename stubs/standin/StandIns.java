package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for every backend the app calls (cannot be had here): one HTTPS server on port 443 of the
 * address the hosts file (-Djdk.net.hosts.file) gives those host names, handing each request to the
 * stand-in for its Host header. TLS uses the stand-in certificate (-Dstandin.keystore) and the Conscrypt
 * provider, which Robolectric installs JVM-wide.
 */
public final class StandIns {
    private static HttpsServer server;

    private StandIns() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        char[] pass = System.getProperty("standin.pass", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            keyStore.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, pass);
        SSLContext ssl = tlsContext();
        ssl.init(kmf.getKeyManagers(), null, null);

        InetAddress bind = InetAddress.getByName("api.dealer.example");
        server = HttpsServer.create(new InetSocketAddress(bind, Integer.getInteger("standin.port", 443)), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            Call call = new Call(exchange);
            try {
                route(call);
            } catch (Exception e) {
                call.json(500, Call.map("status", "error", "message", String.valueOf(e)));
            }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static void route(Call call) throws Exception {
        switch (call.host) {
            case "api.dealer.example":
            case "dvs.dealer-host.example":
            case "mail.dealerservice.example":
            case "dvs.mailer.example":
            case "upload.example":
                DealerApi.handle(call);
                break;
            case "stream-host.example":
            case "crm.videohost.example":
                MemberApi.handle(call);
                break;
            case "vpic.nhtsa.dot.gov":
                VinDecoder.handle(call);
                break;
            case "www.googleapis.com":
            case "youtube.googleapis.com":
            case "accounts.google.com":
                if (call.path.startsWith("/oauth2/") || call.path.startsWith("/o/oauth2/")) GoogleSignIn.handle(call);
                else YouTubeApi.handle(call);
                break;
            default:
                call.json(404, Call.map("status", "error", "message", "No stand-in for host " + call.host));
        }
    }

    /**
     * The value of a static accessor as the running stand-in holds it. Robolectric loads a test's own copy
     * of these classes in its sandbox, so an accessor called there asks the copy that serves (loaded by the
     * JVM's class path loader, as the listener started it); returns null when called on that copy itself.
     */
    @SuppressWarnings("unchecked")
    static <T> T fromServer(Class<?> cls, String accessor, String... args) {
        try {
            Class<?> home = ClassLoader.getSystemClassLoader().loadClass(cls.getName());
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            return home == cls ? null : (T) home.getMethod(accessor, types).invoke(null, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Conscrypt when Robolectric has put it on the class path (a SunJSSE server then fails), else SunJSSE. */
    private static SSLContext tlsContext() throws Exception {
        try {
            Provider p = Security.getProvider("Conscrypt");
            if (p == null) p = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
            return SSLContext.getInstance("TLS", p);
        } catch (ClassNotFoundException e) {
            return SSLContext.getInstance("TLS", "SunJSSE");
        }
    }
}
