package com.oblatia.pregnancy.data;

import java.io.Serializable;

/** One lucky bag (red packet) that a LuckyBagRequest carries; its fields are read by the server only. */
public class LuckyBagModel implements Serializable {
}
