/*
 * Posts JSON bodies to a given endpoint through one shared Volley RequestQueue. newRequest must
 * run first, since requestDispatch adds to _requestQueue, which starts null. Each call to
 * newRequest replaces the queue. The response and error handlers are empty, so the outcome of a
 * post is not passed back to callers.
 */
package au.com.weltazo.oztamservice;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONObject;

public class NetworkUtils {
    private static RequestQueue _requestQueue = null;

    private static void handleError(VolleyError error) {
    }

    private static void handleResponse(String str) {
    }

    public static void newRequest(Context context) {
        _requestQueue = Volley.newRequestQueue(context);
    }

    public static void requestDispatch(String endpoint, final JSONObject wrapper) {
        StringRequest request = new StringRequest(Request.Method.POST, endpoint,
                response -> NetworkUtils.handleResponse(response),
                volleyError -> NetworkUtils.handleError(volleyError)) {
            @Override
            public byte[] getBody() {
                // Serialized only when Volley asks for the body. getBytes() uses the platform
                // default charset, and the type check picks JSONObjectInstrumentation.toString for
                // any non-null JSONObject.
                JSONObject object = wrapper;
                return !(object instanceof JSONObject) ? object.toString().getBytes() : JSONObjectInstrumentation.toString(object).getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // The timeout, retry count and backoff come from Constants; the worked growth of the
        // timeout is given there.
        request.setRetryPolicy(new DefaultRetryPolicy(Constants.INITIAL_TIMEOUT_MS, Constants.MAX_NUM_RETRIES, Constants.BACK_OFF_MULTIPLIER));
        _requestQueue.add(request);
    }
}
