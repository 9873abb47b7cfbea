/*
 * An Apache HttpClient SSLSocketFactory subclass that hands the trust store to its base class but
 * makes its sockets from its own TLS SSLContext. That context is built with AcceptAllTrustManager.
 * Both createSocket overrides draw from this context rather than from the base class's.
 */
package com.cyvotia.app381467.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class LenientSslSocketFactory extends SSLSocketFactory
{

    public LenientSslSocketFactory(KeyStore trustStore)
        throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
    {
        super(trustStore);
        // The context is created once per factory and reused for every socket; no key managers or
        // random source are supplied.
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[] { new AcceptAllTrustManager(this) }, null);
    }

    /**
     * The layered socket gets the host name check that the base factory gives its own sockets.
     */
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
        throws IOException
    {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    /**
     * Returns an unconnected socket from the context's factory; no host name check is made here,
     * because there is no host yet.
     */
    public final Socket createSocket()
        throws IOException
    {
        return sslContext.getSocketFactory().createSocket();
    }

    private SSLContext sslContext;
}
