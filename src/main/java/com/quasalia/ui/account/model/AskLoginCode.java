package com.quasalia.ui.account.model;

/**
 * The entity AskLoginCode under the name the account screens use.
 */
public class AskLoginCode extends com.quasalia.entity.AskLoginCode {
}
