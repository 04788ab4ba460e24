package com.oblatia.framework.ui.mock;

/** Posted on the EventBus once SpMockLocationActivity has saved new mock location values in MockLocationPrefs. */
public class MockLocationChangedEvent {
}
