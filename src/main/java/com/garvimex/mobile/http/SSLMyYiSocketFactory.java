/*
 * Provides an Apache HttpClient SSL socket factory that checks servers against a truststore loaded
 * from a raw resource bundled with the app.
 */
package com.garvimex.mobile.http;

import android.content.Context;
import android.util.Log;

import com.garvimex.mobile.sdk.etc.R;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

public  class SSLMyYiSocketFactory extends SSLSocketFactory {
    private static final String TAG = "SSLCustomSocketFactory";

    /**
     * The given truststore decides which server certificates are accepted; any failure during
     * construction surfaces as a Throwable.
     */
    public SSLMyYiSocketFactory(KeyStore truststore) throws Throwable {
        super(truststore);
    }

    /**
     * Loads the bundled garvimex_keystore with no password. Any failure is logged and null is
     * returned, so callers must handle null.
     */
    public static SSLSocketFactory getSocketFactory(Context context) {
        SSLMyYiSocketFactory factory = null;
        try {
            InputStream ins = context.getResources().openRawResource(R.raw.garvimex_keystore);
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            try {
                trustStore.load(ins, null);
            } finally {
                // The stream is closed even when loading fails, before the exception reaches the
                // outer catch.
                ins.close();
            }
            factory = new SSLMyYiSocketFactory(trustStore);

        } catch (Throwable e) {
            Log.e(TAG, e + "");
        }
        return factory;

    }

}
