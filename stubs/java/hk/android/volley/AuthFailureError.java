// Stand-in for the code's renamed copy of Volley (hk.android.volley): a thin layer over the served com.android.volley.
package hk.android.volley;

/** Thrown by a request's getHeaders()/getBody(); it is the served Volley's AuthFailureError. */
public class AuthFailureError extends com.android.volley.AuthFailureError {
}
