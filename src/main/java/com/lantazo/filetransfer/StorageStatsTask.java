/*
 * A runnable that builds everything on the calling thread and parks it in the activity's fields:
 * the counting, the StatFs read, the label texts and the chart slices. Only the final step is
 * posted to the UI thread. That step copies the texts into views, wraps the slices in a
 * ChartDataSet for the pie chart, and swaps the loader for the content.
 */
package com.lantazo.filetransfer;

import android.graphics.Color;
import android.os.StatFs;
import android.view.View;

import com.lantazo.filetransfer.chartview.ChartDataSet;
import com.lantazo.filetransfer.chartview.ChartSlice;
import com.lantazo.filetransfer.datamodel.FileModel;
import com.lantazo.filetransfer.history.HistoryLoader;
import com.lantazo.filetransfer.utils.StorageUtils;

/**
 * Sums the sizes of the transferred files by type (photo, audio, video, apps, files, others) from
 * the history, reads the storage's free space, and shows both in the statistics screen's panels
 * and pie chart.
 */
public class StorageStatsTask implements Runnable {
    private final FileTransferStatisticsActivity activity;

    public StorageStatsTask(FileTransferStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // One running byte total per category; each history entry adds its size to exactly one of
        // them.
        long photo = 0, audio = 0, video = 0, apps = 0, files = 0, others = 0;
        for (FileModel entry : new HistoryLoader(activity).getAllFiles()) {
            // Type codes without a case of their own, such as TYPE_CONTACT, land in others. For
            // example, photos of 2000000 and 3000000 bytes make photo 5000000.
            switch (entry.getFileType()) {
                case FileTransferUtils.TYPE_PHOTO: photo += entry.getFileSize(); break;
                case FileTransferUtils.TYPE_AUDIO: audio += entry.getFileSize(); break;
                case FileTransferUtils.TYPE_VIDEO: video += entry.getFileSize(); break;
                case FileTransferUtils.TYPE_APP: apps += entry.getFileSize(); break;
                case FileTransferUtils.TYPE_FILE: files += entry.getFileSize(); break;
                default: others += entry.getFileSize(); break;
            }
        }
        // Bytes available to the app on the volume holding storagePath, which the activity must
        // have set before run().
        long free = new StatFs(activity.storagePath).getAvailableBytes();
        activity.photoLabelText = "Photo: " + StorageUtils.formatSize(photo);
        activity.audioLabelText = "Audio: " + StorageUtils.formatSize(audio);
        activity.videoLabelText = "Video: " + StorageUtils.formatSize(video);
        activity.appsLabelText = "Apps: " + StorageUtils.formatSize(apps);
        activity.fileLabelText = "Files: " + StorageUtils.formatSize(files);
        activity.othersLabelText = "Others: " + StorageUtils.formatSize(others);
        activity.freeSpaceLabelText = "Free Space: " + StorageUtils.formatSize(free);
        // Slices are appended to the activity's list in this order. The free-space slice sits
        // beside the transfer totals, so the chart compares what was transferred with free space
        // rather than showing used storage.
        activity.chartSlices.add(new ChartSlice(photo, Color.parseColor("#f47727"), "Photo"));
        activity.chartSlices.add(new ChartSlice(audio, Color.parseColor("#4caf50"), "Audio"));
        activity.chartSlices.add(new ChartSlice(video, Color.parseColor("#2196f3"), "Video"));
        activity.chartSlices.add(new ChartSlice(apps, Color.parseColor("#9c27b0"), "Apps"));
        activity.chartSlices.add(new ChartSlice(files, Color.parseColor("#ffc107"), "Files"));
        activity.chartSlices.add(new ChartSlice(others, Color.parseColor("#795548"), "Others"));
        activity.chartSlices.add(new ChartSlice(free, Color.parseColor("#cfd8dc"), "Free Space"));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.photoSizeView.setText(activity.photoLabelText);
                activity.audioSizeView.setText(activity.audioLabelText);
                activity.videoSizeView.setText(activity.videoLabelText);
                activity.appsSizeView.setText(activity.appsLabelText);
                activity.fileSizeView.setText(activity.fileLabelText);
                activity.othersSizeView.setText(activity.othersLabelText);
                activity.freeSpaceSizeView.setText(activity.freeSpaceLabelText);
                // The data set is built here, after all seven slices exist.
                activity.chartData = new ChartDataSet(activity.chartSlices);
                activity.pieChart.setChartData(activity.chartData);
                activity.loaderView.setVisibility(View.GONE);
                activity.containerView.setVisibility(View.VISIBLE);
            }
        });
    }
}
