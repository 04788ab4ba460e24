package com.qiyukf.unicorn.ui.evaluate;

import android.view.View;

import com.qiyukf.unicorn.session.SessionManager;
import com.qiyukf.unicorn.util.ViewUtils;

/**
 * Keeps a session's "evaluate" menu views enabled while the session is open (it has a session id).
 */
public class Evaluator {
    private final String exchange;

    public Evaluator(String exchange) {
        this.exchange = exchange;
    }

    public void addEvaluateView(View view, String doneUrl) {
        ViewUtils.setEnabled(view, SessionManager.getInstance().getSessionId(exchange) != 0);
    }
}
