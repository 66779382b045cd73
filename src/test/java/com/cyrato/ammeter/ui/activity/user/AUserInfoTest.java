/*
 * Robolectric tests of the user-info screen that opens from the home drawer header. Each test
 * seeds the stub server with one account, signs in and taps the header, then builds AUserInfo from
 * the intent that tap started. The tests edit fields, save through the top bar and check both the
 * server's user record and the UserSession copy. The avatar tests follow the chain of started
 * intents (album or camera, then the UCrop cropper) and hand each result back with receiveResult,
 * writing a small PNG wherever the next step reads.
 */
package com.cyrato.ammeter.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.nextStarted;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.ammeter.util.UserSession;
import rose.android.jlib.widget.bar.TopBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AUserInfoTest {

    /**
     * The server's own record of the account; assertions read its fields to see what the screen
     * actually uploaded.
     */
    private Store.User alice;

    @Before
    public void setUp() throws Exception {
        // Starts a fresh stub server for every test, so one test's edits cannot leak into the
        // next.
        alice = StandIn.startAfresh().addUser("alice", "13800000001", "secret12", "alice@example.com", null);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Both are set by openUserInfo. infoIntent is kept so the screen's result can go back to main
     * against the same request.
     */
    private AMain main;
    private Intent infoIntent;

    /** Home → drawer header → AUserInfo (request 1013), as a tap on the header does. */
    private AUserInfo openUserInfo() throws Exception {
        main = StandIn.signInToHome("alice", "secret12");
        header().performClick();
        // The header tap starts the screen rather than showing it, so the test takes the recorded
        // intent and checks its target before building the activity.
        infoIntent = nextStarted();
        assertEquals(AUserInfo.class.getName(), infoIntent.getComponent().getClassName());
        // Building from the captured intent gives the screen exactly the extras the home screen
        // put in it.
        return Robolectric.buildActivity(AUserInfo.class, infoIntent).setup().get();
    }

    private View header() {
        // A RecyclerView has no child views until it is measured and laid out, so without the next
        // two lines getChildAt(0) would find no header.
        RecyclerView menu = main.findViewById(R.id._rv_menu);
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 2000);
        return menu.getChildAt(0);
    }

    /**
     * The top bar's right-hand text acts as the save button.
     */
    private static void save(AUserInfo screen) {
        ((TopBar) screen.findViewById(R.id._topb_))._tv_tbRight.performClick();
    }

    @Test
    public void editNicknameAndEmail() throws Exception {
        AUserInfo screen = openUserInfo();
        EditText nick = screen.findViewById(R.id._et_nickname);
        assertEquals("alice", nick.getText().toString());
        nick.setText("Alice B");
        ((EditText) screen.findViewById(R.id._et_email)).setText("ab@example.com");
        save(screen);
        // The screen finishes only once the server has accepted the update, so the assertions
        // below run after the round trip.
        StandIn.waitUntil(screen::isFinishing);
        assertEquals("Alice B", alice.nick);
        assertEquals("ab@example.com", alice.email);
        assertEquals("Alice B", UserSession.getCurrentUser().getNick());
        assertEquals("ab@example.com", UserSession.getCurrentUser().getEmail());
        // back home (request 1013): the drawer header shows the new nickname
        shadowOf(main).receiveResult(infoIntent, shadowOf(screen).getResultCode(), null);
        // The nickname is read from the header view with the id _tv_phone.
        assertEquals("Alice B", ((TextView) header().findViewById(R.id._tv_phone)).getText().toString());
    }

    @Test
    public void invalidEmailIsNotSent() throws Exception {
        AUserInfo screen = openUserInfo();
        ((EditText) screen.findViewById(R.id._et_nickname)).setText("Alice B");
        ((EditText) screen.findViewById(R.id._et_email)).setText("not-an-email");
        save(screen);
        StandIn.waitUntil(() -> true);
        // The toast is the only visible sign that the email was rejected. The unfinished screen
        // and the unchanged server record show that nothing was sent, not even the valid nickname.
        assertEquals(screen.getString(R.string.AM_invalidEmailInputHint), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("alice", alice.nick);
        assertEquals("alice@example.com", alice.email);
    }

    @Test
    public void avatarPickedCroppedAndUploaded() throws Exception {
        AUserInfo screen = openUserInfo();
        choosePicture(screen, 1);                              // "choose from album"
        Intent album = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());

        // the gallery hands back a content URI of the picked image
        File picked = new File(screen.getFilesDir(), "photo.png");
        // The file only supplies real PNG bytes for the registered content URI below.
        writeImage(picked);
        Uri pickedUri = Uri.parse("content://media/external/images/media/42");
        // Without a registered stream, the screen could not open the gallery's URI through its
        // content resolver.
        shadowOf(screen.getContentResolver()).registerInputStream(pickedUri, new FileInputStream(picked));
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(pickedUri));

        // the cropper is started on a copy of it and writes its output where it was told
        Intent crop = nextStarted();
        // The screen copies the picked image and passes the copy to the cropper, so only its
        // presence is checked here.
        assertNotNull(crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // No real cropper runs, so the test writes an image at the output path the screen chose,
        // where the screen will look for it.
        writeImage(new File(out.getPath()));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the server has stored an avatar path and the signed-in user holds that same
        // path, which shows the upload and the session update both happened.
        StandIn.waitUntil(() -> alice.avatarPath != null
                && alice.avatarPath.equals(UserSession.getCurrentUser().AvatarPath));
        assertTrue(alice.avatar.length > 0);
    }

    /** Avatar → confirm → the picker's item (0 camera, 1 album), permissions held. */
    private static void choosePicture(AUserInfo screen, int item) {
        // With permissions already granted, the picker opens straight away instead of stopping at
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.findViewById(R.id._fr_avatar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirm click run, so the picker list dialog is the latest dialog in the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
        // Lets the item click finish, so the intent it starts is recorded for nextStarted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraShotGoesToTheCropper() throws Exception {
        AUserInfo screen = openUserInfo();
        choosePicture(screen, 0);
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen chooses where the camera writes, so the test reads that URI from the intent.
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the shot into the cache directory under the URI's last path segment, which is
        // where this test expects the screen to read it.
        writeImage(new File(screen.getCacheDir(), target.getLastPathSegment()));
        // The result carries no data because a capture with EXTRA_OUTPUT returns its image through
        // the file.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = nextStarted();
        // Builds the cropper activity's class name from the UCrop package, for example a package p
        // gives p.UCropActivity.
        assertEquals(UCrop.class.getPackage().getName() + ".UCropActivity", crop.getComponent().getClassName());
        assertNotNull(crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI));
    }

    private static void writeImage(File f) throws Exception {
        // A 40 by 40 solid-colour bitmap is enough for a decodable image. PNG is lossless, so the
        // quality argument of 100 has no effect, and try-with-resources closes the stream even if
        // compress fails.
        Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF3366CC);
        try (FileOutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
