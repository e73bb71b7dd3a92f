/*
 * Checks the generated gateway protobuf messages. An unset RequestPolicy field returns its type's
 * default instance, and a set field returns the object assigned to it. For each message, the
 * builder's default instance is that message's own default, the builder starts out initialized,
 * and the parser is the same object on every call.
 */
package gateway.v1;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

import org.junit.Test;

public class GatewayMessagesTest {

    @Test
    public void defaultsBuildersAndParsers() {
        RequestPolicy policy = RequestPolicy.DEFAULT_INSTANCE;
        assertSame(RetryPolicy.DEFAULT_INSTANCE, policy.getRetryPolicy());
        assertSame(TimeoutPolicy.DEFAULT_INSTANCE, policy.getTimeoutPolicy());
        RequestPolicy set = new RequestPolicy();
        set.retryPolicy_ = new RetryPolicy();
        assertSame(set.retryPolicy_, set.getRetryPolicy());

        for (GeneratedMessageLite<?, ?> m : new GeneratedMessageLite<?, ?>[]{policy, RetryPolicy.DEFAULT_INSTANCE,
                TimeoutPolicy.DEFAULT_INSTANCE, AdsAvailability.DEFAULT_INSTANCE, ErrorResponse.DEFAULT_INSTANCE}) {
            MessageLite.Builder builder = m.newBuilderForType();
            assertSame(m, builder.getDefaultInstanceForType());
            assertTrue(builder.isInitialized());
            assertSame(m.getParserForType(), m.getParserForType());
        }
    }
}
