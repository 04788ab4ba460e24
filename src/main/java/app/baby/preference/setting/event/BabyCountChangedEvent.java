package app.baby.preference.setting.event;

/**
 * Posted on the event bus when the number of the user's own babies changes, so that the preference
 * settings refresh.
 */
public class BabyCountChangedEvent {
}
