/*
 * A picker screen that shows a ViewPager with file, photo, contact, audio and video tabs, or only
 * the file list when opened from history or from sharing. A toolbar and a select button reflect
 * the selection held by the FileSelectionManager singleton. Fragments report changes through
 * onSelect, and a SelectionReceiver built with this activity is registered for
 * FileTransferUtils.SELECTION_ACTION. The select and delete buttons hand off to the manager's
 * selection callback, and onDestroy clears the shared selection. onCreate reads the intent flags
 * before building the toolbar and tabs, because both branch on them.
 */
package com.lantazo.filetransfer;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantazo.filetransfer.adapter.FileBrowseExtras;
import com.lantazo.filetransfer.adapters.GalleryPagerAdapter;
import com.lantazo.filetransfer.fragments.AudioFragment;
import com.lantazo.filetransfer.fragments.ContactFragment;
import com.lantazo.filetransfer.fragment.FileListFragment;
import com.lantazo.filetransfer.fragments.PhotoFragment;
import com.lantazo.filetransfer.fragments.VideoFragment;
import com.lantazo.filetransfer.listener.OnSelectAllListener;
import com.lantazo.filetransfer.listener.TransferListener;
import com.lantazo.filetransfer.datamodel.SelectionModel;
import com.lantazo.filetransfer.utils.FileSelectionManager;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.utils.SelectionHelper;

import java.io.File;

public class CustomPhotoGalleryActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, OnSelectAllListener {
    private String logTag = CustomPhotoGalleryActivity.class.getSimpleName();
    private GalleryPagerAdapter pagerAdapter;
    public static int defaultTab = 0;
    public static int tabLimit = 3;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SelectionReceiver selectionReceiver;
    private File folder;
    LinearLayout sendSelectedPanel;
    private TransferListener callback;
    private LinearLayout backButton;
    private TextView totalSelectedText;
    private SelectionHelper selectionListener;
    private LinearLayout selectionPanel;
    ImageView selectAllButton;
    private Button selectButton;
    private TextView toolbarTitle;
    private ImageView deleteButton;
    private LinearLayout totalSelectedContainer;
    private TextView historyTitle;
    private boolean fromHistory;
    private boolean fromShare;
    private String folderName;
    /**
     * Read from the "shouldFinish" extra; when true, the select button closes the activity after
     * handing off.
     */
    private boolean finishOnSelect;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_custom_gallery);

        // Each flag is read only if its extra is present, so without it the field keeps its
        // default of false.
        if (getIntent().hasExtra(FileBrowseExtras.EXTRA_FROM_HISTORY))
            fromHistory = getIntent().getBooleanExtra(FileBrowseExtras.EXTRA_FROM_HISTORY, false);
        if (getIntent().hasExtra(IntentExtras.EXTRA_OPENED_FROM_SHARING))
            fromShare = getIntent().getBooleanExtra(IntentExtras.EXTRA_OPENED_FROM_SHARING, false);
        // The folder path is read only in share mode; new File throws NullPointerException if
        // EXTRA_FOLDER_PATH is missing.
        if (fromShare) {
            folderName = getIntent().getStringExtra(IntentExtras.EXTRA_FOLDER_NAME);
            folder = new File(getIntent().getStringExtra(IntentExtras.EXTRA_FOLDER_PATH));
        }

        // Stays registered for the whole lifetime of the activity and is unregistered in
        // onDestroy.
        selectionReceiver = new SelectionReceiver(this);
        IntentFilter selectionFilter = new IntentFilter(FileTransferUtils.SELECTION_ACTION);
        registerReceiver(selectionReceiver, selectionFilter);
        // initToolbar must come before setupTabs, because setupTabs calls enableSelectButton or
        // disableSelectButton, and both read selectionPanel, which initToolbar assigns.
        initToolbar();
        setupTabs();

        if (getIntent().hasExtra("shouldFinish")) {
            finishOnSelect = getIntent().getBooleanExtra("shouldFinish", false);
        }

    }


    private void setupTabs() {
        sendSelectedPanel = (LinearLayout) findViewById(R.id.send_selected_item);
        selectButton = (Button) findViewById(R.id.btnSelect);
        selectButton.setOnClickListener(this);
        // Starts hidden. enableSelectButton shows it, and nothing in this class hides it again.
        sendSelectedPanel.setVisibility(View.GONE);
        // The initial state follows whatever selection the singleton already holds when the screen
        // opens.
        if (FileSelectionManager.getInstance().getSelectedFiles().size() > 0) {
            enableSelectButton();
            selectButton.setBackgroundResource(R.drawable.itransfer_send_btn_bg);
            selectButton.setClickable(true);
        } else {
            disableSelectButton();
            selectButton.setBackgroundResource(R.drawable.photo_transfer_deselect_btn_bg);
            selectButton.setClickable(false);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupAdapter(viewPager);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // History and share modes have a single page, so the tab strip is hidden. Otherwise
        // setupWithViewPager creates one tab per adapter page, and each tab then gets the
        // adapter's custom view for the same index.
        if (!fromHistory && !fromShare) {
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i, CustomPhotoGalleryActivity.this));
            }
        } else tabLayout.setVisibility(View.GONE);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resyncs the button with the singleton's count, which may have changed while another
        // screen was in front.
        refreshSelectButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering, such as for a receiver that is not registered, is
        // ignored so teardown goes on.
        try {
            unregisterReceiver(selectionReceiver);
        } catch (Exception e) {
        }
        // Clears the list returned by getSelectedFiles, so leaving this screen drops whatever was
        // picked.
        FileSelectionManager.getInstance().getSelectedFiles().clear();
    }

    private void initToolbar() {
        selectionPanel = (LinearLayout) findViewById(R.id.toolbar_selection_panel);
        totalSelectedContainer = (LinearLayout) findViewById(R.id.total_selected_file_container);
        totalSelectedContainer.setOnClickListener(this);
        backButton = (LinearLayout) findViewById(R.id.toolbar_img_btn_back);
        backButton.setOnClickListener(this);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        historyTitle = (TextView) findViewById(R.id.toolbar_history_title);
        // These modes show the history title in place of the normal title.
        if (fromHistory || fromShare) {
            historyTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setVisibility(View.GONE);
        } else {
            historyTitle.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.VISIBLE);
        }
        totalSelectedText = (TextView) findViewById(R.id.total_selected_file);
        selectAllButton = (ImageView) findViewById(R.id.select_all_file);
        selectAllButton.setOnClickListener(this);
        // Hidden here, and no code in this class makes it visible again.
        selectAllButton.setVisibility(View.GONE);
        deleteButton = (ImageView) findViewById(R.id.delete_file);
        deleteButton.setOnClickListener(this);
    }

    private void setupAdapter(ViewPager viewPager) {
        pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());

        // Page order is file list 0, photos 1, contacts 2, audio 3, video 4, and the same index is
        // passed to getTabView.
        if (!fromHistory && !fromShare) {
            pagerAdapter.addFragment(new FileListFragment(), getString(R.string.txt_file));
            pagerAdapter.addFragment(new PhotoFragment(), getString(R.string.txt_photos));
            pagerAdapter.addFragment(new ContactFragment(), getString(R.string.txt_Contact));
            pagerAdapter.addFragment(new AudioFragment(), getString(R.string.txt_audio));
            pagerAdapter.addFragment(new VideoFragment(), getString(R.string.txt_video));
        } else {
            pagerAdapter.addFragment(new FileListFragment(), getString(R.string.txt_file));
        }
        viewPager.setAdapter(pagerAdapter);
    }

    private void disableSelectButton() {
        // Hides only the selection panel and leaves sendSelectedPanel as it is.
        if (selectionPanel.getVisibility() == View.VISIBLE) {
            selectionPanel.setVisibility(View.GONE);
        }
        selectButton.setBackgroundResource(R.drawable.photo_transfer_deselect_btn_bg);
        selectButton.setClickable(false);
    }

    /**
     * Returns this activity, so callers receive its onSelect callback.
     */
    public OnSelectAllListener getListener() {
        return CustomPhotoGalleryActivity.this;
    }

    private void updateSelectedCount() {
        String text;
        // Counts 0 and 1 take the singular, so 1 gives "1 file selected" and 3 gives "3 files
        // selected".
        if (FileSelectionManager.getInstance().getSelectedFiles().size() < 2) {
            text = " file selected";
        } else {
            text = " files selected";
        }

        if (totalSelectedText != null) {
            totalSelectedText.setText(FileSelectionManager.getInstance().getSelectedFiles().size() + text);
        }
    }

    /**
     * Unlike setSelectionListener, this also shows the panels and count, even when nothing is
     * selected yet.
     */
    public void attachSelectionListener(SelectionHelper mlistener) {
        this.selectionListener = mlistener;
        enableSelectButton();
    }

    public void setSelectionListener(SelectionHelper selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setCallback(TransferListener callback) {
        this.callback = callback;
    }

    private void enableSelectButton() {
        if (selectionPanel.getVisibility() == View.GONE) {
            selectionPanel.setVisibility(View.VISIBLE);
        }
        if (sendSelectedPanel.getVisibility() == View.GONE)
            sendSelectedPanel.setVisibility(View.VISIBLE);
        selectButton.setBackgroundResource(R.drawable.itransfer_send_btn_bg);
        selectButton.setClickable(true);
        updateSelectedCount();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_img_btn_back:
                if (callback != null) {
                    // When a callback is set, back sends it action code 2 with null data and
                    // leaves finishing to the callback; otherwise the activity finishes.
                    callback.onAction(2, null);
                } else this.finish();
                break;

            case R.id.btnSelect:
                AppLog.debug(logTag, "Size === " + FileSelectionManager.getInstance().getSelectedFiles().size() + "Listener === " + FileSelectionManager.getInstance().getSelectionCallback());
                // The hand-off needs at least one selected file and a registered callback, but
                // finishOnSelect closes the activity either way.
                if (FileSelectionManager.getInstance().getSelectedFiles().size() > 0 && FileSelectionManager.getInstance().getSelectionCallback() != null)
                    FileSelectionManager.getInstance().getSelectionCallback().onFilesSelected();
                if (finishOnSelect) this.finish();
                break;

            case R.id.total_selected_file_container:
                // Passes the current selection listener, which is null until one is attached or
                // set.
                FileTransferUtils.showSelectedFiles(this, selectionListener);
                break;

            case R.id.select_all_file:
                if (selectionListener != null) {
                    selectionListener.selectAll(true);
                }
                break;

            case R.id.delete_file:
                AppLog.debug(logTag, "Size === " + FileSelectionManager.getInstance().getSelectedFiles().size() + "Listener === " + FileSelectionManager.getInstance().getSelectionCallback());
                // Runs the same onFilesSelected hand-off as the select button.
                if (FileSelectionManager.getInstance().getSelectedFiles().size() > 0 && FileSelectionManager.getInstance().getSelectionCallback() != null)
                    FileSelectionManager.getInstance().getSelectionCallback().onFilesSelected();
                break;
        }
    }

    @Override
    public void onSelect(boolean isSelect) {
        AppLog.debug(logTag, "isSelect == " + isSelect);
        refreshSelectButton();
    }

    private void refreshSelectButton() {
        if (FileSelectionManager.getInstance().getSelectedFiles().size() > 0)
            enableSelectButton();
        else disableSelectButton();
    }

    public boolean isFromHistory() {
        return fromHistory;
    }

    public boolean isFromShare() {
        return fromShare;
    }

    /**
     * Describes the shared folder as a single folder selection; folderName and folder are set only
     * in share mode, so elsewhere both are null.
     */
    public SelectionModel buildSelectionModel() {
        SelectionModel mSelectionModel = new SelectionModel();

        mSelectionModel.setIsFolder(true);
        mSelectionModel.setFolderName(folderName);
        mSelectionModel.setFile(folder);

        return mSelectionModel;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled the same way as the toolbar back button. super is not called for it, so
        // the default back handling for this key is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (callback != null) {
                callback.onAction(2, null);
            } else {
                this.finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to super, which passes results on to this activity's fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
