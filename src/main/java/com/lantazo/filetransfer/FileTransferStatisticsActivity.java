package com.lantazo.filetransfer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantazo.filetransfer.chartview.ChartDataSet;
import com.lantazo.filetransfer.chartview.ChartSlice;
import com.lantazo.filetransfer.chartview.PieChartView;
import com.lantazo.filetransfer.customloader.CustomLoaderIndicatorView;
import com.lantazo.filetransfer.utils.StorageUtils;
import com.lantazo.ring.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a pie-chart breakdown of storage by category. While the figures are computed on a
 * background thread, the screen shows a loader indicator. onCreate reads the storage path text,
 * then bindViews binds the chart, panels and size labels and starts the computation, then the
 * toolbar back button is bound. Each category panel opens CustomPhotoGalleryActivity in sharing
 * mode, for a folder named after the category under the external storage root.
 */
public class FileTransferStatisticsActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {

    /**
     * The container is hidden and the loader shown while statistics are computed. These fields are
     * package-private, so code in the same package can reach them.
     */
    RelativeLayout containerView, loaderView;
    private CustomLoaderIndicatorView loaderIndicator;
    PieChartView pieChart;
    ChartDataSet chartData;

    private LinearLayout backLayout, freeSpacePanel, othersPanel, appsPanel, videoPanel,
                         audioPanel, filePanel, photoPanel;

    TextView freeSpaceSizeView, othersSizeView, appsSizeView, videoSizeView, audioSizeView,
             fileSizeView, photoSizeView;


    /**
     * One intent field is reused by every panel click and overwritten each time.
     */
    private Intent intent;
    String storagePath;
    List<ChartSlice> chartSlices;
    private String TAG = "FileTransferStatisticsActivity";

    /**
     * All labels start as empty strings. totalSpaceText is then replaced in onCreate with the
     * result of StorageUtils.getStoragePath().
     */
    String totalSpaceText = "", appsLabelText = "", othersLabelText = "", videoLabelText = "",
           audioLabelText = "", photoLabelText = "", fileLabelText = "", freeSpaceLabelText = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_statistics_layout);
        // Set before bindViews, because bindViews ends by starting the background task.
        totalSpaceText = StorageUtils.getStoragePath();

        bindViews();
        bindToolbar();
    }

    private void bindViews() {
        containerView = (RelativeLayout) findViewById(R.id.container_view);
        loaderView = (RelativeLayout) findViewById(R.id.loader_view);
        loaderIndicator = (CustomLoaderIndicatorView) findViewById(R.id.custom_loader);
        // Colours the loading indicator with a fixed hex colour.
        loaderIndicator.setIndicatorColor(Color.parseColor("#f47727"));

        pieChart = (PieChartView) findViewById(R.id.chart);
        pieChart.setCircleFillRatio(1);
        pieChart.setValueSelectionEnabled(true);

        freeSpacePanel = (LinearLayout) findViewById(R.id.lin_free_space_panel);
        freeSpacePanel.setOnClickListener(this);

        othersPanel = (LinearLayout) findViewById(R.id.lin_others_panel);
        othersPanel.setOnClickListener(this);

        videoPanel = (LinearLayout) findViewById(R.id.lin_video_panel);
        videoPanel.setOnClickListener(this);

        appsPanel = (LinearLayout) findViewById(R.id.lin_apps_panel);
        appsPanel.setOnClickListener(this);

        audioPanel = (LinearLayout) findViewById(R.id.lin_audio_panel);
        audioPanel.setOnClickListener(this);

        filePanel = (LinearLayout) findViewById(R.id.lin_file_panel);
        filePanel.setOnClickListener(this);

        photoPanel = (LinearLayout) findViewById(R.id.lin_photo_panel);
        photoPanel.setOnClickListener(this);

        appsSizeView = (TextView) findViewById(R.id.txt_apps_size);
        freeSpaceSizeView = (TextView) findViewById(R.id.txt_free_space_size);
        othersSizeView = (TextView) findViewById(R.id.txt_other_size);
        fileSizeView = (TextView) findViewById(R.id.txt_file_size);
        videoSizeView = (TextView) findViewById(R.id.txt_video_size);
        audioSizeView = (TextView) findViewById(R.id.txt_audio_size);
        photoSizeView = (TextView) findViewById(R.id.txt_photo_size);

        // Each label starts with its category name and no size value.
        appsSizeView.setText("Apps: ");
        freeSpaceSizeView.setText("Free Space: ");
        fileSizeView.setText("Files: ");
        othersSizeView.setText("Others: ");
        videoSizeView.setText("Video: ");
        audioSizeView.setText("Audio: ");
        photoSizeView.setText("Photo: ");

        // Runs last, after every view is bound, because it toggles containerView and loaderView
        // and hands this activity to the task.
        computeStorageStats();
    }

    private void bindToolbar() {
        backLayout = (LinearLayout) findViewById(R.id.toolbar_img_btn_back);
        backLayout.setOnClickListener(this);
    }

    private void computeStorageStats() {
        // The content stays hidden, with the loader visible, from this point on in this class.
        containerView.setVisibility(View.GONE);
        loaderView.setVisibility(View.VISIBLE);

        // Assigned before the thread starts, so the task and later panel clicks both see the
        // storage root.
        storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        chartSlices = new ArrayList<>();

        // the statistics are loaded on a background thread
        new Thread(new StorageStatsTask(this)).start();
    }

    /**
     * Each category panel builds the same intent and differs only in folder name. For example,
     * with storagePath "/sdcard" and a "/" separator, the Photos panel passes "/sdcard/Photos".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_img_btn_back:
                finish();
                break;

            case R.id.lin_photo_panel:
                // The sharing flag, folder name and folder path use the same IntentExtras keys
                // that FileTransferHistoryActivity reads for sharing mode.
                intent = new Intent(this, CustomPhotoGalleryActivity.class);
                intent.putExtra(IntentExtras.EXTRA_OPENED_FROM_SHARING, true);
                intent.putExtra(IntentExtras.EXTRA_FOLDER_NAME, "Photos");
                // The path is the external storage root, the separator and the category name; the
                // folder is not checked to exist.
                intent.putExtra(IntentExtras.EXTRA_FOLDER_PATH, storagePath + FileTransferUtils.PATH_SEPARATOR + "Photos");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                break;

            case R.id.lin_audio_panel:
                // The Audio panel follows the same pattern, with folder name "Audio".
                intent = new Intent(this, CustomPhotoGalleryActivity.class);
                intent.putExtra(IntentExtras.EXTRA_OPENED_FROM_SHARING, true);
                intent.putExtra(IntentExtras.EXTRA_FOLDER_NAME, "Audio");
                intent.putExtra(IntentExtras.EXTRA_FOLDER_PATH, storagePath + FileTransferUtils.PATH_SEPARATOR + "Audio");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                break;

            case R.id.lin_video_panel:
                // The Video panel follows the same pattern, with folder name "Video".
                intent = new Intent(this, CustomPhotoGalleryActivity.class);
                intent.putExtra(IntentExtras.EXTRA_OPENED_FROM_SHARING, true);
                intent.putExtra(IntentExtras.EXTRA_FOLDER_NAME, "Video");
                intent.putExtra(IntentExtras.EXTRA_FOLDER_PATH, storagePath + FileTransferUtils.PATH_SEPARATOR + "Video");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                break;

            case R.id.lin_apps_panel:
                // The Apps panel follows the same pattern and opens the same gallery activity,
                // with folder name "Apps".
                intent = new Intent(this, CustomPhotoGalleryActivity.class);
                intent.putExtra(IntentExtras.EXTRA_OPENED_FROM_SHARING, true);
                intent.putExtra(IntentExtras.EXTRA_FOLDER_NAME, "Apps");
                intent.putExtra(IntentExtras.EXTRA_FOLDER_PATH, storagePath + FileTransferUtils.PATH_SEPARATOR + "Apps");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                break;

            case R.id.lin_file_panel:
                // The Files panel follows the same pattern, with folder name "Files".
                intent = new Intent(this, CustomPhotoGalleryActivity.class);
                intent.putExtra(IntentExtras.EXTRA_OPENED_FROM_SHARING, true);
                intent.putExtra(IntentExtras.EXTRA_FOLDER_NAME, "Files");
                intent.putExtra(IntentExtras.EXTRA_FOLDER_PATH, storagePath + FileTransferUtils.PATH_SEPARATOR + "Files");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                break;
        }
    }

    /**
     * Only forwards to super; request code 1 from the panel clicks is not handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
