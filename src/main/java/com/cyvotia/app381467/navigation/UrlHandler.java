/*
 * Callback that receives one URL chosen by UrlRouterClient.
 */
package com.cyvotia.app381467.navigation;

public interface UrlHandler {
    public void handle(String url);
}
