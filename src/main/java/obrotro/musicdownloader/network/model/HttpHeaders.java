package obrotro.musicdownloader.network.model;

/**
 * Has no fields, so Gson drops whatever the JSON object contains.
 */
public class HttpHeaders {
}
