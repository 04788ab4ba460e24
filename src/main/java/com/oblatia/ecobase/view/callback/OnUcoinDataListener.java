package com.oblatia.ecobase.view.callback;

import com.oblatia.ecobase.data.CheckDataModel;

/** Receives the sign-in data (coins and check-in state) once the sign view has loaded it. */
public interface OnUcoinDataListener {
    void onUcoinData(CheckDataModel checkModel);
}
