package com.taobao.tao.log;

/**
 * Severity of a log record, written into each line by its name.
 */
public enum LogLevel {
    W("W");

    private final String name;

    LogLevel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
