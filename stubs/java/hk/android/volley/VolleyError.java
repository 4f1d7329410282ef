// Stand-in for the code's renamed copy of Volley (hk.android.volley): a thin layer over the served com.android.volley.
package hk.android.volley;

import com.android.volley.NetworkResponse;

import java.net.MalformedURLException;

/** The error type the code's listeners receive; errors from the served Volley are turned into it. */
public class VolleyError extends com.android.volley.VolleyError {

    public VolleyError() {
    }

    public VolleyError(NetworkResponse response) {
        super(response);
    }

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

    /** Gives the error of the served Volley as the matching error of this package. */
    static VolleyError from(com.android.volley.VolleyError e) {
        if (e instanceof VolleyError) {
            return (VolleyError) e;
        }
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        if (e instanceof com.android.volley.TimeoutError) {
            return new TimeoutError(cause);
        } else if (e instanceof com.android.volley.NoConnectionError) {
            return new NoConnectionError(cause);
        } else if (e instanceof com.android.volley.ServerError) {
            return new ServerError(e.networkResponse, cause);
        } else if (e instanceof com.android.volley.ParseError) {
            return new ParseError(cause);
        }
        // The served Volley reports a malformed address as a plain error caused by MalformedURLException.
        for (Throwable t = cause; t != null; t = t.getCause()) {
            if (t instanceof MalformedURLException) {
                return new BadURLError(e.getMessage(), cause);
            }
        }
        return new VolleyError(e.getMessage(), cause);
    }
}
