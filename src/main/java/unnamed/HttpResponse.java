package unnamed;

/**
 * The answer of an IHttpService request.
 */
public class HttpResponse {
}
