package app.api;

/**
 * 认证相关接口（由 AppServiceFactory 创建）
 */
public interface DriverAuthService {
}
