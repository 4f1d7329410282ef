// Stand-in for the code's renamed copy of Volley (hk.android.volley): a thin layer over the served com.android.volley.
package hk.android.volley;

/** No connection could be made (no network, or the host was not found). */
public class NoConnectionError extends VolleyError {

    public NoConnectionError() {
    }

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
