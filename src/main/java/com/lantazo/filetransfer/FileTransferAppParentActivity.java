/*
 * Runs the file-transfer home screen: a collapsing app bar with send and receive buttons, links to
 * history screens, and a list refreshed from transfer history. onCreate connects a HistoryLoader
 * and the shared FileSelectionManager to this activity. Finished transfers then call
 * onFileReceivedCompleted, and a confirmed file selection calls onFilesSelected, which packs the
 * chosen files and starts FileTransferActivity in send mode. Send buttons open the photo gallery,
 * and receive buttons open FileTransferActivity in receive mode. Scroll offsets from the
 * AppBarLayout drive two flag-guarded toggles that fade the expanded header and swap the toolbar
 * title for compact buttons.
 */
package com.lantazo.filetransfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantazo.filetransfer.adapter.FileHistoryAdapter;
import com.lantazo.filetransfer.datamodel.FileModel;
import com.lantazo.filetransfer.datamodel.SelectedFileModel;
import com.lantazo.filetransfer.fragment.TransferFragment;
import com.lantazo.filetransfer.history.HistoryLoader;
import com.lantazo.filetransfer.helper.TransferHelper;
import com.lantazo.filetransfer.listener.FileHistoryListener;
import com.lantazo.filetransfer.listener.FileSendingListener;
import com.lantazo.filetransfer.listener.MenuListener;
import com.lantazo.filetransfer.utils.FilePathSeriealize;
import com.lantazo.filetransfer.utils.FileSelectionManager;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class FileTransferAppParentActivity extends androidx.appcompat.app.AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, FileHistoryListener, FileSendingListener, MenuListener {

    /**
     * Tag for AppLog; the button-click logs in onClick use a separate "delayTime" tag instead.
     */
    String logTag = "FileTransferAppParentActivity";
    private LinearLayout collapsingContainer;
    private AppBarLayout appBarLayout;
    private Button sendButton;
    private Button receiveButton;
    private Button toolbarSendButton;
    private Button toolbarReceiveButton;
    private TextView toolbarTitle;
    FileHistoryAdapter fileAdapter;
    Activity activity;
    TransferFragment transferFragment;
    private Intent navIntent;

    private LinearLayout deviceLayer;
    private LinearLayout receiveLayer;
    private LinearLayout historyLayer;
    LinearLayout noDataLayer;

    TextView deviceSizeText;
    TextView receivedSizeText;
    TextView dataSizeText;
    private Toolbar toolbar;
    private FrameLayout toolbarBackLayout;
    private FrameLayout toolbarSettingsLayout;

    private String groupingTag = "FileTransferGroupingTag";
    List<FileModel> fileList;
    HistoryLoader fileLoader;
    int columnCount;
    int rowCount;

    RecyclerView receiverRecyclerView;
    String userName;

    /**
     * True while the compact toolbar send and receive buttons are shown and the toolbar title is
     * hidden; it guards updateToolbarTitleVisibility so the swap runs once per crossing of 0.5
     * instead of on every scroll callback.
     */
    private boolean titleVisible = false;
    /**
     * True while the expanded header container is faded in; it starts true because the bar opens
     * expanded, and it guards updateTitleContainerAlpha the same way around 0.65.
     */
    private boolean titleContainerVisible = true;
    /**
     * Output buffer shared by buildGroupedList and groupSameItems; buildGroupedList clears it and
     * returns this same instance, so a caller holding the returned list sees it emptied by the
     * next build.
     */
    private List<FileModel> groupedFiles = new ArrayList<>();
    TransferHelper transferHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.file_transfer_main_activity);

        activity = this;

        // Created once per activity instance; registering this activity as listener is what routes
        // history changes to onFileReceivedCompleted.
        if (fileLoader == null) {
            fileLoader = new HistoryLoader(this);
            fileLoader.setListener(this);
        }

        transferHelper = new TransferHelper();

        // On first launch the fragment is added; after recreation the fragment manager has already
        // restored it, so it is looked up by container id instead, which avoids adding a second
        // copy.
        if (savedInstanceState == null) {
            transferFragment = new TransferFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.transfer_activity_container, transferFragment, "fake").commitAllowingStateLoss();
        } else {
            transferFragment = (TransferFragment) getSupportFragmentManager().findFragmentById(R.id.transfer_activity_container);
        }

        // Makes this activity the selection listener, so a confirmed selection from the gallery
        // arrives in onFilesSelected.
        FileSelectionManager.getInstance().setListener(this);

        setupToolbar();
        bindViews();


        // Request code 4 is the one onRequestPermissionsResult acts on; a denied storage request
        // closes this screen.
        if (!PermissionUtils.hasStoragePermission(activity)) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, (new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}), 4);
        }

        // Request code 15 has no case in onRequestPermissionsResult, so the answer to the location
        // request is only logged.
        if (!PermissionUtils.isCoarseGranted((Context) activity)) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, (new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}), 15);

        }

        PermissionUtils.checkRequiredPermissions(activity);

        // Must come after bindViews: refreshFiles does nothing while receiverRecyclerView is still
        // null.
        refreshFiles();

        // Both settings are read here only for logging; false is the default when a key was never
        // stored.
        boolean settingsPreferWifiMode = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("settings_prefer_wifi_mode", false);
        AppLog.debug(logTag, "onResume SETTINGS_PREFER_WIFI_MODE == " + settingsPreferWifiMode);

        boolean confirmationChecked = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("settings_confirm_check", false);
        AppLog.debug(logTag, "onResume SETTINGS_CONFIRMATION_CHECKED == " + confirmationChecked);

    }

    /**
     * Looks up each view once and attaches the click listeners. The toolbar copies of send and
     * receive and the three size labels start GONE; only the toolbar buttons are shown again here,
     * by updateToolbarTitleVisibility.
     */
    private void bindViews() {
        collapsingContainer = (LinearLayout) findViewById(R.id.ft_main_collapsing_container);

        appBarLayout = (AppBarLayout) findViewById(R.id.ft_main_appbar);
        // Makes onOffsetChanged fire on every collapse and expand step of the bar.
        appBarLayout.addOnOffsetChangedListener(this);

        toolbarSendButton = (Button) findViewById(R.id.ft_toolbar_send);
        toolbarReceiveButton = (Button) findViewById(R.id.ft_toolbar_receive);

        toolbarSendButton.setVisibility(View.GONE);
        toolbarReceiveButton.setVisibility(View.GONE);

        toolbarSendButton.setOnClickListener(this);
        toolbarReceiveButton.setOnClickListener(this);

        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        sendButton = (Button) findViewById(R.id.send_button);
        receiveButton = (Button) findViewById(R.id.receive_button);

        sendButton.setOnClickListener(this);
        receiveButton.setOnClickListener(this);

        noDataLayer = (LinearLayout) findViewById(R.id.no_data_layer);
        noDataLayer.setVisibility(View.GONE);

        deviceLayer = (LinearLayout) findViewById(R.id.it_device_layer);
        deviceLayer.setOnClickListener(this);

        receiveLayer = (LinearLayout) findViewById(R.id.it_receive_layer);
        receiveLayer.setOnClickListener(this);

        historyLayer = (LinearLayout) findViewById(R.id.it_history_layer);
        historyLayer.setOnClickListener(this);

        deviceSizeText = (TextView) findViewById(R.id.text_device_size);
        deviceSizeText.setVisibility(View.GONE);

        receivedSizeText = (TextView) findViewById(R.id.text_received_size);
        receivedSizeText.setVisibility(View.GONE);

        dataSizeText = (TextView) findViewById(R.id.text_data_size);
        dataSizeText.setVisibility(View.GONE);

        receiverRecyclerView = (RecyclerView) findViewById(R.id.receiverlist_recyclerview);
        receiverRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        fileList = new ArrayList<>();

    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.ft_main_toolbar);
        setSupportActionBar(toolbar);
        // The built-in action bar title is turned off; the layout's toolbarTitle view is toggled
        // by updateToolbarTitleVisibility instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbarBackLayout = (FrameLayout) findViewById(R.id.ft_main_toolbar_back);
        toolbarBackLayout.setOnClickListener(this);

        toolbarSettingsLayout = (FrameLayout) findViewById(R.id.ft_main_toolbar_settings);
        toolbarSettingsLayout.setOnClickListener(this);

    }

    /**
     * Starts FileTransferActivity with request code 1. The "isreceive" flag selects the mode, and
     * "filearray" is attached only when sending, so receive calls may pass null for the list.
     */
    private void openTransferScreen(boolean isReceive , ArrayList<FilePathSeriealize> filePathSeriealizes) {
        Intent intent = new Intent(this, FileTransferActivity.class);
        intent.putExtra("isreceive", isReceive);

        if(!isReceive){
            intent.putExtra("filearray", filePathSeriealizes);
        }

        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
    }

    /**
     * Opens the gallery for a result; SINGLE_TOP reuses the gallery if it is already on top of the
     * task rather than stacking another instance.
     */
    public void openPhotoGallery() {
        Intent intent = new Intent(this, CustomPhotoGalleryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers on each resume so that, if another screen set its own listener in the
        // meantime, selections again reach onFilesSelected.
        FileSelectionManager.getInstance().setListener(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        AppLog.debug(logTag, "  grantResults    grantResults lenght" + grantResults.length + "  " + grantResults.toString() + "  permissions   " + permissions.length + " lenght " + permissions.toString());
        // Only request code 4 is handled. When the first result is a denial the activity finishes;
        // an empty result array leaves it open.
        switch (requestCode) {
            case 4:
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        AppLog.debug(logTag, "  grantResults granted      permissions  granted " );
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {

        // The toolbar and expanded-header variants of send and receive behave the same, so both
        // copies work whichever layout the scroll position shows.
        switch (view.getId()) {
            case R.id.ft_main_toolbar_back:
                finish();
                break;

            case R.id.ft_main_toolbar_settings:
                navIntent = new Intent(this, FileTransferMenuActivity.class);
                startActivity(navIntent);
                overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                break;

            case R.id.ft_toolbar_send:
                AppLog.debug("delayTime", "send_button == ");
                openPhotoGallery();
                break;
            case R.id.send_button:
                AppLog.debug("delayTime", "send_button == ");
                openPhotoGallery();
                break;

            case R.id.ft_toolbar_receive:
                AppLog.debug("delayTime", "receive_button == ");
                openTransferScreen(true,null);
                break;

            case R.id.receive_button:
                AppLog.debug("delayTime", "receive_button == ");
                openTransferScreen(true,null);
                break;

            // The three history entries open the same activity with request code 1. The device
            // entry passes no "file_transfer_histroy_screen" extra, the receive entry passes 1 and
            // the history entry passes 3.
            case R.id.it_device_layer:
                navIntent = new Intent(activity, FileTransferHistoryActivity.class);
                navIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivityForResult(navIntent, 1);
                activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                break;
            case R.id.it_receive_layer:
                navIntent = new Intent(activity, FileTransferHistoryActivity.class);
                navIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                navIntent.putExtra("file_transfer_histroy_screen", 1);
                activity.startActivityForResult(navIntent, 1);
                activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                break;
            case R.id.it_history_layer:
                navIntent = new Intent(activity, FileTransferHistoryActivity.class);
                navIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                navIntent.putExtra("file_transfer_histroy_screen", 3);
                activity.startActivityForResult(navIntent, 1);
                activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                break;

        }
    }

    // Moves all items of the list into groupedFiles, items of equal size next to each other.
    private void groupSameItems(List<FileModel> sizeBasedList) {
        // Each pass takes the first remaining item as the size key. The first inner comparison is
        // that item against itself, so it is removed and the list shrinks on every pass. Example:
        // sizes [10, 20, 10] give groupedFiles 10, 10, 20 and leave the input list empty.
        while (sizeBasedList.size() > 0) {

            FileModel mainModel = sizeBasedList.get(0);

            // loop advances only on a mismatch, because remove shifts the next item into the
            // current index; incrementing after a removal would skip that item.
            for (int loop = 0; loop < sizeBasedList.size(); ) {

                FileModel tempModel = sizeBasedList.get(loop);

                if (mainModel.getFileSize() == tempModel.getFileSize()) {
                    groupedFiles.add(tempModel);
                    sizeBasedList.remove(loop);
                } else {
                    loop++;
                }

            }
        }
    }

    // Marks items that share the title of the previous item and groups each run of titles by size.
    private List<FileModel> buildGroupedList(List<FileModel> data) {

        List<FileModel> baseData = data;

        // Null or empty input falls back to the loader's full file list.
        if (baseData == null || baseData.size() <= 0) {
            baseData = fileLoader.getAllFiles();
        }

        // The shared buffer is reset so the result holds only this build's items.
        groupedFiles.clear();

        String usernames = "";
        List<FileModel> sizeBasedFiles = new ArrayList<>();

        int titleCount = 0;

        // Consecutive items whose titles match case-insensitively form one block. The first item
        // of a block is marked not grouped and the rest grouped, and each finished block is
        // flushed into groupedFiles in size clusters. Example: titles A, a, B give flags false,
        // true, false and blocks [A, a] and [B].
        for (FileModel temp : baseData) {
            String filetitle = temp.getTitle();

            if (!filetitle.equalsIgnoreCase(usernames)) {
                temp.setGrouped(false);

                // The first item has no earlier block to flush.
                if (titleCount != 0) {
                    groupSameItems(sizeBasedFiles);
                    sizeBasedFiles.clear();
                }
                sizeBasedFiles.add(temp);
            } else {
                temp.setGrouped(true);
                sizeBasedFiles.add(temp);
                // Keeps the block's first spelling as the comparison key, so titles that differ
                // only in case continue the same block.
                filetitle = usernames;
            }

            titleCount++;
            usernames = filetitle;
        }

        // Flushes the final block, which the loop itself never closes.
        groupSameItems(sizeBasedFiles);
        sizeBasedFiles.clear();

        return groupedFiles;
    }

    /**
     * Loads the list off the UI thread through FileListRefresher; each call starts a new thread.
     */
    private void refreshFiles() {

        // Skips the refresh until onCreate has bound the views.
        if (activity != null && receiverRecyclerView != null) {
            Thread refreshFileList = new Thread(new FileListRefresher(this));
            refreshFileList.start();
        }
    }

    @Override
    public void onFileReceivedCompleted(int action, FileModel file) {

        AppLog.debug(logTag, "onFileReceivedCompleted +++++");
        // Actions 0 to 3 (logged as add, delete, delete all and delete group) all trigger the same
        // full refresh; any other action value is ignored.
        switch (action) {
            case 0: {
                AppLog.debug(logTag, "ADD_FILE");
                refreshFiles();
            }
            break;
            case 1: {
                AppLog.debug(logTag, "DELETE_FILE");
                refreshFiles();
            }
            break;
            case 2: {
                AppLog.debug(logTag, "DELETE_ALL_FILES");
                refreshFiles();

            }
            break;
            case 3: {
                AppLog.debug(logTag, "DELETE_GROUP_FILES");
                refreshFiles();
            }
            break;
        }

    }


    @Override
    public void showFullImage(int notifyValue, ArrayList<FileModel> list) {

    }

    @Override
    public void onSelectionCountChanged(int startPoint, int endPoint, boolean notify) {

    }

    /**
     * Runs when the shared selection is confirmed. Each selected entry is copied into a transfer
     * descriptor in the order of the selection map's values(), and then FileTransferActivity opens
     * in send mode with that list.
     */
    @Override
    public void onFilesSelected() {

        ArrayList<SelectedFileModel> selectedFiles = new ArrayList<>(FileSelectionManager.getInstance().getSelectedFiles().values());

        ArrayList<FilePathSeriealize> filePathSeriealizeArrayList = new ArrayList<>();

        AppLog.debug(logTag, "onStartedFileSending called ++++++++++");

        for (int i = 0; i < selectedFiles.size(); i++) {

            SelectedFileModel mSelectedFileModel = new SelectedFileModel();
            mSelectedFileModel.setFileType(selectedFiles.get(i).getFileType());
            mSelectedFileModel.setFilePath(selectedFiles.get(i).getFilePath());
            mSelectedFileModel.setDirectory(selectedFiles.get(i).isDirectory());

            String fileName = "";
            String fullFilePath = "";

            // Only app entries carry a display name and a package name; for every other type both
            // are passed as empty strings, and the file path alone identifies the item.
            if (selectedFiles.get(i).getFileType() == FileTransferUtils.TYPE_APP) {
                fileName = selectedFiles.get(i).getFileName();
                fullFilePath = selectedFiles.get(i).getPackageName();

                AppLog.debug(logTag, "fileName  === " + fileName  + " packageName == " + fullFilePath );
            }

            FilePathSeriealize filePathSeriealize = new FilePathSeriealize(mSelectedFileModel.getFileType(), mSelectedFileModel.getFilePath(), fileName, fullFilePath, mSelectedFileModel.isDirectory());
            AppLog.debug(logTag, "filePath.isDirectory() == " + filePathSeriealize.isDirectory() + " filePath.getFilePath() === " + filePathSeriealize.getFilePath());
            filePathSeriealizeArrayList.add(filePathSeriealize);
        }

        openTransferScreen(false, filePathSeriealizeArrayList);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Views change only when the percentage crosses 0.5. For example, going from 0.4 to 0.6 shows
     * the toolbar send and receive buttons and hides the title, while going from 0.6 to 0.7 does
     * nothing.
     */
    private void updateToolbarTitleVisibility(float percentage) {
        AppLog.debug(logTag, "handleToolbarTitleVisibility +++++++++++++++++++++++++++++++++  " + percentage);


        if (percentage >= 0.5f) {

            if (!titleVisible) {

                AppLog.debug(logTag, "mIsTheTitleVisible FALSE == percentage == " + percentage);

                // Visibility is set before the fade so the alpha animation runs on a shown view.
                toolbarSendButton.setVisibility(View.VISIBLE);
                toolbarReceiveButton.setVisibility(View.VISIBLE);

                fadeView(toolbarSendButton, 200, View.VISIBLE);
                fadeView(toolbarReceiveButton, 200, View.VISIBLE);

                toolbarSendButton.setClickable(true);
                toolbarReceiveButton.setClickable(true);

                toolbarTitle.setVisibility(View.GONE);

                titleVisible = true;


            }

        } else {

            if (titleVisible) {
                AppLog.debug(logTag, "mIsTheTitleVisible TRUE == percentage == " + percentage);
                toolbarSendButton.setVisibility(View.GONE);
                toolbarReceiveButton.setVisibility(View.GONE);

                fadeView(toolbarSendButton, 200, View.GONE);
                fadeView(toolbarReceiveButton, 200, View.GONE);

                toolbarSendButton.setClickable(false);
                toolbarReceiveButton.setClickable(false);

                toolbarTitle.setVisibility(View.VISIBLE);

                titleVisible = false;
            }


        }

    }

    /**
     * Fades the expanded header out once the bar is at least 65% collapsed and back in below that,
     * acting only when titleContainerVisible changes.
     */
    private void updateTitleContainerAlpha(float alphaPercent) {
        AppLog.debug(logTag, "handleAlphaOnTitle =====================  " + alphaPercent);

        if (alphaPercent >= 0.65f) {

            if (titleContainerVisible) {
                AppLog.debug(logTag, "mIsTheTitleContainerVisible TRUE == percentage == " + alphaPercent);

                // Only alpha is animated here; the container keeps its layout visibility and
                // space.
                fadeView(collapsingContainer, 200, View.INVISIBLE);
                titleContainerVisible = false;
            }
        } else {
            if (!titleContainerVisible) {

                AppLog.debug(logTag, "mIsTheTitleContainerVisible FALSE == percentage == " + alphaPercent);
                fadeView(collapsingContainer, 200, View.VISIBLE);
                titleContainerVisible = true;
            }

        }

    }

    /**
     * Any visibility other than VISIBLE fades from 1 to 0. setFillAfter keeps the final alpha
     * after the animation ends, so a faded-out view stays transparent; the view's visibility
     * property is not changed by this method.
     */
    public static void fadeView(View v, long duration, final int visibility) {
        AlphaAnimation anim;
        if (visibility == View.VISIBLE) {
            anim = new AlphaAnimation(0.0f, 1.0f);
        } else {
            anim = new AlphaAnimation(1.0f, 0.0f);
        }
        anim.setDuration(duration);
        anim.setFillAfter(true);
        v.startAnimation(anim);

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // verticalOffset is 0 when fully expanded and reaches minus the scroll range when fully
        // collapsed, so percentage runs from 0 to 1. For example, an offset of -120 with a range
        // of 300 gives 0.4. With a range of 0, 0/0 is NaN in float math, every >= test fails, and
        // both toggles take their expanded branch.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;

        updateTitleContainerAlpha(percentage);
        updateToolbarTitleVisibility(percentage);

    }

}
