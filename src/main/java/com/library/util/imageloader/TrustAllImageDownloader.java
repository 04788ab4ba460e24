/*
 * Downloads image streams for Universal-Image-Loader through HttpURLConnection, applying the base
 * class's connect and read timeouts. For HTTPS connections it also applies a socket factory and
 * hostname verifier prepared at construction. Both constructors build that factory from an
 * SSLContext initialised with null key managers, trust managers and random source, which in JSSE
 * selects the installed defaults. The hostname verifier is whichever default HttpsURLConnection
 * held when the instance was created.
 */
package com.library.util.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Universal-Image-Loader 的图片下载器，加载 https 图片时使用系统默认的证书和主机名校验
 */
public class TrustAllImageDownloader extends BaseImageDownloader {

    /**
     * Captured per instance, so a later change to the default verifier does not affect existing
     * downloaders.
     */
    final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    private SSLSocketFactory sslSocketFactory;

    public TrustAllImageDownloader(Context context) {
        super(context);
        sslSocketFactory = createTrustAllContext().getSocketFactory();
    }

    public TrustAllImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
        sslSocketFactory = createTrustAllContext().getSocketFactory();
    }


    public SSLContext createTrustAllContext() {
        SSLContext sContext = null;
        try {
            sContext = SSLContext.getInstance("SSL");
            // Null arguments make JSSE fall back to the default key manager, trust manager and
            // SecureRandom.
            sContext.init(null, null, null);
            return sContext;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return sContext;
    }



    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        URL url = null;
        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
            // fall through
        }
        // The cast holds for http and https URLs, whose connections extend HttpURLConnection.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        // Plain HTTP connections get only the timeouts; the socket factory and verifier apply only
        // to HTTPS.
        if (conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
            ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
        }
        // BUFFER_SIZE comes from BaseImageDownloader; the caller receives the stream and is
        // responsible for closing it.
        InputStream imageStream = new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE);
        return imageStream;
    }

    /**
     * Each check method returns without throwing for any certificate array, both isTrusted methods
     * return true, and getAcceptedIssuers returns null.
     */
    class TrustAllManager implements TrustManager, X509TrustManager {

        public boolean isTrustedClient(final X509Certificate[] certs) {
            return true;
        }


        public boolean isTrustedServer(final X509Certificate[] certs) {
            return true;
        }


        public void checkClientTrusted(final X509Certificate[] certs, final String string) throws CertificateException {
            return;
        }


        public void checkServerTrusted(final X509Certificate[] certs, final String string) throws CertificateException {
            return;
        }


        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

    }

}
