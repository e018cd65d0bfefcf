package com.efs.sdk.base.internal;

import com.efs.sdk.base.core.config.remote.RemoteConfig;
import com.efs.sdk.base.core.model.LogDto;

import java.util.Random;

public final class s0_2 extends a_2 {

    // Passes the log on only when a random draw falls within the configured sample rate (percent)
    @Override public final void a(LogDto logDto) {
        boolean sampled = false;
        double sampleRate = 100.0d;
        Random random = o0_2.k;
        o0_2 instance = o0_2.a_2.a;
        String logType = logDto.getLogType();
        RemoteConfig remoteConfig = instance.d;
        if (remoteConfig.f.containsKey(logType)) {
            Double configuredRate = remoteConfig.f.get(logType);
            if (configuredRate != null) {
                sampleRate = configuredRate.doubleValue();
            }
        }
        if ((o0_2.k.nextDouble() * 100.0d <= sampleRate ? 1 : 0) != 0) {
            sampled = true;
        }
        if (sampled) {
            b(logDto);
        }
    }
}
