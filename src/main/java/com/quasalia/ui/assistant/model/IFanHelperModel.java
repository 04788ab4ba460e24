/*
 * Subtype of IBaseModel that adds no methods of its own.
 */
package com.quasalia.ui.assistant.model;

public interface IFanHelperModel extends IBaseModel {
}
