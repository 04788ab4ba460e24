package com.qiyukf.unicorn.model;

/**
 * A question the bot suggests: its id, text, and the answer when the bot already has one.
 */
public class RobotQuestion {
    public long id;
    public String question;
    public String answer;
}
