// Stands in for adjoe core-net's LogLevel: the levels of the error reporter, named as written.
package io.adjoe.core.net;

public enum LogLevel {
    DEBUG, INFO, WARN, ERROR, FATAL
}
