// 替身: 友盟 APM 的日志底座 efs-base (com.efs.sdk.base) 的 LogDto: 一条待上报的日志, 带日志类型。
// served 的 umsdk:apm 1.8.0 里没有这个包。
package com.efs.sdk.base.core.model;

public class LogDto {
    private final String logType;

    public LogDto(String logType) {
        this.logType = logType;
    }

    public String getLogType() {
        return logType;
    }
}
