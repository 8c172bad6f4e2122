/*
 * Wraps URL connections by type for callers that obtain them elsewhere. Both methods apply the
 * same rule, and connections that are neither HTTP nor HTTPS come back untouched.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public final class UrlConnectionFactory {

    /**
     * Wraps HTTP and HTTPS connections; other connections are returned as they are.
     */
    public static URLConnection wrapConnection(URLConnection connection) {

        // HTTPS is tested first because HttpsURLConnection extends HttpURLConnection, so the
        // reverse order would never choose the HTTPS wrapper.
        if (connection instanceof HttpsURLConnection) {
            return new HttpsConnectionWrapper((HttpsURLConnection) connection);
        } else if (connection instanceof HttpURLConnection) {
            return new HttpConnectionWrapper((HttpURLConnection) connection);
        } else {
            return connection;
        }
    }

    /**
     * Same wrapping as {@link #wrapConnection(URLConnection)}.
     */
    public static URLConnection wrapConnectionAlt(URLConnection connection) {

        if (connection instanceof HttpsURLConnection) {
            return new HttpsConnectionWrapper((HttpsURLConnection) connection);
        } else if (connection instanceof HttpURLConnection) {
            return new HttpConnectionWrapper((HttpURLConnection) connection);
        } else {
            return connection;
        }
    }
}
