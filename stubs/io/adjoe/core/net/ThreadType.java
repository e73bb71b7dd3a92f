// Stands in for adjoe core-net's ThreadType; ExecutorManager maps by ordinal (0 io, 2 monitor, others disk).
package io.adjoe.core.net;

public enum ThreadType {
    NETWORK, DISK, MAIN
}
