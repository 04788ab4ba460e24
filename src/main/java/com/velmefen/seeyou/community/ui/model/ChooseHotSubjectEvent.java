package com.velmefen.seeyou.community.ui.model;

/** Posted on the bus when the user picks a hot subject; the subject edit text inserts it. */
public class ChooseHotSubjectEvent {
    private final long id;
    private final String name;

    public ChooseHotSubjectEvent(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
