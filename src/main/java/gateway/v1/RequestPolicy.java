/*
 * Protobuf lite message that groups a retry policy and a timeout policy, held in retryPolicy_ and
 * timeoutPolicy_. The two getters never return null: an unset policy is replaced by that type's
 * DEFAULT_INSTANCE. dynamicMethod answers the runtime's requests for instances, builders, the
 * schema, the default and the parser. The static block registers the default at class load.
 */
package gateway.v1;

import com.google.protobuf.GeneratedMessageLite;

public final class RequestPolicy extends GeneratedMessageLite<RequestPolicy, RequestPolicy.RequestPolicyBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    public static final RequestPolicy DEFAULT_INSTANCE;
    /**
     * Null while unset; callers read it through getRetryPolicy rather than directly.
     */
    public RetryPolicy retryPolicy_;
    public TimeoutPolicy timeoutPolicy_;

    public RequestPolicy() {
    }

    /**
     * For example, on a fresh RequestPolicy retryPolicy_ is null, so this returns
     * RetryPolicy.DEFAULT_INSTANCE. Once a policy is stored, that object is returned instead.
     */
    public final RetryPolicy getRetryPolicy() {
        RetryPolicy retryPolicy = this.retryPolicy_;
        return retryPolicy == null ? RetryPolicy.DEFAULT_INSTANCE : retryPolicy;
    }

    /**
     * Same fallback as getRetryPolicy: a null timeoutPolicy_ yields
     * TimeoutPolicy.DEFAULT_INSTANCE, so callers need no null check.
     */
    public final TimeoutPolicy getTimeoutPolicy() {
        TimeoutPolicy timeoutPolicy = this.timeoutPolicy_;
        return timeoutPolicy == null ? TimeoutPolicy.DEFAULT_INSTANCE : timeoutPolicy;
    }

    public static final class RequestPolicyBuilder extends GeneratedMessageLite.Builder<RequestPolicy, RequestPolicyBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public RequestPolicyBuilder() {
            // Reading DEFAULT_INSTANCE triggers RequestPolicy's static block first, so the
            // builder's base message is always present.
            super(DEFAULT_INSTANCE);
        }
    }

    @java.lang.Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RequestPolicy();
            case NEW_BUILDER:
                return new RequestPolicyBuilder();
            case BUILD_MESSAGE_INFO: {
                // The two message-typed field names go with the info string to newMessageInfo,
                // which builds the schema for parsing and serializing both nested policies.
                java.lang.Object[] objects = new java.lang.Object[]{
                        "retryPolicy_",
                        "timeoutPolicy_",
                };
                String info =
                        "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }

            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // The lazy parser uses double-checked locking on the volatile PARSER, so
                // concurrent first calls still share a single instance.
                GeneratedMessageLite.DefaultInstanceBasedParser<RequestPolicy> parser = PARSER;
                if (parser == null) {
                    synchronized (RequestPolicy.class) {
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
                // Returns 1 without checking the nested policies; the setter case stores nothing.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Reached only for method kinds the switch does not list.
        throw new UnsupportedOperationException();
    }

    static {
        // Created once at class load and registered so the runtime can find the default
        // RequestPolicy by its class.
        RequestPolicy defaultInstance = new RequestPolicy();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(RequestPolicy.class, defaultInstance);
    }

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<RequestPolicy> PARSER;
}
