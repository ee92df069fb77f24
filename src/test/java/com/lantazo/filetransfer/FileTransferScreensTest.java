/*
 * Robolectric tests that drive the file transfer activities the way a user would and then check
 * what each screen produced. Each test builds an activity, clicks its views, and reads back one
 * kind of output: the next started intent, an adapter's rows, shared preferences, HistoryLoader
 * entries, a result intent or drawn pixels. Files, rows, texts and history entries come from
 * helpers inherited from FileTransferTestSupport. The send test runs end to end: the gallery pick
 * feeds the transfer screen, and that screen sends to a PeerDeviceStandIn found on the discovery
 * address.
 */
package com.lantazo.filetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantazo.filetransfer.adapter.FileExtras;
import com.lantazo.filetransfer.datamodel.SelectedFileModel;
import com.lantazo.filetransfer.fragment.DeviceFragment;
import com.lantazo.filetransfer.fragments.PhotoFragment;
import com.lantazo.filetransfer.history.HistoryLoader;
import com.lantazo.filetransfer.peer.PeerDeviceStandIn;
import com.lantazo.filetransfer.utils.FilePathSeriealize;
import com.lantazo.filetransfer.utils.FileSelectionManager;
import com.lantazo.ring.App;
import com.lantazo.ring.R;
import com.lantazo.ringme.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

/**
 * The file transfer screens, one test per job: menu and home lead on, browsing, gallery and song
 * picker, sending to a peer, history tabs, settings, statistics and the canvas animation.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileTransferScreensTest extends FileTransferTestSupport {

    /**
     * Robolectric removes the intent from the queue when it returns it. Consecutive clicks
     * therefore each get their own intent. If nothing was started the call returns null, and the
     * getComponent call that follows then throws.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Matches with == on getClass, so a subclass of type is not accepted. The first match among
     * the attached support fragments is returned. If none is attached, for example because the
     * ViewPager has not yet built that page, an AssertionError is thrown.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) return type.cast(f);
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void menuAndHomeLeadToTheirScreens() {
        // setupActivity runs create, start and resume, so the click listeners exist before the
        // clicks below.
        FileTransferAppParentActivity home = Robolectric.setupActivity(FileTransferAppParentActivity.class);
        home.findViewById(R.id.send_button).performClick();
        assertEquals(CustomPhotoGalleryActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.receive_button).performClick();
        // The receive intent is checked only through its isreceive extra, not through its target
        // class.
        assertTrue(next(home).getBooleanExtra("isreceive", false));
        home.findViewById(R.id.it_history_layer).performClick();
        // Screen index 3 is the same value the history test later passes to
        // FileTransferHistoryActivity.
        assertEquals(3, next(home).getIntExtra("file_transfer_histroy_screen", 0));
        home.findViewById(R.id.ft_main_toolbar_settings).performClick();
        assertEquals(FileTransferMenuActivity.class.getName(), next(home).getComponent().getClassName());

        FileTransferMenuActivity menu = Robolectric.setupActivity(FileTransferMenuActivity.class);
        RecyclerView grid = menu.findViewById(R.id.user_settings_grid_recycleView);
        // Grid positions 0, 1 and 4 are checked as settings, history and browsing; the positions
        // between them are not exercised.
        row(grid, 0).performClick();
        assertEquals(FileTransferSettingsActivity.class.getName(), next(menu).getComponent().getClassName());
        row(grid, 1).performClick();
        assertEquals(FileTransferHistoryActivity.class.getName(), next(menu).getComponent().getClassName());
        row(grid, 4).performClick();
        assertEquals(FileBrowsingActivity.class.getName(), next(menu).getComponent().getClassName());

        FileTransferSettingsActivity settings = Robolectric.setupActivity(FileTransferSettingsActivity.class);
        settings.findViewById(R.id.settings_statistics).performClick();
        assertEquals(FileTransferStatisticsActivity.class.getName(), next(settings).getComponent().getClassName());
    }

    @Test
    public void browsingListsEntersGoesUpAndCountsSelection() throws Exception {
        // a.txt gets 10 bytes and b.jpg gets 20, both in one folder; that folder is the root
        // handed to the screen.
        File a = makeFile("browse/a.txt", 10);
        makeFile("browse/b.jpg", 20);
        // The empty folder "sub" is listed first, although "sub" sorts after "a.txt" by name, so
        // folders come before files.
        new File(a.getParentFile(), "sub").mkdirs();
        Intent intent = new Intent(App.getContext(), FileBrowsingActivity.class)
                .putExtra(FileExtras.EXTRA_FOLDER_NAME, a.getParent());
        final FileBrowsingActivity screen = Robolectric.buildActivity(FileBrowsingActivity.class, intent).setup().get();
        // fileAdapter is only assigned once the listing is ready, so the rows are read after it is
        // non-null.
        idleUntil(() -> screen.fileAdapter != null);
        RecyclerView list = screen.findViewById(R.id.my_file_recycler_view);
        assertEquals("sub", text(row(list, 0), R.id.file_item_name));
        assertEquals("a.txt", text(row(list, 1), R.id.file_item_name));
        assertEquals("b.jpg", text(row(list, 2), R.id.file_item_name));

        // A folder tap starts a new screen carrying the folder's absolute path. This list is
        // unchanged, so rows 1 and 2 are still the two files.
        row(list, 0).performClick();
        assertEquals(new File(a.getParentFile(), "sub").getAbsolutePath(), next(screen).getStringExtra(FileExtras.EXTRA_FOLDER_NAME));

        // Tapping both file rows selects two items, which gives the "2 files selected" text and a
        // clickable select button.
        row(list, 1).performClick();
        row(list, 2).performClick();
        assertEquals("2 files selected", text(screen.getWindow().getDecorView(), R.id.total_selected_file));
        assertTrue(screen.findViewById(R.id.btnSelect).isClickable());

        screen.findViewById(R.id.toolbar_img_btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void galleryListsPhotosSelectsAllAndOne() {
        // The media entries must exist before the gallery is created so that its queries see both
        // images, of sizes 100 and 200.
        TestMediaStore.install();
        TestMediaStore.addImage("/sdcard/DCIM/one.jpg", 100);
        TestMediaStore.addImage("/sdcard/DCIM/two.jpg", 200);
        CustomPhotoGalleryActivity gallery = Robolectric.setupActivity(CustomPhotoGalleryActivity.class);
        ((ViewPager) gallery.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idling lets the pager attach the page-1 fragment, PhotoFragment, and fill its list.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView photos = fragment(gallery, PhotoFragment.class).getView().findViewById(R.id.fragment_file_list);
        assertEquals(2, photos.getAdapter().getItemCount());
        assertEquals("one.jpg", text(row(photos, 0), R.id.file_item_name));

        gallery.findViewById(R.id.select_all_file).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 files selected", text(gallery.getWindow().getDecorView(), R.id.total_selected_file));

        // After select all, tapping row 0 deselects one.jpg. That leaves two.jpg as the only entry
        // in the FileSelectionManager singleton, which holds the selection outside the screen.
        row(photos, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 file selected", text(gallery.getWindow().getDecorView(), R.id.total_selected_file));
        assertEquals("/sdcard/DCIM/two.jpg", FileSelectionManager.getInstance().getSelectedFiles().get(0).getFilePath());
    }

    @Test
    public void songPickerListsAlbumAndReturnsTheChosenSong() throws Exception {
        TestMediaStore.install();
        // Two songs belong to album 7 and one to album 8; the picker is opened for album 7, so
        // only two rows appear.
        TestMediaStore.addSong("/sdcard/Music/a.mp3", "Song A", 7, "Album");
        TestMediaStore.addSong("/sdcard/Music/b.mp3", "Song B", 7, "Album");
        TestMediaStore.addSong("/sdcard/Music/c.mp3", "Other", 8, "Other album");
        Intent intent = new Intent(App.getContext(), FileTransferAudioListActivity.class)
                .putExtra("ALBUM_ID", 7L).putExtra("ALBUM_NAME", "Album");
        final FileTransferAudioListActivity picker = Robolectric.buildActivity(FileTransferAudioListActivity.class, intent).setup().get();
        idleUntil(() -> picker.songAdapter != null);
        RecyclerView songs = picker.findViewById(R.id.songs_recycler_view);
        assertEquals(2, songs.getAdapter().getItemCount());

        row(songs, 1).performClick();
        assertTrue(picker.findViewById(R.id.btnSelect).isClickable());
        picker.findViewById(R.id.btnSelect).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result carries the chosen path, b.mp3 from row 1, followed by a '|' separator, with
        // file_type 4.
        assertEquals("/sdcard/Music/b.mp3|", shadowOf(picker).getResultIntent().getStringExtra("data"));
        assertEquals(4, shadowOf(picker).getResultIntent().getIntExtra("file_type", 0));
    }

    @Test
    public void homesFileTransferRowSendsAGalleryPhotoToAPhoneFoundOnTheNetwork() throws Exception {
        // The 3000-byte photo is both on disk and in the media entries, so the gallery can list it
        // and the transfer can read it.
        File photo = makeFile("DCIM/pic.jpg", 3000);
        TestMediaStore.install();
        TestMediaStore.addImage(photo.getPath(), 3000);
        // The peer writes what it receives under cache/peer and announces itself as "Phone B" on
        // TransferManager's discovery address.
        PeerDeviceStandIn peer = new PeerDeviceStandIn(new File(App.getContext().getCacheDir(), "peer"));
        peer.announceAs("Phone B", TransferManager.discoveryAddress());
        HomeActivity home = open(HomeActivity.class);
        // Clears intents HomeActivity started during setup, so next(home) returns the one the row
        // click starts.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.file_transfer_row).performClick();
        assertEquals(FileTransferAppParentActivity.class.getName(), next(home).getComponent().getClassName());

        FileTransferAppParentActivity transferHome = open(FileTransferAppParentActivity.class);
        transferHome.findViewById(R.id.send_button).performClick();
        assertEquals(CustomPhotoGalleryActivity.class.getName(), next(transferHome).getComponent().getClassName());
        CustomPhotoGalleryActivity gallery = open(CustomPhotoGalleryActivity.class);
        ((ViewPager) gallery.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        row(fragment(gallery, PhotoFragment.class).getView().findViewById(R.id.fragment_file_list), 0).performClick();
        gallery.findViewById(R.id.btnSelect).performClick();
        // Built from the next recorded intent after the gallery's select click, which carries the
        // picked photo to FileTransferActivity.
        FileTransferActivity transfer = Robolectric.buildActivity(FileTransferActivity.class, next(transferHome)).setup().get();
        ListView peers = transfer.findViewById(R.id.receiver_peer_list);
        // Peer discovery completes asynchronously, so the test idles until the peer list holds
        // exactly one entry.
        idleUntil(() -> peers.getAdapter().getCount() == 1);
        assertEquals("Phone B", peers.getAdapter().getItem(0).toString());
        peers.performItemClick(null, 0, 0);
        // the item is marked sent just before its history entry is written
        idleUntil(() -> TransferItem.SENT.equals(FileTransferActivity.fileItems.get(0).getStatus())
                && !new HistoryLoader(transfer).getAllFiles().isEmpty());

        // The peer got the file under its own name and with all 3000 bytes.
        assertEquals("pic.jpg", peer.getReceivedNames().get(0));
        assertEquals(3000, new File(App.getContext().getCacheDir(), "peer/pic.jpg").length());
        // The history entry written for this transfer is marked as not received, because it was
        // sent.
        assertFalse(new HistoryLoader(transfer).getAllFiles().get(0).isReceived());
        ListView files = transfer.findViewById(R.id.transfer_file_list);
        // Each file-list item's toString is its name, " - ", then its status.
        assertEquals("pic.jpg - Sent", files.getAdapter().getItem(0).toString());
        peer.close();
    }

    @Test
    public void filesPickedFromTheTransferScreenJoinItsList() throws Exception {
        // first is handed over in the intent's filearray; more is added through the selection
        // manager while the picker is open.
        File first = makeFile("DCIM/first.jpg", 10);
        File more = makeFile("DCIM/more.jpg", 20);
        ArrayList<FilePathSeriealize> handed = new ArrayList<>();
        handed.add(new FilePathSeriealize(FileTransferUtils.TYPE_PHOTO, first.getPath(), "", "", false));
        Intent intent = new Intent(App.getContext(), FileTransferActivity.class).putExtra("isreceive", false).putExtra("filearray", handed);
        FileTransferActivity transfer = Robolectric.buildActivity(FileTransferActivity.class, intent).setup().get();
        Intent picker = new Intent(transfer, CustomPhotoGalleryActivity.class);
        // Request code 1 pairs this start with the receiveResult below. The result intent is
        // empty, so the new file can only come from the FileSelectionManager selection.
        transfer.startActivityForResult(picker, 1);
        SelectedFileModel picked = new SelectedFileModel();
        picked.setFileType(FileTransferUtils.TYPE_PHOTO);
        picked.setFilePath(more.getPath());
        FileSelectionManager.getInstance().select(picked);
        shadowOf(transfer).receiveResult(picker, Activity.RESULT_OK, new Intent());

        ListView files = transfer.findViewById(R.id.transfer_file_list);
        assertEquals(2, files.getAdapter().getCount());
        // The new file is appended at index 1 with status Waiting.
        assertEquals("more.jpg - Waiting", files.getAdapter().getItem(1).toString());
    }

    @Test
    public void historyListsSentAndReceivedAndDeletesSelected() throws Exception {
        // sent.txt is stored as sent and got.jpg as received, both before the screen loads.
        HistoryLoader history = new HistoryLoader(App.getContext());
        history.addItem(entry("sent.txt", 10, FileTransferUtils.TYPE_FILE, false, 1));
        history.addItem(entry("got.jpg", 20, FileTransferUtils.TYPE_PHOTO, true, 2));
        makeFile("SampleApp_Itransfer/got.jpg", 20);
        Intent intent = new Intent(App.getContext(), FileTransferHistoryActivity.class).putExtra("file_transfer_histroy_screen", 3);
        FileTransferHistoryActivity screen = Robolectric.buildActivity(FileTransferHistoryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The all-history list shows both entries, while the received list, from FileListFragment,
        // starts with got.jpg.
        RecyclerView all = fragment(screen, TransferHistoryFragment.class).getView().findViewById(R.id.fragment_file_list);
        assertEquals(2, all.getAdapter().getItemCount());
        RecyclerView received = fragment(screen, com.lantazo.filetransfer.fragment.FileListFragment.class).getView().findViewById(R.id.fragment_file_list);
        assertEquals("got.jpg", text(row(received, 0), R.id.file_item_name));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(0);
        // Moving to page 0 and idling makes the pager attach DeviceFragment, whose list holds only
        // the sent entry.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView device = fragment(screen, DeviceFragment.class).getView().findViewById(R.id.fragment_file_list);
        assertEquals(1, device.getAdapter().getItemCount());
        assertEquals("sent.txt", text(row(device, 0), R.id.file_item_name));
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        // Selecting row 0 and deleting it leaves only sent.txt, in both HistoryLoader and the
        // adapter (2 becomes 1). So row 0 was got.jpg, the entry added with the larger last
        // argument.
        row(all, 0).performClick();
        screen.findViewById(R.id.delete_file).performClick();
        assertEquals(1, history.getAllFiles().size());
        assertEquals("sent.txt", history.getAllFiles().get(0).getTitle());
        assertEquals(1, all.getAdapter().getItemCount());
    }

    @Test
    public void settingsStoreEachSwitchAndReadItBack() {
        FileTransferSettingsActivity settings = Robolectric.setupActivity(FileTransferSettingsActivity.class);
        ((Switch) settings.findViewById(R.id.settings_confirm_switch)).setChecked(true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("settings_confirm_check", false));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("settings_prefer_wifi_mode", false));
        ((Switch) settings.findViewById(R.id.settings_wifimode_switch)).setChecked(true);

        // A fresh activity reads the same preferences on creation, so both switches start checked.
        FileTransferSettingsActivity again = Robolectric.setupActivity(FileTransferSettingsActivity.class);
        assertTrue(((Switch) again.findViewById(R.id.settings_confirm_switch)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.settings_wifimode_switch)).isChecked());
    }

    @Test
    public void statisticsShowTheTotalsOfTheHistory() throws Exception {
        HistoryLoader history = new HistoryLoader(App.getContext());
        // The two photos add up to 1024 + 1024 = 2048 bytes, shown as "2.0 KB". Audio's 512 bytes
        // stay in bytes, and video with no entries shows "0 B".
        history.addItem(entry("a.jpg", 1024, FileTransferUtils.TYPE_PHOTO, false, 1));
        history.addItem(entry("b.jpg", 1024, FileTransferUtils.TYPE_PHOTO, true, 2));
        history.addItem(entry("c.mp3", 512, FileTransferUtils.TYPE_AUDIO, true, 3));
        final FileTransferStatisticsActivity screen = Robolectric.setupActivity(FileTransferStatisticsActivity.class);
        // containerView only becomes visible once the totals are ready; at that point the loader
        // is gone.
        idleUntil(() -> screen.containerView.getVisibility() == View.VISIBLE);

        assertEquals("Photo: 2.0 KB", ((TextView) screen.findViewById(R.id.txt_photo_size)).getText().toString());
        assertEquals("Audio: 512 B", ((TextView) screen.findViewById(R.id.txt_audio_size)).getText().toString());
        assertEquals("Video: 0 B", ((TextView) screen.findViewById(R.id.txt_video_size)).getText().toString());
        assertEquals(View.GONE, screen.loaderView.getVisibility());
        // The chart holds seven slices, even though only photo and audio have any bytes.
        assertEquals(7, screen.pieChart.getChartData().getSlices().size());
    }

    @Test
    public void canvasAnimationDrawsOverTheImageAndSteps() {
        // The view is measured and laid out at 100x100 so that drawing uses a real size, with its
        // centre at (50, 50).
        CanvasAnimationView view = new CanvasAnimationView(App.getContext());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        CanvasAnimation animation = new CanvasAnimation(3, Color.RED);
        view.setCanvasAnimation(animation);

        Bitmap frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(frame));
        // frame 0 of 3: a ring of radius (50 - 4) / 4 around the centre
        assertEquals(Color.RED, frame.getPixel(50 + 11, 50));

        // Each stopAnimation call moves the state: it is 2 after the first call and 0 after two
        // more, and a further call leaves it at 0.
        view.stopAnimation();
        assertEquals(2, animation.getState());
        view.stopAnimation();
        view.stopAnimation();
        assertEquals(0, animation.getState());
        view.stopAnimation();
        assertEquals(0, animation.getState());
    }
}
