/*
 * Supplies TLS parts backed by platform defaults: the default hostname verifier, the system trust
 * manager, and a socket factory whose single trust manager logs each call and delegates to that
 * system manager. getDefaultTrustManager feeds both createTrustManagers and SslHelper, and
 * createSslSocketFactory builds on createTrustManagers.
 */
package app.support;

import com.cyrorio.lib.base.utils.EZLog;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TlsUtils {

    public static HostnameVerifier createHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * Any failure, including an unsupported protocol name, is wrapped in RuntimeException and
     * thrown to the caller.
     */
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            // Trust managers that check certificate chains against the system key store
            final TrustManager[] trustManagers = createTrustManagers();
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The wrapper captures the default manager once, when this method runs. Without one, both
     * check methods throw CertificateException, so no chain is accepted, and getAcceptedIssuers
     * returns an empty array.
     */
    public static TrustManager[] createTrustManagers() {
        TrustManager[] managers = new TrustManager[1];
        final X509TrustManager defaultManager = getDefaultTrustManager();
        X509TrustManager manager = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                EZLog.d("dev SSLSocketClient checkClientTrusted authType："+authType);
                if (defaultManager == null) {
                    throw new CertificateException("No default trust manager");
                }
                defaultManager.checkClientTrusted(chain, authType);
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                EZLog.d("dev SSLSocketClient checkServerTrusted authType："+authType);
                if (defaultManager == null) {
                    throw new CertificateException("No default trust manager");
                }
                defaultManager.checkServerTrusted(chain, authType);
            }

            public X509Certificate[] getAcceptedIssuers() {
                EZLog.d("dev SSLSocketClient getAcceptedIssuers");
                return defaultManager != null ? defaultManager.getAcceptedIssuers() : new X509Certificate[0];
            }
        };

        managers[0] = manager;
        return managers;
    }

    /**
     * Returns null when the factory cannot be created or initialised, or when it does not yield
     * exactly one X509TrustManager. The IllegalStateException raised for that case is caught below
     * and printed.
     */
    public static X509TrustManager getDefaultTrustManager() {
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            //KeyStore 传入 null 表示使用系统默认的密钥库
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            //如果只有一个 TrustManager 且它是 X509TrustManager 类型，直接返回
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trustManager;
    }
}
