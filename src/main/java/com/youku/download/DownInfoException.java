/*
 * Checked exception that carries only a message; DownLoader throws it for an HTTP status it cannot
 * use.
 */
package com.youku.download;

public class DownInfoException extends Exception {
    public DownInfoException(String message) {
        super(message);
    }
}
