package com.cyvotia.app381467.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class AcceptAllTrustManager
    implements X509TrustManager
{

    AcceptAllTrustManager(LenientSslSocketFactory lenientsslsocketfactory)
    {
        factory = lenientsslsocketfactory;
    }

    public final void checkClientTrusted(X509Certificate ax509certificate[], String s)
    {
    }

    public final void checkServerTrusted(X509Certificate ax509certificate[], String s)
    {
    }

    public final X509Certificate[] getAcceptedIssuers()
    {
        return null;
    }

    private LenientSslSocketFactory factory;
}
