/*
 * Tests that UrlConnectionFactory wraps connections without changing what is sent or received,
 * using a MockWebServer on the loopback address. An HTTP connection must come back as an
 * HttpConnectionWrapper that carries the method, headers and body out, and the status, headers,
 * body and error body back. A file connection must come back unchanged. An HTTPS connection must
 * come back as an HttpsConnectionWrapper whose socket factory and hostname verifier are the ones
 * the handshake uses.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.Test;

public class UrlConnectionFactoryTest {

    /**
     * Closes the given stream even when reading fails, and decodes all of its bytes as UTF-8.
     */
    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void httpRequestsAndAnswersPassThroughTheWrapper() throws Exception {
        MockWebServer server = new MockWebServer();
        // The server answers in the order responses were queued: the first goes to the POST below
        // and the second to the GET.
        server.enqueue(new MockResponse().setResponseCode(201).addHeader("X-Order", "o-1").setBody("created"));
        server.enqueue(new MockResponse().setResponseCode(404).setBody("no such order"));
        // Port 0 lets the system pick a free port, which getPort then reports.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        URL url = new URL("http://127.0.0.1:" + server.getPort() + "/orders");

        HttpURLConnection post = (HttpURLConnection) UrlConnectionFactory.wrapConnection(url.openConnection());
        assertTrue(post instanceof HttpConnectionWrapper);
        post.setRequestMethod("POST");
        post.setRequestProperty("X-Game", "demo");
        // Without doOutput, HttpURLConnection's getOutputStream throws ProtocolException; the
        // stream is closed before the response is read.
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("{\"je\":\"6.00\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(201, post.getResponseCode());
        assertEquals("o-1", post.getHeaderField("X-Order"));
        assertEquals("created", read(post.getInputStream()));
        RecordedRequest sent = server.takeRequest();
        assertEquals("POST", sent.getMethod());
        assertEquals("demo", sent.getHeader("X-Game"));
        assertEquals("{\"je\":\"6.00\"}", sent.getBody().readUtf8());

        // No method is set here, so the request goes out as GET, which the second takeRequest
        // checks.
        HttpURLConnection get = (HttpURLConnection) UrlConnectionFactory.wrapConnectionAlt(url.openConnection());
        assertEquals(404, get.getResponseCode());
        // For a 404 the body must be read from getErrorStream, because HttpURLConnection's
        // getInputStream throws for such codes.
        assertEquals("no such order", read(get.getErrorStream()));
        assertEquals("GET", server.takeRequest().getMethod());
        server.shutdown();

        // A file URL gives a connection that is not HTTP, and the factory must return that very
        // object.
        URLConnection file = File.createTempFile("order", ".json").toURI().toURL().openConnection();
        assertSame(file, UrlConnectionFactory.wrapConnection(file));
    }

    @Test
    public void httpsWrapperUsesTheTlsSettingsGivenToIt() throws Exception {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        MockWebServer server = new MockWebServer();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        server.enqueue(new MockResponse().setBody("secure"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);

        URLConnection wrapped = UrlConnectionFactory.wrapConnection(
                new URL("https://127.0.0.1:" + server.getPort() + "/").openConnection());
        assertTrue(wrapped instanceof HttpsConnectionWrapper);
        HttpsURLConnection https = (HttpsURLConnection) wrapped;
        // Only this socket factory trusts the server, and only this verifier accepts its address.
        https.setSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
        List<String> verified = new ArrayList<>();
        // List.add returns true, so this verifier accepts every host and records it.
        https.setHostnameVerifier((host, session) -> verified.add(host));
        // Reading opens the connection, so the factory and verifier must be set before this call;
        // a single recorded host shows the wrapper passed the verifier on.
        assertEquals("secure", read(https.getInputStream()));
        assertEquals(List.of("127.0.0.1"), verified);
        server.shutdown();
    }
}
