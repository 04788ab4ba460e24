/*
 * Shared integer constants; RELEVANCE_TYPE is read from the controller once, when the interface
 * initializes.
 */
package com.syrora.http;

public interface Constants {
    int RELEVANCE_TYPE = RelevanceTypeProvider.getRelevanceType2();
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;
    int TYPE_FOUR = 4;
    int SUCCESS_CODE = 200;
}
