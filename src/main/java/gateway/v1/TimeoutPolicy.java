/*
 * Defines TimeoutPolicy as a protobuf-lite message whose field table is an empty object array.
 * When the class loads it creates and registers one shared default instance, builders start from
 * that instance, and dynamicMethod serves the runtime's requests for new instances, builders,
 * message info, the parser and the initialization flag.
 */
package gateway.v1;

import com.google.protobuf.GeneratedMessageLite;

public final class TimeoutPolicy extends GeneratedMessageLite<TimeoutPolicy, TimeoutPolicy.TimeoutPolicyBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * The static block sets this before any TimeoutPolicyBuilder can be constructed, so
     * super(DEFAULT_INSTANCE) never sees null.
     */
    public static final TimeoutPolicy DEFAULT_INSTANCE;

    public TimeoutPolicy() {
    }

    public static final class TimeoutPolicyBuilder extends GeneratedMessageLite.Builder<TimeoutPolicy, TimeoutPolicyBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public TimeoutPolicyBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @java.lang.Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Requests without a case end at the UnsupportedOperationException after the switch.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TimeoutPolicy();
            case NEW_BUILDER:
                return new TimeoutPolicyBuilder();
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{};
                String info =
                        "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }

            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // PARSER is volatile and checked again under the class lock, so only one parser is
                // created even if several threads ask at once.
                GeneratedMessageLite.DefaultInstanceBasedParser<TimeoutPolicy> parser = PARSER;
                if (parser == null) {
                    synchronized (TimeoutPolicy.class) {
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
                // The initialization flag is always 1, and the request to set it is ignored.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    static {
        // Registration with GeneratedMessageLite lets the runtime find this default instance by
        // class.
        TimeoutPolicy defaultInstance = new TimeoutPolicy();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(TimeoutPolicy.class, defaultInstance);
    }

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<TimeoutPolicy> PARSER;
}
