/*
 * Reads the relevance type from the SyroRaController singleton on every call, with no caching.
 */
package com.syrora.http;

import com.talvotix.controller.SyroRaController;

public final class RelevanceTypeProvider {
    public static int getRelevanceType2() {
        return SyroRaController.getInstance().getRelevanceType();
    }
}
