/*
 * Follows a house's pictures from an empty list through adding one, adding a panorama, viewing it
 * and deleting, against a stub store that holds only Room 101. pick answers the screen's
 * GET_CONTENT request with a small PNG written to the cache directory. cell lays the grid out at a
 * fixed size so its child views exist and can be clicked by position. room is the store's record,
 * so after each step the test checks the server's picture list directly.
 */
package com.cyrato.ammeter.ui.activity.house;

import static com.cyrato.ammeter.ui.activity.house.HomeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.APanorama;
import com.cyrato.ammeter.ui.activity.AMain;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AHousePicturesAlterTest {

    private Store.House room;

    @Before
    public void setUp() throws Exception {
        // The store starts empty apart from Room 101 for the shared account.
        room = StandIn.addRoom101(StandIn.startAfresh(), ACCOUNT);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** The system picker the screen started answers with one picture file. */
    private static void pick(Activity screen) throws Exception {
        Intent picker = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // nanoTime keeps each picked file name distinct, so two picks in one test never overwrite
        // each other.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        // A solid blue 40 by 20 bitmap is enough to give the picker a readable image file.
        Bitmap bmp = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the result to the screen as if the picker had returned the file's uri.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View cell(RecyclerView grid, int i) {
        // A RecyclerView has no children until it is measured and laid out; this gives it a 480 by
        // 2000 pixel box so getChildAt returns a cell.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        return grid.getChildAt(i);
    }

    @Test
    public void addPicturesViewPanoramaAndDelete() throws Exception {
        AMain home = signInToHome();
        RecyclerView tree = homeTree(home).findViewById(R.id._rv_);
        row(tree, "Guangdong").performClick();
        openAlong(tree, "Guangzhou", "Tianhe", "Sunny Garden");
        row(tree, "Room 101").performClick();
        ADeviceList list = openNext(ADeviceList.class);
        View[] empty = new View[1];
        // The empty view appears only after the house loads; the one-slot array lets the lambda
        // hand back the view it found.
        StandIn.waitUntil(() -> (empty[0] = list.findViewById(R.id._iv_empty)) != null && empty[0].isShown());
        empty[0].performClick();

        // the owner's empty picture row opens the editor with the picker
        AHousePicturesAlter alter = openNext(AHousePicturesAlter.class);
        pick(alter);
        RecyclerView grid = alter.findViewById(R.id._rv_);
        // The grid holds one item more than the pictures: after one upload it has 2 items while
        // the store has 1 picture.
        StandIn.waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(1, room.pics.size());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the plain picture in cell 0, cell 1 is the grid's extra item, and its menu offers a
        // panorama picture.
        cell(grid, 1).performClick();
        chooseInMenu(alter.getString(R.string.AM_panoramaPic));
        pick(alter);
        StandIn.waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        // The panorama is stored second and its name marks it; the first picture's name does not.
        assertTrue(room.pics.get(1).contains("panorama"));
        assertFalse(room.pics.get(0).contains("panorama"));

        // the panorama opens from the gallery in the panorama view
        settle();
        // Cell 1 now holds the panorama, so the gallery opens at index 1.
        cell(grid, 1).performClick();
        AHousePicGallery gallery = openNext(AHousePicGallery.class);
        ViewPager pager = gallery.findViewById(R.id._vp_);
        assertEquals(1, pager.getCurrentItem());
        View page = null;   // the page shown: the last one from the pager's scroll position on
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() >= pager.getScrollX()) page = pager.getChildAt(i);
        }
        ImageView picture = (ImageView) page;   // the picture shows, fetched from the server
        StandIn.waitUntil(() -> picture.getDrawable() != null);
        page.performClick();
        APanorama pano = openNext(APanorama.class);
        // The panorama screen gets the picture's server path under url.
        assertTrue(pano.getIntent().getStringExtra("url").endsWith("files/house/" + room.uuid + "/" + room.pics.get(1)));
        ImageView shown = (ImageView) findView(pano.findViewById(R.id._vr_panorama), ImageView.class);
        StandIn.waitUntil(() -> shown.getDrawable() != null);
        assertFalse(pano.isFinishing());

        // deleting asks first
        cell(grid, 0).findViewById(R.id._iv_delete).performClick();
        confirm(lastAlert());
        StandIn.waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(1, room.pics.size());
        // The picture left is still backed by bytes in the store.
        assertNotNull(room.picBytes.get(room.pics.get(0)));
    }
}
