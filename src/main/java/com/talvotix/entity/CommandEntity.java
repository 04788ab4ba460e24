package com.talvotix.entity;

public class CommandEntity {
    private String command;

    public void setCommand(String command) { this.command = command; }

    public String getCommand() { return command; }
}
