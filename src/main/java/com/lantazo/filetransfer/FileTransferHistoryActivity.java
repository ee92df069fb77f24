/*
 * Shows a three-tab pager of device, received and history pages, with a toolbar whose back,
 * select-all and delete buttons are routed to listeners registered through the setters. onCreate
 * reads the starting screen and the sharing-mode extras, binds the toolbar, then builds the tabs.
 * Choosing screen 2 opens a confirmation dialog. "Yes" clears the stored history through
 * HistoryLoader, and "no" closes the activity. The back key and the back button hand action 2 to a
 * registered TransferListener, or finish the activity when none is set.
 */
package com.lantazo.filetransfer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantazo.filetransfer.adapter.HistoryPagerAdapter;
import com.lantazo.filetransfer.datamodel.SelectionModel;
import com.lantazo.filetransfer.fragment.DeviceFragment;
import com.lantazo.filetransfer.fragment.FileListFragment;
import com.lantazo.filetransfer.history.HistoryLoader;
import com.lantazo.filetransfer.listener.OnSelectAllListener;
import com.lantazo.filetransfer.listener.TransferListener;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.utils.SelectionHelper;

import java.io.File;

public class FileTransferHistoryActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, OnSelectAllListener {

    private FrameLayout backLayout;
    private LinearLayout deleteOptionLayout;
    private ImageView selectAllView;
    private ImageView deleteView;
    /**
     * Stays null until setSelectionListener is called, and the select-all and delete buttons do
     * nothing while it is null.
     */
    private SelectionHelper selectionListener;

    private String TAG = "FileTransferHistoryActivity";

    /**
     * When set, both back paths delegate to this listener and do not call finish themselves.
     */
    private TransferListener transferListener;

    /**
     * The gallery title and folder are filled only in sharing mode, so buildTransferItem returns
     * null title and file otherwise.
     */
    private String galleryTitle;
    private File galleryFolder;
    private boolean openedFromSharing;

    private Toolbar toolbar;
    private TextView titleView;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private HistoryPagerAdapter pagerAdapter;

    /**
     * Defaults to the first tab when the intent carries no screen extra.
     */
    private int selectedScreen = 0;

    private HistoryLoader historyLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_history_layout);
        // The loader is created before setupTabs, because the delete dialog's positive button uses
        // it.
        if (historyLoader == null) {
            historyLoader = new HistoryLoader(this);
        }
        // The key must match the one FileTransferSettingsActivity writes, which sends 2. The -1
        // default applies only if the extra has a non-int type, and ViewPager clamps a negative
        // item to the first page.
        if(getIntent().hasExtra("file_transfer_histroy_screen")){
            selectedScreen = getIntent().getIntExtra("file_transfer_histroy_screen", -1);
        }
        if(getIntent().hasExtra(IntentExtras.EXTRA_OPENED_FROM_SHARING)){
            openedFromSharing = getIntent().getBooleanExtra(IntentExtras.EXTRA_OPENED_FROM_SHARING, false);
        }
        // A caller that sets the sharing flag must also supply the folder path extra, because the
        // File constructor throws on a null path.
        if(openedFromSharing){
            galleryTitle = getIntent().getStringExtra(IntentExtras.EXTRA_FOLDER_NAME);
            galleryFolder = new File(getIntent().getStringExtra(IntentExtras.EXTRA_FOLDER_PATH));
        }

        // The toolbar is bound first, so titleView exists before anything can call setTitle and
        // before selectPage may open the dialog.
        initToolbar();
        setupTabs();
    }

    /* setup tabs */
    private void setupTabs() {

        // The adapter must be attached before selectPage, since setCurrentItem on a ViewPager
        // without an adapter has no page to move to.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupAdapter(viewPager);
        selectPage(selectedScreen);
        // setupWithViewPager runs after the adapter is set, so it creates one tab per adapter
        // page.
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Replaces each default tab label with the adapter's custom view; with three fragments
        // this loops over indices 0 to 2.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i, this));

        }
    }

    /* setup adapter */
    private void setupAdapter(ViewPager viewPager) {
        pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());

        // The order of addFragment calls fixes the tab indices: 0 is Device, 1 is Received and 2
        // is History.
        pagerAdapter.addFragment(new DeviceFragment(), "Device");
        pagerAdapter.addFragment(new FileListFragment(), "Received");
        pagerAdapter.addFragment(new TransferHistoryFragment(), "History");

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Maps a screen code to a tab. For example, 3 shows tab 2 with no dialog, 2 shows tab 2 and
     * asks to delete history, and 0 or 1 simply show that tab.
     */
    private void selectPage(int idx) {
        AppLog.debug(TAG, "selectPage == " + idx);
        // screen 3 is shown on the third tab
        if(idx==3){
            viewPager.setCurrentItem(2);
        }else {
            viewPager.setCurrentItem(idx);
        }
        if(idx == 2) {
            showDeleteDialog();
        }
    }

    /**
     * Exposes the sharing flag read from the intent in onCreate.
     */
    public boolean isOpenedFromSharing() {
        return openedFromSharing;
    }

    /**
     * Builds a show-all selection for the folder passed in sharing mode; both folder fields are
     * null if the activity was not opened that way.
     */
    public SelectionModel buildTransferItem() {
        SelectionModel item = new SelectionModel();
        item.setShowAll(true);
        item.setFolderName(galleryTitle);
        item.setFile(galleryFolder);

        return item;
    }


    /**
     * Cancelling by back or an outside touch only closes the dialog, leaving the activity on the
     * History tab without clearing anything.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.file_transfer_title)).setCancelable(true).setMessage(getResources().getString(R.string.delete_history)).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears the history and keeps the activity open.
                historyLoader.clearData();
                dialog.dismiss();
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining the delete also leaves the screen, because this path was reached only
                // to delete history.
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.mToolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden, so the custom TextView below is the only title shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleView.setText(getString(R.string.history_toolbar_title));
        backLayout = (FrameLayout) toolbar.findViewById(R.id.toolbar_img_btn_back);
        backLayout.setOnClickListener(this);

        deleteOptionLayout = (LinearLayout) toolbar.findViewById(R.id.delete_option);
        selectAllView = (ImageView) toolbar.findViewById(R.id.select_all_file);
        selectAllView.setOnClickListener(this);
        deleteView = (ImageView) toolbar.findViewById(R.id.delete_file);
        deleteView.setOnClickListener(this);

    }

    /**
     * This is a String overload, separate from Activity.setTitle(CharSequence). It needs
     * initToolbar to have run first, or titleView is null.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }


    /**
     * Dispatches on the clicked view's id. The three ids are the toolbar views bound in
     * initToolbar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_img_btn_back:
                if(transferListener != null) {
                    // This is the same delegation as the hardware back key in onKeyDown.
                    transferListener.onAction(2, null);
                } else {
                    finish();
                }
                break;
            case R.id.select_all_file:
                if(selectionListener != null) {
                    // Passes true to ask the registered helper to select every item.
                    selectionListener.selectAll(true);
                }
                break;
            case R.id.delete_file:
                if(selectionListener != null) {
                    selectionListener.deleteSelected();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK.
        if (keyCode == 4) {
            if(transferListener != null) {
                transferListener.onAction(2, null);
            } else {
                finish();
            }
            // super.onKeyDown is skipped for back, so the default back handling there does not run
            // from this path.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only forwards to super; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Selection changes reported through OnSelectAllListener leave the toolbar unchanged.
     */
    @Override
    public void onSelect(boolean isSelected) {
    }


    /**
     * Passing null turns off the select-all and delete buttons again.
     */
    public void setSelectionListener(SelectionHelper selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Passing null makes both back paths finish the activity directly.
     */
    public void setTransferListener(TransferListener transferListener) {this.transferListener = transferListener;}
}
