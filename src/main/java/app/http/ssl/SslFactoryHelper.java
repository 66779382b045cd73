/*
 * Builds a TLS SSLContext from certificate streams and passes its SSLSocketFactory to listener.a.
 * loadTrustCertificates feeds the streams to applySslConfig, which makes trust managers from an
 * in-memory key store, optionally makes key managers from a BKS store, and wraps the first X509
 * trust manager in FallbackTrustManager so the system trust store is tried before the loaded
 * certificates. Any failure is printed and stops the chain before the listener is called. The
 * certificate streams are closed once they have been read.
 */
package app.http.ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import m.a0;

/**
 * 动态加载SSL证书工具
 */
public class SslFactoryHelper {
    /**
     * Called once, with the socket factory, only after trust managers and the SSLContext have both
     * been built.
     */
    private a0.a listener;

    public SslFactoryHelper(a0.a listener) {
        this.listener = listener;
    }

    /**
     * No key store or password is passed, so createKeyManagers returns null and the context gets
     * no client keys; an empty list makes no trust managers and the listener is not called.
     */
    public void loadTrustCertificates(List<InputStream> list) {
        InputStream[] inputStreams = new InputStream[0];
        inputStreams = list.toArray(inputStreams);
        applySslConfig(
                inputStreams
                , null
                , null);
    }

    /**
     * Returns null for a null or empty array or on any exception, which makes applySslConfig stop
     * early.
     */
    private TrustManager[] createTrustManagers(InputStream... certificates) {
        if (null == certificates || certificates.length <= 0) {
            return null;
        }

        try {
            int index = 0;

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null sets up an empty key store; setCertificateEntry throws on a store
            // that was never loaded.
            keyStore.load(null);
            for (InputStream certificate : certificates) {
                // Aliases come from the counter, so three streams are stored as "0", "1" and "2".
                keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));

                if (null != certificate) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                    }
                }
            }

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (CertificateException e) {
            e.printStackTrace();
            return null;
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Also closes the streams that come after one that failed to parse; streams closed in
            // the loop are closed again here, and IOException is ignored.
            for (InputStream certificate : certificates) {
                if (null != certificate) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Returns null when the stream or password is missing or loading fails; the same password
     * opens the store and recovers its keys.
     */
    private KeyManager[] createKeyManagers(InputStream keyStoreInputStream, String password) {
        if (null == keyStoreInputStream || null == password) {
            return null;
        }

        try {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            keyStore.load(keyStoreInputStream, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, password.toCharArray());
            return keyManagerFactory.getKeyManagers();
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
            return null;
        } catch (CertificateException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void applySslConfig(InputStream[] certInputStreams, InputStream keyStoreInputStream, String password) {
        try {
            // A null result ends the method here, so the listener is never reached.
            TrustManager[] trustManagers = createTrustManagers(certInputStreams);
            if (null == trustManagers) {
                return;
            }
            KeyManager[] keyManagers = createKeyManagers(keyStoreInputStream, password);

            SSLContext sc = SSLContext.getInstance("TLS");
            // Only the first X509TrustManager found is wrapped; if the loaded certificates yield
            // none, the wrapper holds null as its custom manager.
            sc.init(keyManagers, new TrustManager[]{
                    new FallbackTrustManager(findX509TrustManager(trustManagers))
            }, new SecureRandom());

            listener.a(sc.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first X509TrustManager in the array, or null if there is none.
     */
    private X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }

        return null;
    }


    /**
     * Checks the server chain against the system trust store first, then against the loaded certificates.
     */
    private class FallbackTrustManager implements X509TrustManager {
        private X509TrustManager systemTrustManager;
        private X509TrustManager customTrustManager;

        public FallbackTrustManager(X509TrustManager customTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            systemTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
            this.customTrustManager = customTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // When the system check throws, the custom check decides alone: its exception
            // propagates and the system one is dropped.
            try {
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ece) {
                customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
