package com.lorreno.opensdk.api.utils.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * The open API client's hostname check: the platform's default check of the name against the
 * certificate; the certificate chain is checked by the trust manager.
 */
public class TrustAllX509HostnameVerifier implements HostnameVerifier {

    private static final TrustAllX509HostnameVerifier INSTANCE = new TrustAllX509HostnameVerifier();

    public static TrustAllX509HostnameVerifier getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
