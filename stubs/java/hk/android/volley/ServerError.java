// Stand-in for the code's renamed copy of Volley (hk.android.volley): a thin layer over the served com.android.volley.
package hk.android.volley;

import com.android.volley.NetworkResponse;

/** The server answered with an error status. */
public class ServerError extends VolleyError {

    public ServerError(NetworkResponse response, Throwable cause) {
        super(response);
        initCause(cause);
    }
}
