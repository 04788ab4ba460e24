package com.oblatia.ecomain.model;

import java.io.Serializable;

/** The goods of a special sale's category tab, as its list pages take them. */
public class SpecialTabCategoryGoodModel implements Serializable {
}
