package kotlin.reflect;

import app.http2.HttpResult;
import app.http2.ResponseListener;

/**
 * The error reporter's listener for the answer to a report (JsonUtils.sendErrorReport): a report
 * is sent once, so its answer and any failure are let go.
 */
public final class o_2 implements ResponseListener {
    @Override
    public final void onSuccess(HttpResult result) {
    }

    @Override
    public final void onError(Exception error) {
    }
}
