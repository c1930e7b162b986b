package com.almemex.verify;

/**
 * The action a device check is made for; getAction() is the name sent with the report.
 */
public enum ActionConstants {
    ACTION_USER1("user1"),
    ACTION_USER2("user2"),
    ACTION_USER3("user3"),
    ACTION_TRANSACTION("transaction");

    private final String action;

    ActionConstants(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
