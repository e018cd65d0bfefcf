/*
 * Receives one result as a name, two integer codes and an OCkqn payload.
 */
package app.device;

import com.tencent.turingface.sdk.mfa.OCkqn;

public interface ResultCallback {
    void onResult(String name, int type, int result, OCkqn data);
}
