package com.quasalia.task.ui.view;

import com.quasalia.task.ui.entity.TaskFeedBackEntry;

/**
 * The feedback screen; the entry is null when the submission failed.
 */
public interface ITaskFeedBackView {
    void showCommitCommentResult(TaskFeedBackEntry entry);
}
