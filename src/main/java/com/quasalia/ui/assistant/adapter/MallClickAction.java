package com.quasalia.ui.assistant.adapter;

import com.talvotix.entity.Mall;

import rx.functions.Action1;

/**
 * A throttled click on a mall cell: hands the cell's mall and position to the adapter.
 */
class MallClickAction implements Action1<Void> {
    private final NativeSaveMoneyAssistantMallAdapter adapter;
    private final Mall mall;
    private final int position;

    MallClickAction(NativeSaveMoneyAssistantMallAdapter adapter, Mall mall, int position) {
        this.adapter = adapter;
        this.mall = mall;
        this.position = position;
    }

    @Override
    public void call(Void aVoid) {
        adapter.onMallClicked(mall, position, aVoid);
    }
}
