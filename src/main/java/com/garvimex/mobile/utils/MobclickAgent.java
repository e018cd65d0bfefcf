/*
 * Offers two static reportError overloads, one for a message and one for an exception, whose
 * bodies are empty, so calls have no effect.
 */
package com.garvimex.mobile.utils;

import android.content.Context;

public class MobclickAgent {

    public static void reportError(Context ctx, String content) {

    }

    public static void reportError(Context ctx, Exception e) {

    }
}
