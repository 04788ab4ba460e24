package app.device.info;

/** The ids that a SecureSession reports under. */
final class SessionConfig {
    String sessionId;
    String userId;
    String appId;
}
