/*
 * Callback pair for RequestServices: the response body on success, an error text on failure.
 */
package com.caldador.nigerianmusicvideos.Service;

public interface RequestCallBack {
    void successCallback(String message);

    void failedCallback(String message);
}
