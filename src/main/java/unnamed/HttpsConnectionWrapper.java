/*
 * Forwards the HttpsURLConnection methods it overrides, the TLS ones included, to a wrapped HTTPS
 * connection. A socket factory or hostname verifier set through the wrapper lands on the wrapped
 * connection, and the getters read it back from there, so the wrapper and the connection never
 * disagree on them. Methods left unoverridden act on the wrapper's own superclass fields rather
 * than on the wrapped connection.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps an HTTPS connection: the request that a caller sends and the answer it reads pass through to
 * the wrapped connection, and so do its TLS settings.
 */
public class HttpsConnectionWrapper extends HttpsURLConnection {
    /**
     * Target of every overridden call, fixed at construction.
     */
    private final HttpsURLConnection connection;

    public HttpsConnectionWrapper(HttpsURLConnection connection) {
        // HttpsURLConnection's constructor takes a URL, so the wrapped connection's URL is passed
        // up.
        super(connection.getURL());
        this.connection = connection;
    }

    @Override
    public void connect() throws IOException {
        connection.connect();
    }

    @Override
    public void disconnect() {
        connection.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return connection.usingProxy();
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        connection.setRequestMethod(method);
    }

    @Override
    public String getRequestMethod() {
        return connection.getRequestMethod();
    }

    @Override
    public void setRequestProperty(String key, String value) {
        connection.setRequestProperty(key, value);
    }

    @Override
    public void setDoOutput(boolean doOutput) {
        connection.setDoOutput(doOutput);
    }

    @Override
    public void setConnectTimeout(int timeout) {
        connection.setConnectTimeout(timeout);
    }

    @Override
    public void setReadTimeout(int timeout) {
        connection.setReadTimeout(timeout);
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return connection.getOutputStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return connection.getResponseMessage();
    }

    @Override
    public String getHeaderField(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return connection.getHeaderFields();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public InputStream getErrorStream() {
        return connection.getErrorStream();
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory factory) {
        // Takes effect only if set before the wrapped connection connects, because the factory is
        // used when its socket opens.
        connection.setSSLSocketFactory(factory);
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return connection.getSSLSocketFactory();
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier verifier) {
        // Like the factory, the verifier matters only if it is set before the connection is made.
        connection.setHostnameVerifier(verifier);
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return connection.getHostnameVerifier();
    }

    /**
     * The cipher suite and certificates are known only once the wrapped connection has connected;
     * before that, HttpsURLConnection throws IllegalStateException.
     */
    @Override
    public String getCipherSuite() {
        return connection.getCipherSuite();
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return connection.getLocalCertificates();
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        // Throws SSLPeerUnverifiedException when the peer's identity was not established.
        return connection.getServerCertificates();
    }
}
