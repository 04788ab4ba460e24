package com.quasalia.entity;

/**
 * The exposure record of a list item (index, item id, label, product id, value) under the name the
 * app's lists use; the shopping module's ExposureEntity holds the fields.
 */
public class ExposureEntity extends com.syrora.entity.ExposureEntity {
}
