// Stand-in for the code's renamed copy of Volley (hk.android.volley): a thin layer over the served com.android.volley.
package hk.android.volley;

/** The listener types of a request; both are listeners of the served Volley too. */
public final class Response {

    private Response() {
    }

    public interface Listener<T> extends com.android.volley.Response.Listener<T> {
    }

    public interface ErrorListener extends com.android.volley.Response.ErrorListener {

        void onErrorResponse(VolleyError error);

        /** Called by the served Volley: hands the error on as this package's type. */
        @Override
        default void onErrorResponse(com.android.volley.VolleyError error) {
            onErrorResponse(VolleyError.from(error));
        }
    }
}
