/*
 * Installs a TLS socket factory and the platform's default X.509 trust manager onto an OkHttp
 * client builder, with createTlsConfig building both as an SslConfig pair.
 */
package app.support;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class SslHelper {


    public static void applyTlsConfig(OkHttpClient.Builder builder) {
        try {
            SslConfig config = createTlsConfig();
            builder.sslSocketFactory(config.socketFactory, config.trustManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static SslConfig createTlsConfig() {
        SslConfig config = new SslConfig();
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager manager = TlsUtils.getDefaultTrustManager();
            // A null trust manager array makes SSLContext fall back to the installed default trust
            // managers.
            sslContext.init(null, manager == null ? null : new TrustManager[]{manager}, new SecureRandom());
            config.socketFactory = sslContext.getSocketFactory();
            config.trustManager = manager;
            return config;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
    }

    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }
}
