/*
 * Builds a TLS socket factory that checks server certificate chains against a single certificate
 * loaded from a class-path resource instead of the platform's default trust store.
 */
package com.zennovel.ckqxz.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.*;

public class HttpCertificateUtil {

    /**
     * Trusts only the app's certificate, localhost.cer on the class path.
     */
    public static SSLSocketFactory getSSLSocketFactory() {
        try (InputStream in = HttpCertificateUtil.class.getResourceAsStream("/localhost.cer")) {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null initializes an empty in-memory store; setCertificateEntry fails on
            // an uninitialized one.
            ks.load(null, null);
            ks.setCertificateEntry("app", CertificateFactory.getInstance("X.509").generateCertificate(in));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext ssl = SSLContext.getInstance("TLS");
            // Null key managers send no client certificate; null randomness uses the default
            // source.
            ssl.init(null, tmf.getTrustManagers(), null);
            return ssl.getSocketFactory();
        } catch (Exception e) {
            // Any failure, such as an unparsable certificate or unavailable algorithm, becomes
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
