package app.publish.youth.status;

/** Youth-mode status passed to YouthModeStatusCallback: the mode was switched on or off. */
public enum PublishConstants {
    OPEN,
    CLOSE
}
