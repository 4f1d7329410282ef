// Stand-in for the code's renamed copy of Volley (hk.android.volley): a thin layer over the served com.android.volley.
package hk.android.volley;

import java.util.Map;

/** A request of the served Volley whose errors reach an ErrorListener of this package. */
public abstract class Request<T> extends com.android.volley.Request<T> {

    public Request(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    /** The served Volley's headers; its AuthFailureError is handed on as this package's. */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        try {
            return super.getHeaders();
        } catch (AuthFailureError e) {
            throw e;
        } catch (com.android.volley.AuthFailureError e) {
            AuthFailureError error = new AuthFailureError();
            error.initCause(e);
            throw error;
        }
    }
}
