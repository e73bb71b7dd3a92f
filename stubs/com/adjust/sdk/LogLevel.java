// Stands in for Adjust's LogLevel (v4 spelling).
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, SUPRESS
}
