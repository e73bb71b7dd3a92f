/*
 * Protobuf lite message with the single field name errorText_, served to the runtime through
 * dynamicMethod. Each request kind, such as creating an instance or builder, building the schema,
 * returning the default instance or the parser, is answered in one switch. The static block builds
 * and registers the shared default at class load, so builders and the parser always find it set.
 */
package gateway.v1;

import com.google.protobuf.GeneratedMessageLite;

public final class ErrorResponse extends GeneratedMessageLite<ErrorResponse, ErrorResponse.ErrorResponseBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * One shared empty message, set only in the static block and reused by builders and the
     * parser.
     */
    public static final ErrorResponse DEFAULT_INSTANCE;

    public ErrorResponse() {
    }

    public static final class ErrorResponseBuilder extends GeneratedMessageLite.Builder<ErrorResponse, ErrorResponseBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public ErrorResponseBuilder() {
            // Touching DEFAULT_INSTANCE forces ErrorResponse's static initializer to run first, so
            // the builder never receives null.
            super(DEFAULT_INSTANCE);
        }
    }

    @java.lang.Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ErrorResponse();
            case NEW_BUILDER:
                return new ErrorResponseBuilder();
            case BUILD_MESSAGE_INFO: {
                // The one field name is passed with the info string to newMessageInfo, which
                // returns the schema used for reading and writing this message.
                java.lang.Object[] objects = new java.lang.Object[]{
                        "errorText_",
                };
                String info =
                        "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }

            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // PARSER is volatile and checked again under the class lock. If two threads race
                // here, only one creates the parser and both return it.
                GeneratedMessageLite.DefaultInstanceBasedParser<ErrorResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ErrorResponse.class) {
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
                // Reports initialized unconditionally; nothing is memoized, as the setter case
                // returns null without storing.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Method kinds outside the switch fail loudly rather than returning null.
        throw new UnsupportedOperationException();
    }

    static {
        // Executed once when the class loads; registration lets the runtime look up this default
        // by class.
        ErrorResponse defaultInstance = new ErrorResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ErrorResponse.class, defaultInstance);
    }

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<ErrorResponse> PARSER;
}
