/*
 * The X509TrustManager placed in LenientSslSocketFactory's TLS context: its client and server
 * checks return without throwing, and it reports no accepted issuers.
 */
package com.cyvotia.app381467.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class AcceptAllTrustManager
    implements X509TrustManager
{

    AcceptAllTrustManager(LenientSslSocketFactory factory)
    {
        this.factory = factory;
    }

    public final void checkClientTrusted(X509Certificate chain[], String authType)
    {
    }

    public final void checkServerTrusted(X509Certificate chain[], String authType)
    {
    }

    public final X509Certificate[] getAcceptedIssuers()
    {
        return null;
    }

    private LenientSslSocketFactory factory;
}
