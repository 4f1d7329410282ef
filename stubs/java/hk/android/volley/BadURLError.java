// Stand-in for the code's renamed copy of Volley (hk.android.volley): a thin layer over the served com.android.volley.
package hk.android.volley;

/** The request's address is not a valid URL (the served Volley has no own type for it). */
public class BadURLError extends VolleyError {

    public BadURLError(String message, Throwable cause) {
        super(message, cause);
    }
}
