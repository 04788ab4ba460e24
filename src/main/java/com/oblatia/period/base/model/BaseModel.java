package com.oblatia.period.base.model;

import java.io.Serializable;

/** The common type of the period modules' server models. */
public class BaseModel implements Serializable {
}
