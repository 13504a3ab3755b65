package unnamed;

/**
 * Query parameter names of the weather API requests.
 */
public abstract class QueryParams {
    public static final String LANGUAGE = "language";
    public static final String API_KEY = "apikey";
    public static final String DETAILS = "details";
    public static final String TOP_LEVEL = "toplevel";
    public static final String REFRESH = "refresh";
}
