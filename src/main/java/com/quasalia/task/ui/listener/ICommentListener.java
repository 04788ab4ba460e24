/*
 * Callbacks for a comment being sent, cancelled or closed.
 */
package com.quasalia.task.ui.listener;

public interface ICommentListener {

    void onCommentSent();

    void onCommentCancelled();

    void onClose();

}
