package com.oblatia.sdk.common.http.volley;

import com.oblatia.sdk.common.http.volley.toolbox.HttpStack;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

/** Runs requests one at a time on the calling thread through the network stack and parses their responses. */
public class RequestExecutor {
    private final HttpStack network;
    private final Cache cache;
    private volatile Request<?> current;

    public RequestExecutor(HttpStack network, Cache cache) {
        this.network = network;
        this.cache = cache;
    }

    public <T> Response<T> execute(Request<?> request) {
        current = request;
        try {
            if (request.isCanceled()) return Response.error(new VolleyError("canceled"));
            HttpResponse http = network.performRequest(request, new HashMap<String, String>());
            Map<String, String> headers = new HashMap<>();
            for (Header h : http.getAllHeaders()) headers.put(h.getName(), h.getValue());
            byte[] data = new byte[0];
            if (http.getEntity() != null) {
                try (InputStream in = http.getEntity().getContent()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    data = out.toByteArray();
                }
            }
            NetworkResponse response = new NetworkResponse(http.getStatusLine().getStatusCode(), data, headers);
            if (response.statusCode < 200 || response.statusCode > 299) return Response.error(new VolleyError(response));
            @SuppressWarnings("unchecked") Response<T> parsed = (Response<T>) request.parseNetworkResponse(response);
            if (parsed.isSuccess() && parsed.cacheEntry != null && cache != null) cache.put(request.getUrl(), parsed.cacheEntry);
            return parsed;
        } catch (SocketTimeoutException e) {
            return Response.error(new TimeoutError(e));
        } catch (VolleyError e) {
            return Response.error(e);
        } catch (Exception e) {
            return Response.error(new VolleyError(e));
        } finally {
            current = null;
        }
    }

    public boolean cancel() {
        Request<?> r = current;
        if (r != null) r.cancel();
        return true;
    }
}
