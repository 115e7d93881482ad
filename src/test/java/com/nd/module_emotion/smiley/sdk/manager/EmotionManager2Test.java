/*
 * Checks that emotion data stays with its user and environment. Package rows are written straight
 * into emotion.db through EmotionManager2, then a chat's smiley panel is opened and read through
 * content descriptions. Only the signed-in user's package may show, a picked emotion must land on
 * the recent page, and a second user signed in afterwards must see neither. Two more cases check
 * how getSmileyJson resolves a stored versus an unknown package, and that a smiley saved through
 * SmileyStore is in the collection of its user only.
 */
package com.nd.module_emotion.smiley.sdk.manager;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.getter.CollectionEmotionGetter;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.module_emotion.smiley.sdk.manager.store.SmileyStore;
import com.nd.module_im.R;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The smiley panel of the chat shows the emotion packages emotion.db lists as installed for the signed-in user in the
 * app's environment (the emotion mall writes them there), and no one else's.
 */
@RunWith(AppTestRunner.class)
public class EmotionManager2Test {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes images as a device does
    public void theSmileyPanelShowsThePackagesInstalledForTheUser() throws Exception {
        // Granted before start so the image loader can use external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Activity home = App.start();
        long uid = App.signIn("alice");
        // Rows are keyed by uid and environment, so nothing is written until both are set for this
        // user.
        App.waitFor("alice's start", () -> EmotionGlobalParams.getCurrentUid() == uid
                && !EmotionGlobalParams.getAppEnvironment().isEmpty());
        File mall = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mall");
        install(mall, "pkg_exam", "Exam faces", uid, 1);
        // The second package belongs to uid + 1, another user in the same environment, and must
        // stay hidden.
        install(mall, "pkg_other", "Other faces", uid + 1, 2);

        View panel = smileyPanel(home);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // tabs wraps each description in bars, so "|Exam faces|" matches only the whole name, not
        // a longer one containing it.
        String tabs = tabs(panel);
        assertTrue(tabs, tabs.contains("|Exam faces|"));
        assertFalse(tabs, tabs.contains("Other faces"));
        // The recent tab shows its icon (an image file the image loader can read).
        View recent = described(panel, "recent");
        // The icon is decoded asynchronously, so the drawable is null at first.
        App.waitFor("the recent tab's icon", () -> ((ImageView) recent).getDrawable() != null);
        int[] tab = new int[2];
        int[] box = new int[2];
        recent.getLocationOnScreen(tab);
        panel.getLocationOnScreen(box);
        // Compares bottom edges in screen coordinates: the tab's top plus its height must not pass
        // the panel's top plus its height.
        assertTrue("the tab row lies within the panel", tab[1] + recent.getHeight() <= box[1] + panel.getHeight());
        // An emotion picked in the open chat is on the recent page when its tab is tapped.
        described(panel, "Exam faces").performClick();
        // Idling after each tap lets the group switch, the pick (a click on the parent of the
        // emotion's view) and the return to recent settle before the next lookup.
        App.idle();
        ((View) described(panel, "[ok]").getParent()).performClick();
        App.idle();
        described(panel, "recent").performClick();
        App.idle();
        // The panel's first child is the pager whose children are its pages.
        ViewGroup pager = (ViewGroup) ((ViewGroup) panel).getChildAt(0);
        View page = null;
        // The page on display is the one whose left edge equals the pager's scroll offset; if
        // several match, the last one wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        String shown = App.texts(page);
        // The recent page must not show its empty-state text.
        assertFalse(shown, shown.contains("暂未收藏表情"));
        // The emotion picked above must be on the recent page, matched by its text.
        assertTrue(tabs(page), tabs(page).contains("|[ok]|"));

        // Another user signed in in the same run gets neither alice's package nor her recent emotion.
        App.signOutNow();
        App.follow(home); // the sign-in guide the sign-out opens
        long carol = App.signIn("carol");
        App.waitFor("carol's start", () -> EmotionGlobalParams.getCurrentUid() == carol
                && !EmotionGlobalParams.getAppEnvironment().isEmpty());
        String carolsTabs = tabs(smileyPanel(home));
        // The recent tab is still offered, but without the first user's emotion.
        assertTrue(carolsTabs, carolsTabs.contains("|recent|"));
        assertFalse(carolsTabs, carolsTabs.contains("Exam faces"));
        assertFalse(carolsTabs, carolsTabs.contains("[ok]"));
    }

    @Test
    public void aSmileyOfAStoredPackageIsItsLocalFileAndOfAnUnknownOneTheServerUrl() throws Exception {
        App.start();
        long uid = App.signIn("alice");
        App.waitFor("alice's start", () -> EmotionGlobalParams.getCurrentUid() == uid
                && !EmotionGlobalParams.getAppEnvironment().isEmpty());
        String env = EmotionGlobalParams.getAppEnvironment();
        // Creates an empty smiley file under pkgs/p9/res for the stored package row to point at.
        File pkg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pkgs/p9");
        assertTrue(new File(pkg, "res").mkdirs());
        assertTrue(new File(pkg, "res/cat.gif").createNewFile());
        SQLiteDatabase db = EmotionManager2.getInstance().openDatabase(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        // The _id joins package id and uid, e.g. "p9" with uid 7 gives "p97", the same pattern
        // install uses.
        row.put("_id", "p9" + uid);
        row.put("_uid", uid);
        row.put("_env", env);
        row.put("pkg_id", "p9");
        row.put("path", pkg.getAbsolutePath());
        row.put("smiley_ext", "gif");
        row.put("thumb_ext", "png");
        // The smileys column is a JSON list linking smiley id s1 to the file name cat.
        row.put("smileys", "[{\"id\":\"s1\",\"filename\":\"cat\",\"thumbnail\":\"cat\"}]");
        db.insertOrThrow("t_emotion_pkgs", null, row);
        // Closed after the insert, pairing the openDatabase above.
        EmotionManager2.getInstance().closeDatabase();

        String stored = EmotionManager2.getInstance().getSmileyJson(RuntimeEnvironment.getApplication(), "p9", "s1", uid, env);
        assertTrue(stored, stored.contains("\"smiley\":\"file://" + pkg.getAbsolutePath() + "/res/cat.gif\""));
        String unknown = EmotionManager2.getInstance().getSmileyJson(RuntimeEnvironment.getApplication(), "p7", "s1", uid, env);
        // p7 has no row for this user and environment, so the smiley must be addressed on the
        // server by the code [p7:s1].
        assertTrue(unknown, unknown.contains("/emot?code=[p7:s1]&platform=ANDROID"));
        assertFalse(unknown, unknown.contains("file://"));
    }

    @Test
    public void aSmileySavedForTheUserIsInHisCollectionTab() throws Exception {
        App.start();
        long uid = App.signIn("alice");
        App.waitFor("alice's start", () -> EmotionGlobalParams.getCurrentUid() == uid
                && !EmotionGlobalParams.getAppEnvironment().isEmpty());
        SmileyStore store = EmotionManager2.getInstance().getSmileyStore();
        // Saves the smiley code [p9:s1] for this user and environment; the getter below reads the
        // current user's collection under group id "u".
        assertTrue(store.saveSmiley(RuntimeEnvironment.getApplication(), "[p9:s1]", uid, EmotionGlobalParams.getAppEnvironment()));
        Group tab = new CollectionEmotionGetter().getEmotionGroupByGroupId(RuntimeEnvironment.getApplication(), "u");
        assertEquals("s1", tab.getEmotionArrays()[0].getId());
        // Another uid in the same environment must get null, not an empty list.
        assertNull(store.getCollectedEmotions(RuntimeEnvironment.getApplication(), uid + 1, EmotionGlobalParams.getAppEnvironment()));
    }

    @After
    public void signOut() {
        // Ends the signed-in state so the next case starts signed out.
        App.signOutNow();
    }

    /** Opens the chat with bob and taps its smiley button: the panel it shows. */
    private static View smileyPanel(Activity home) {
        // Opens a one-to-one chat with contact id 2002; the panel belongs to that chat activity.
        Activity chat = App.openChat(home, "2002", "bob", false);
        App.waitFor("the smiley button", () -> chat.findViewById(R.id.iv_emoticons_normal) != null);
        chat.findViewById(R.id.iv_emoticons_normal).performClick();
        App.idle();
        return chat.findViewById(R.id.evEmotion);
    }

    /** The first view in the panel with the description given (a tab's group name, an emotion's text). */
    private static View described(View panel, String description) {
        ArrayList<View> found = new ArrayList<>();
        panel.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Throws IndexOutOfBoundsException when no view has the description, failing the case at
        // the lookup.
        return found.get(0);
    }

    /** What the emotion mall does on a download: the package's folder, and its row in emotion.db for the user. */
    private static void install(File dir, String pkg, String name, long uid, int position) throws Exception {
        File folder = new File(dir, pkg);
        // mkdirs must create the folder, so one package cannot be installed twice in a case.
        assertTrue(folder.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(folder, "config.xml"))) {
            // One group carrying the package's display name, holding one emotion with id ok and
            // text [ok]; that text is what the recent page is checked for.
            out.write(("<group name=\"" + name + "\" type=\"0\" ext=\"png\"><emotion id=\"ok\" text=\"[ok]\" file=\"ok\"/>"
                    + "</group>").getBytes(StandardCharsets.UTF_8));
        }
        SQLiteDatabase db = EmotionManager2.getInstance().openDatabase(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        // Same key pattern as the stored package row: package id followed by uid.
        row.put("_id", pkg + uid);
        row.put("_uid", uid);
        row.put("_env", EmotionGlobalParams.getAppEnvironment());
        row.put("_create_time", System.currentTimeMillis());
        row.put("pkg_id", pkg);
        row.put("version", "1");
        row.put("path", folder.getAbsolutePath());
        row.put("position", position);
        db.insertOrThrow("t_Installed_emotion", null, row);
        EmotionManager2.getInstance().closeDatabase();
    }

    /** The names of the panel's group tabs, joined with '|'. */
    private static String tabs(View v) {
        // Starting with a bar means every collected name sits between two bars.
        StringBuilder sb = new StringBuilder("|");
        collect(v, sb);
        return sb.toString();
    }

    /**
     * Walks the tree depth first, appending a view's description before its children's, so tabs
     * lists every described view, emotions included.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v.getContentDescription() != null) {
            sb.append(v.getContentDescription()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
