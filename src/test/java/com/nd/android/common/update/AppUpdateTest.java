/*
 * Robolectric tests of the app-update flow. seed sets up mounted storage with free space, the
 * version-check answer at the path ToolsUtil.buildUpdateUrl gives, and the apk bytes with their
 * MD5; each test then resets the check timestamp and fires CHECK_EVENT through AppFactory. A
 * forced answer ("1") opens DownloadActivity, whose retry button downloads inside the dialog and
 * starts the install. An unforced answer ("0") hands the download to DownloadService and
 * CommonDownService, which downloadInTheServices runs by hand. Other tests cover a checksum
 * mismatch, refusing a forced update, mobile data, a version that is not newer, and the built-in
 * host.
 */
package com.nd.android.common.update;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.android.common.update.download.DownloadActivity;
import com.nd.android.common.update.download.DownloadService;
import com.nd.android.common.update.util.ToolsUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.downservice.CommonDownService;
import com.nd.smartcan.frame.downservice.CommonDownServiceConstant;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowNetworkInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check for update (event from the settings screen), the update dialog, the download with progress and the install. */
@RunWith(AppTestRunner.class)
public class AppUpdateTest {

    /**
     * The apk body is plain ASCII text, so its length in characters equals its size in bytes,
     * which the seeded size field relies on.
     */
    private static final String APK = "PK-new-version-of-the-app";
    /**
     * The event URI fired at AppFactory to ask for an update check.
     */
    private static final String CHECK_EVENT = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version";

    /** Seeds the update answer for this app's version check and the apk bytes; returns the home screen. */
    private static Activity seed(Activity home, int versionCode, String force) throws Exception {
        // the device's storage: mounted, with room for the download
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // Registers the external storage directory with 100000 total, free and available blocks,
        // so the download has room.
        ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // The seed path comes from the app's own URL builder, so the answer lands wherever the
        // check asks.
        String url = ToolsUtil.buildUpdateUrl(home);
        String path = new URL(url).getPath();
        String apkUrl = App.server() + "/svc03/apk/app.apk";
        App.http("PUT", "/svc03", "{\"status\":\"up\"}");
        App.http("PUT", "/svc03/apk/app.apk", APK);
        // BigInteger with signum 1 reads the digest as positive, and %032x pads to 32 hex digits,
        // keeping leading zeros that a plain hex conversion would drop.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK.getBytes("UTF-8"))));
        // version_code is the caller's argument: current+1 makes the server version newer, while
        // the current code makes it the same.
        App.http("PUT", path, "{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"id\":\"1\",\"size\":\"" + APK.length()
                + "\",\"version_name\":\"9.9\",\"version_code\":\"" + versionCode + "\",\"version_describe\":\"新版本说明\","
                + "\"is_force_update\":\"" + force + "\",\"download_url\":\"" + apkUrl + "\",\"checksum\":\"" + md5 + "\"}}");
        return home;
    }

    /** Waits for the next screen the app starts; returns its Intent. */
    private static Intent nextActivity() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Peeking leaves the intent queued rather than removing it.
        App.waitFor("a screen started", () -> app.peekNextStartedActivity() != null);
        return app.peekNextStartedActivity();
    }

    @Test
    public void forcedUpdateDownloadsInTheDialogAndInstalls() throws Exception {
        Activity home = App.start();
        seed(home, ToolsUtil.getAppVersionCode(home) + 1, "1");
        AppUpdate.getInstance().resetCheckTimestamp();
        AppFactory.instance().triggerEvent(home, CHECK_EVENT, null);

        // The first screen the check starts must be DownloadActivity.
        Intent dialog = nextActivity();
        assertEquals(DownloadActivity.class.getName(), dialog.getComponent().getClassName());
        Activity a = App.follow(home);
        assertTrue(App.texts(a.getWindow().getDecorView()).contains("新版本说明"));
        // In the forced dialog, btn_retry inside retry_layout acts as the update-now button.
        View updateNow = a.findViewById(R.id.btn_retry);
        assertEquals(View.VISIBLE, a.findViewById(R.id.retry_layout).getVisibility());
        updateNow.performClick();

        // The second started screen is the install: a VIEW intent with the apk MIME type, after
        // progress reached 100% and the dialog began finishing.
        Intent install = nextActivity();
        assertNotNull("install not started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("100%", ((android.widget.TextView) a.findViewById(R.id.txt_progress)).getText().toString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aDamagedDownloadInTheDialogOffersARetry() throws Exception {
        Activity home = App.start();
        seed(home, ToolsUtil.getAppVersionCode(home) + 1, "1");
        // the package arrives other than its checksum says
        App.http("PUT", "/svc03/apk/app.apk", "PK-damaged-on-the-way");
        AppUpdate.getInstance().resetCheckTimestamp();
        AppFactory.instance().triggerEvent(home, CHECK_EVENT, null);
        nextActivity();
        Activity a = App.follow(home);
        a.findViewById(R.id.btn_retry).performClick();

        // A body whose MD5 differs from the seeded checksum must show the failure tip, keep the
        // retry layout, and start no install.
        App.waitFor("the failure shown", () -> a.findViewById(R.id.txt_download_failed_tip).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.retry_layout).getVisibility());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void updateNowDownloadsInTheServiceAndInstalls() throws Exception {
        Activity home = App.start();
        seed(home, ToolsUtil.getAppVersionCode(home) + 1, "0");
        AppUpdate.getInstance().resetCheckTimestamp();
        AppFactory.instance().triggerEvent(home, CHECK_EVENT, null);
        nextActivity();
        Activity a = App.follow(home);
        // An unforced answer shows unforce_func_layout; Wi-Fi is set before btn_update so the
        // services download.
        assertEquals(View.VISIBLE, a.findViewById(R.id.unforce_func_layout).getVisibility());
        network(ConnectivityManager.TYPE_WIFI);
        a.findViewById(R.id.btn_update).performClick();
        assertTrue(a.isFinishing());

        downloadInTheServices();
        Intent install = nextActivity();
        assertNotNull("install not started", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The saved file name ends with _V plus version_name, then an underscore, then the seeded
        // code (current+1), then .apk.
        assertTrue(install.getData().getPath().endsWith("_V9.9_" + (ToolsUtil.getAppVersionCode(home) + 1) + ".apk"));
    }

    /** Runs the DownloadService the dialog started, and the CommonDownService it starts. */
    private static void downloadInTheServices() {
        // Services are not run on their own here, so each is built from the intent it was sent and
        // given one start command.
        Intent toService = lastService(DownloadService.class);
        Robolectric.buildService(DownloadService.class, toService).create().startCommand(0, 1);
        // CommonDownService is looked up only after DownloadService has run, since DownloadService
        // is what starts it.
        Intent toDown = lastService(CommonDownService.class);
        Robolectric.buildService(CommonDownService.class, toDown).create().startCommand(0, 1);
    }

    @Test
    public void forcedUpdateRefusedExitsTheApp() throws Exception {
        Activity home = App.start();
        seed(home, ToolsUtil.getAppVersionCode(home) + 1, "1");
        AppUpdate.getInstance().resetCheckTimestamp();
        AppFactory.instance().triggerEvent(home, CHECK_EVENT, null);
        nextActivity();
        Activity a = App.follow(home);
        // A forced answer hides the unforced buttons and leaves btn_force_cancel as the way out.
        assertEquals(View.GONE, a.findViewById(R.id.unforce_func_layout).getVisibility());
        a.findViewById(R.id.btn_force_cancel).performClick();
        assertTrue(a.isFinishing());
        // the main component's exit: the download service is stopped
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(DownloadService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void noServiceDownloadOverMobileData() throws Exception {
        Activity home = App.start();
        seed(home, ToolsUtil.getAppVersionCode(home) + 1, "0");
        AppUpdate.getInstance().resetCheckTimestamp();
        AppFactory.instance().triggerEvent(home, CHECK_EVENT, null);
        nextActivity();
        Activity a = App.follow(home);
        // Mobile data is set before btn_update, and the services are then run anyway to see how
        // they answer.
        network(ConnectivityManager.TYPE_MOBILE);
        a.findViewById(R.id.btn_update).performClick();
        downloadInTheServices();
        // the download service answers that it failed; nothing is installed
        // a copy: the download service's thread adds to the list meanwhile
        App.waitFor("the download's answer", () -> new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).stream()
                .anyMatch(i -> i.getSerializableExtra("broadcast_download_status") == CommonDownServiceConstant.DOWNLOAD_STATUS.FAIL));
        // Only a FAIL status broadcast arrives; no install screen is started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    private static void network(int type) {
        // Marks the active network as connected and available, with the given type and subtype 0.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    private static Intent lastService(Class<?> cls) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent found = null;
        // Drains the whole started-service queue and keeps the last match, so a later call sees
        // only services started after this one.
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            // | binds tighter than &&, so a match needs the class name plus either extra.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())
                    && i.hasExtra(".EXTRA_VERSION_INFO") | i.hasExtra("key_remote_down_url")) {
                found = i;
            }
        }
        // Fails the test when no matching start was found.
        assertNotNull("no start of " + cls.getSimpleName(), found);
        return found;
    }

    @Test
    public void sameOrOlderVersionOnServerIsLatest() throws Exception {
        Activity home = App.start();
        // A version code equal to the current one must produce the latest-version toast and no
        // started screen.
        seed(home, ToolsUtil.getAppVersionCode(home), "0");
        AppUpdate.getInstance().resetCheckTimestamp();
        AppFactory.instance().triggerEvent(home, CHECK_EVENT, null);
        App.waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.common_update_check_update_error_latest_version), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void withNoUpdateHostTheCheckGoesToTheBuiltInHostOverHttps() throws Exception {
        Activity home = App.start();
        // AppFactory's private environment map is reached by reflection, and removing update_host
        // makes buildUpdateUrl fall back to its built-in https host.
        java.util.Map<String, String> environment = ReflectionHelpers.getField(AppFactory.instance(), "mEnvironment");
        environment.remove("update_host");
        assertTrue(ToolsUtil.buildUpdateUrl(home), ToolsUtil.buildUpdateUrl(home).startsWith("https://update.example/v0.5/manage/"));
    }
}
