package com.melnerix.ifunctions;

public interface IAction {
    void run();
}
