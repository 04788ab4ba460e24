package com.oblatia.sdk.common.http.volley.toolbox;

import com.oblatia.sdk.common.http.volley.AuthFailureError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Uploads one file as multipart/form-data (field "file"), with the params as form fields. */
public class FileUploadRequest extends ParamsRequest {
    private static final String BOUNDARY = "----QuavolixUpload7MA4YWxkTrZu0gW";
    private final File file;
    private final Map<String, String> headers;
    private final Map<String, String> params;

    public FileUploadRequest(int method, String url, File file, Map<String, String> headers, Map<String, String> params, String paramsEncoding) {
        super(method, url, null, null);
        this.file = file;
        this.headers = headers;
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError { return headers; }

    @Override
    public String getBodyContentType() { return "multipart/form-data; boundary=" + BOUNDARY; }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (params != null) for (Map.Entry<String, String> e : params.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                        + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new AuthFailureError(e);
        }
    }
}
