/*
 * Defines RetryPolicy as a protobuf-lite message whose field table is an empty object array. A
 * single default instance is made and registered when the class loads, the builder starts from it,
 * and dynamicMethod answers the runtime's requests for new instances, builders, message info, the
 * parser and the initialization flag.
 */
package gateway.v1;

import com.google.protobuf.GeneratedMessageLite;

public final class RetryPolicy extends GeneratedMessageLite<RetryPolicy, RetryPolicy.RetryPolicyBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * Assigned in the static block, which runs before any builder can exist, so the builder
     * constructor always receives a non-null instance.
     */
    public static final RetryPolicy DEFAULT_INSTANCE;

    public RetryPolicy() {
    }

    public static final class RetryPolicyBuilder extends GeneratedMessageLite.Builder<RetryPolicy, RetryPolicyBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public RetryPolicyBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @java.lang.Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Any request not handled by a case falls through to the UnsupportedOperationException at
        // the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RetryPolicy();
            case NEW_BUILDER:
                return new RetryPolicyBuilder();
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{};
                String info =
                        "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }

            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, so the first caller creates the
                // parser under the class lock and later callers read it without locking.
                GeneratedMessageLite.DefaultInstanceBasedParser<RetryPolicy> parser = PARSER;
                if (parser == null) {
                    synchronized (RetryPolicy.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports the message as initialized; the matching set request stores
                // nothing and returns null.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    static {
        // Registering the instance lets the protobuf runtime look up the default instance by
        // class.
        RetryPolicy defaultInstance = new RetryPolicy();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(RetryPolicy.class, defaultInstance);
    }

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<RetryPolicy> PARSER;
}
