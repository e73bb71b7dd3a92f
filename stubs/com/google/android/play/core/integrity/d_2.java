// Stands in for Play Integrity's StandardIntegrityManager (d_2) and its token provider (c_2): tokens are the one a run or test gives it.
package com.google.android.play.core.integrity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class d_2 {

    /** The token the provider hands out; null makes every token request fail. */
    @Nullable
    public static volatile String token;

    d_2() {
    }

    /** Warms up a token provider for a cloud project; fails for a project number of 0 or less. */
    @NonNull
    public Task<c_2> prepareIntegrityToken(@NonNull PrepareIntegrityTokenRequest request) {
        TaskCompletionSource<c_2> source = new TaskCompletionSource<>();
        if (request.cloudProjectNumber <= 0) {
            source.setException(new Exception("-16: Cloud project number is invalid"));
        } else {
            source.setResult(new c_2());
        }
        return source.getTask();
    }

    public static final class PrepareIntegrityTokenRequest {
        final long cloudProjectNumber;

        PrepareIntegrityTokenRequest(long cloudProjectNumber) {
            this.cloudProjectNumber = cloudProjectNumber;
        }

        @NonNull
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private long cloudProjectNumber;

            @NonNull
            public Builder setCloudProjectNumber(long number) {
                cloudProjectNumber = number;
                return this;
            }

            @NonNull
            public PrepareIntegrityTokenRequest build() {
                return new PrepareIntegrityTokenRequest(cloudProjectNumber);
            }
        }
    }

    /** The StandardIntegrityTokenProvider. */
    public static final class c_2 {
        c_2() {
        }

        /** request(StandardIntegrityTokenRequest). */
        @NonNull
        public Task<StandardIntegrityToken> a(@NonNull g0 request) {
            TaskCompletionSource<StandardIntegrityToken> source = new TaskCompletionSource<>();
            String value = token;
            if (value == null) {
                source.setException(new Exception("-100: Integrity API unavailable"));
            } else {
                source.setResult(new StandardIntegrityToken(value));
            }
            return source.getTask();
        }
    }

    public static final class StandardIntegrityToken {
        private final String token;

        StandardIntegrityToken(String token) {
            this.token = token;
        }

        @NonNull
        public String token() {
            return token;
        }
    }
}
