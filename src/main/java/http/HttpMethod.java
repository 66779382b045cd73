package http;

/**
 * HTTP methods a RequestTask can send.
 */
public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH
}
