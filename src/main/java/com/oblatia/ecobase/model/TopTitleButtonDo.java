package com.oblatia.ecobase.model;

import java.io.Serializable;

/** A button of the sale home's title bar, as the title info request lists them. */
public class TopTitleButtonDo implements Serializable {
}
