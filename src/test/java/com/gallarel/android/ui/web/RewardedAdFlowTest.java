/*
 * Follows one rewarded video placement through the bridge from request to dismissal in three
 * cases: watched to the end, skipped before the end, and cancelled while the loading dialog waits
 * for its config. The results reach the page as scripts whose last arguments are the extra, the
 * reward flag and the ad platform.
 */
package com.gallarel.android.ui.web;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ui.AdLoadingDialog;
import stub.ads.AdNetwork;

import org.junit.Test;

public class RewardedAdFlowTest extends WebTestBase {

  /**
   * Runs pending child fragment transactions so that a newly shown loading dialog can be found by
   * tag; returns null once the dialog has gone.
   */
  private AdLoadingDialog loadingDialog() {
    page.getChildFragmentManager().executePendingTransactions();
    return (AdLoadingDialog) page.getChildFragmentManager().findFragmentByTag(AdLoadingDialog.TAG);
  }

  @Test public void rewardedAdPlaysToTheEndOrIsClosedEarlyAndACancelledLoadIsReported() throws Exception {
    // Only the wheel placement has a config, which names a single applovin_max unit.
    server.putAdConfig("wheel", "rewarded_video_ad",
        "{\"placement\":\"wheel\",\"format\":\"rewarded_video_ad\",\"ad_infos\":[{\"platform\":\"applovin_max\",\"unit_id\":\"unit-1\"}]}");
    open("https://web.test/game");
    call("showRewardedVideoAd?placement=wheel&extra=x");
    // The user watches the ad to its end and closes it.
    await(() -> js().startsWith("javascript:onRewardedVideoAdLoadSuccess(\"wheel\""));
    assertTrue(AdNetwork.close());
    await(() -> js().startsWith("javascript:onRewardedVideoAdDismiss(\"wheel\""));
    assertTrue(js(), js().endsWith("\"x\", true, \"applovin_max\")"));
    assertNull(loadingDialog());
    await(() -> adFlow().containsAll(asList("start", "get_ad_config_start", "get_ad_config_success", "impression", "dismiss")));

    // Closed before its end: no reward.
    call("showRewardedVideoAd?placement=wheel&extra=z");
    await(() -> js().startsWith("javascript:onRewardedVideoAdLoadSuccess(\"wheel\""));
    assertTrue(AdNetwork.skip());
    await(() -> js().startsWith("javascript:onRewardedVideoAdDismiss(\"wheel\""));
    assertTrue(js(), js().endsWith("\"z\", false, \"applovin_max\")"));

    // Cancelled in the loading dialog before its config comes: the page hears of it.
    page.shouldOverrideUrl("tilego://showRewardedVideoAd?placement=slow&extra=y");
    AdLoadingDialog dialog = loadingDialog();
    dialog.onCancel(dialog.requireDialog());
    assertTrue(js(), js().startsWith("javascript:onRewardedVideoAdLoadCanceled(\"slow\""));
    await(() -> adFlow().contains("cancel"));
  }
}
