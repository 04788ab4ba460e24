package com.quavolix.module;

/**
 * A page that carries a QuavoLixModuleManager for its modules.
 */
public interface IQuavoLixModuleTarget {
    QuavoLixModuleManager getQuavoLixModuleManager();
}
