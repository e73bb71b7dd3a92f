/*
 * Runs the app once under Robolectric with native graphics and reports what it shows. It points
 * the application's API and web endpoints at a local AppServer, then launches whatever activity
 * the package's launch intent names. It prints the URL in the current web fragment, that URL's
 * cookies and the requests the server recorded. It then draws the window into a PNG, and the
 * finally block stops the server whichever step fails.
 */
package ml.game.tilego;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.CookieManager;

import app.config.AppConfig;
import app.ui.FragmentHost;

import com.gallarel.android.ui.web.WheelWebViewFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import settings.EndpointSettings;
import stub.server.AppServer;

/**
 * The start command of the README (mvn -B test -Dtest=StartApp): the application and launcher
 * activity of the manifest, against the server stand-in; prints the home screen and saves
 * target/home.png. Plain test runs leave it out: surefire runs only classes named *Test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test public void start() throws Exception {
    TileGoApplication app = (TileGoApplication) RuntimeEnvironment.getApplication();
    AppServer server = AppServer.start(AppConfig.getInstance().getHeaderPrefix());
    try {
      EndpointSettings endpoints = app.getComponent().getPrefs();
      // The endpoints are set and selected before the activity is built, so the page loaded during
      // setup() already uses them.
      endpoints.setCustomServerUrl(server.url());
      endpoints.setCustomWebUrl(System.getProperty("web", "https://web.test"));
      endpoints.select(EndpointSettings.CUSTOM);
      endpoints.selectWeb(EndpointSettings.CUSTOM);

      Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      // The class is looked up by name from the launch intent, so the run follows the manifest's
      // launcher. setup() takes the activity through create, start and resume.
      Activity home = Robolectric.buildActivity(
          Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
          .setup().get();
      // The cast expects the launcher to be a FragmentHost whose first fragment is a
      // WheelWebViewFragment; any other screen fails here with ClassCastException.
      WheelWebViewFragment page = (WheelWebViewFragment) ((FragmentHost) home).getCurrentFragment();
      String url = shadowOf(page.webView).getLastLoadedUrl();
      System.out.println("Application: " + app.getClass().getName());
      System.out.println("Activity: " + home.getClass().getName() + ", title: " + home.getTitle());
      System.out.println("Web page: " + url);
      System.out.println("Cookies: " + CookieManager.getInstance().getCookie(url));
      // The pause gives background requests time to reach the server before its log is read; later
      // requests are not listed.
      Thread.sleep(500);
      for (AppServer.Received r : server.received()) {
        System.out.println("Server stand-in got: " + r.method + " " + r.path);
      }

      View root = home.getWindow().getDecorView();
      // The bitmap takes the size the decor view has after setup; a zero width or height makes
      // createBitmap throw IllegalArgumentException.
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      // The path is relative to the working directory, and the target folder must already exist or
      // FileOutputStream throws.
      File png = new File("target/home.png");
      try (FileOutputStream out = new FileOutputStream(png)) {
        // PNG is lossless, so Android ignores the quality argument of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screenshot: " + png.getAbsolutePath());
    } finally {
      server.stop();
    }
  }
}
