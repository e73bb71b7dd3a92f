package app.http2;

/**
 * The error reporter's listener for the answer to a report (JsonUtils.sendErrorReport): a report
 * is sent once, so its answer and any failure are let go.
 */
public final class ReportResponseListener implements ResponseListener {
    @Override
    public final void onSuccess(HttpResult result) {
    }

    @Override
    public final void onError(Exception error) {
    }
}
