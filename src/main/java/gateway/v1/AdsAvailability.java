/*
 * Protobuf lite message whose behaviour the runtime reaches through dynamicMethod, with the field
 * names bitField0_, rewarded_ and interstitial_. The runtime asks dynamicMethod for new instances,
 * builders, the field schema, the shared default instance and the parser. The static block creates
 * and registers the default instance at class load, before any builder or parser can use it.
 */
package gateway.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;

public final class AdsAvailability extends GeneratedMessageLite<AdsAvailability, AdsAvailability.AdsAvailabilityBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
    /**
     * A single shared empty message, assigned once in the static block and used as the base for
     * builders and the parser.
     */
    public static final AdsAvailability DEFAULT_INSTANCE;

    public AdsAvailability() {
        // Forces ByteString class initialization.
        ByteString empty = ByteString.EMPTY;
    }

    public static final class AdsAvailabilityBuilder extends GeneratedMessageLite.Builder<AdsAvailability, AdsAvailabilityBuilder> implements com.google.protobuf.MessageLiteOrBuilder {
        public AdsAvailabilityBuilder() {
            // Reading DEFAULT_INSTANCE here triggers the outer class's static block, so a builder
            // never starts from an unset default.
            super(DEFAULT_INSTANCE);
        }
    }

    @java.lang.Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AdsAvailability();
            case NEW_BUILDER:
                return new AdsAvailabilityBuilder();
            case BUILD_MESSAGE_INFO: {
                // Field names handed, together with the info string, to newMessageInfo, which
                // builds the schema the runtime uses for parsing and serialization.
                java.lang.Object[] objects = new java.lang.Object[]{
                        "bitField0_",
                        "rewarded_",
                        "interstitial_",
                };
                String info =
                        "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }

            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER. It is read once outside the lock
                // and again inside it, so concurrent callers create at most one parser and all of
                // them get the same one.
                GeneratedMessageLite.DefaultInstanceBasedParser<AdsAvailability> parser = PARSER;
                if (parser == null) {
                    synchronized (AdsAvailability.class) {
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
                // Always answers 1 (initialized) without inspecting fields; the matching setter
                // case below stores nothing.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Any method kind not handled above ends here with an exception instead of a default
        // answer.
        throw new UnsupportedOperationException();
    }

    static {
        AdsAvailability defaultInstance = new AdsAvailability();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(AdsAvailability.class, defaultInstance);
    }

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser<AdsAvailability> PARSER;
}
