/*
 * Shows the files of one folder, or the items of one album, as a list or a grid and lets the user
 * pick or delete them. onCreate reads the launch extras and builds the toolbar before anything
 * touches its views. initViews then sets up the list and starts a background load task, while a
 * BrowsingReceiver registered for the file-browsing action stays active until onDestroy. The
 * selection count lives in the shared FileSelectionManager singleton, and each selection callback
 * re-reads it to switch the Select button and the toolbar selection panel. A full-screen pager
 * opened by showFullImage hides the list until the toolbar back button, the back key or the folder
 * bar closes it.
 */
package com.lantazo.filetransfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantazo.messenger.customview.ExtendedViewPager;
import com.lantazo.newsfeed.helper.MediaItem;
import com.lantazo.ring.R;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentSkipListMap;

public class FileBrowsingActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener,
        View.OnTouchListener,com.lantazo.filetransfer.listener.OnSelectAllListener, com.lantazo.filetransfer.listener.MenuListener{
    private Toolbar toolbar;
    private StaggeredGridLayoutManager gridLayoutManager;
    /**
     * Log tag passed to AppLog.debug in the click and selection handlers.
     */
    String TAG = "FileBrowsingActivity";
    RecyclerView fileRecyclerView;
    private Context context;
    private LinearLayoutManager linearLayoutManager;
    com.lantazo.filetransfer.adapter.FileAdapter fileAdapter;
    ArrayList<com.lantazo.filetransfer.datamodel.FileModel> files;
    String folderName;
    private BrowsingReceiver browsingReceiver;
    private ArrayList<String> selectedPaths;
    ProgressDialog loadingDialog;
    private LinearLayout receiveSelectLayout;
    private Button selectButton;
    com.lantazo.filetransfer.datamodel.FileModel currentFile;
    TextView pageIndicatorText;
    private RelativeLayout fullImageContainer;
    ExtendedViewPager viewPager;
    private com.lantazo.filetransfer.adapter.FilePagerAdapter pagerAdapter;
    private LinearLayout titleContainer;
    private LinearLayout folderContainer;
    private LinearLayout detailsContainer;
    /**
     * Set from the file-type extra only when that extra is present, so it stays 0 otherwise and
     * takes the default 1 only if the extra exists but holds no int.
     */
    int displayMode;
    /**
     * Chooses both the layout manager (grid when true, list otherwise) and the loader
     * (AlbumLoadTask or FileLoadTask).
     */
    private boolean albumMode;

    com.lantazo.utils.SelectionHelper selectionHelper;
    private LinearLayout selectionPanel;

    private TextView totalSelectedText;
    private ImageView selectAllButton;
    private ImageView deleteButton;
    private int highlightColor;
    private LinearLayout totalSelectedContainer;

    /**
     * When true, the toolbar delete icon deletes the current selection; when false, that icon
     * works like the Select button.
     */
    boolean deleteMode;

    /**
     * Number of columns in the vertical staggered grid used in album mode.
     */
    private static final int SPAN_COUNT = 3;
    private int spanCount = SPAN_COUNT;
    public static int columnSpan = 2;

    private LinearLayout backButtonContainer;
    private TextView titleText;
    private TextView folderNameText;
    private TextView detailsNameText;
    private String albumName = "";
    String albumArtPath = "";
    /**
     * Created lazily in loadAlbumFiles and kept across later loads, unlike albumItems, which is
     * replaced on each load.
     */
    private ConcurrentSkipListMap<Long, MediaItem> albumItemMap;

    com.lantazo.filetransfer.adapter.AlbumAdapter albumAdapter;
    ArrayList<MediaItem> albumItems;
    long albumId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_browsing_screen);
        context = this;

        selectedPaths = new ArrayList<>();
        files = new ArrayList<>();

        browsingReceiver = new BrowsingReceiver(this);
        IntentFilter filter = new IntentFilter(FileTransferUtils.ACTION_FILE_BROWSING);
        // Registered here and unregistered in onDestroy, so the receiver is active for the whole
        // life of the activity.
        registerReceiver(browsingReceiver, filter);


        folderName = getIntent().getStringExtra(com.lantazo.filetransfer.adapter.FileExtras.EXTRA_FOLDER_NAME);
        // The hasExtra guards keep the field defaults (0 and false) when the caller omits an
        // extra, instead of the getXxxExtra defaults.
        if (getIntent().hasExtra(com.lantazo.filetransfer.adapter.FileExtras.EXTRA_FILE_TYPE)) {
            displayMode = getIntent().getIntExtra(com.lantazo.filetransfer.adapter.FileExtras.EXTRA_FILE_TYPE, 1);
        }

        if (getIntent().hasExtra(com.lantazo.filetransfer.adapter.FileExtras.EXTRA_IS_ALBUM)) {
            albumMode = getIntent().getBooleanExtra(com.lantazo.filetransfer.adapter.FileExtras.EXTRA_IS_ALBUM,
                    false);
        }

        if (getIntent().hasExtra(com.lantazo.filetransfer.adapter.FileBrowseExtras.EXTRA_DELETE_MODE)) {
            deleteMode = getIntent().getBooleanExtra(com.lantazo.filetransfer.adapter.FileBrowseExtras.EXTRA_DELETE_MODE, false);
        }
        // Must run before the delete-mode check below, because titleText and deleteButton are only
        // looked up inside initToolbar.
        initToolbar();

        if (!deleteMode) {
            titleText.setText(getString(R.string.choose_file));
        } else {
            deleteButton.setImageResource(R.drawable.delete);
        }

        // Album extras are read before initViews, which starts the album loader; a missing
        // ALBUM_ID becomes -1.
        if (albumMode) {
            albumName = getIntent().getStringExtra("ALBUM_NAME");
            albumArtPath = getIntent().getStringExtra("ALBUM_ART_PATH");
            albumId = getIntent().getLongExtra("ALBUM_ID", - 1);
        }
        // Holds a color resource id, not a resolved color value.
        highlightColor = R.color.log_selected_color;

        initViews();


    }

    private void initToolbar() {
        //initialize and set the toolbar
        toolbar = (Toolbar) findViewById(R.id.mToolbar);
        selectionPanel = (LinearLayout) toolbar.findViewById(R.id.toolbar_selection_panel);
        totalSelectedContainer = (LinearLayout) findViewById(R.id.total_selected_file_container);
        totalSelectedContainer.setOnClickListener(this);
        titleText = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The title comes from the custom toolbar_title TextView, so the action bar's own title is
        // turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        backButtonContainer = (LinearLayout) toolbar.findViewById(R.id.toolbar_img_btn_back);
        backButtonContainer.setOnClickListener(this);
        totalSelectedText = (TextView) toolbar.findViewById(R.id.total_selected_file);
        selectAllButton = (ImageView) toolbar.findViewById(R.id.select_all_file);
        selectAllButton.setOnClickListener(this);
        deleteButton = (ImageView) toolbar.findViewById(R.id.delete_file);
        deleteButton.setOnClickListener(this);
        // Starts hidden; initViews, onSelect and onSelectionCountChanged show it once the shared
        // selection is non-empty.
        selectionPanel.setVisibility(View.GONE);

    }


    private void initViews() {
        folderNameText = (TextView) findViewById(R.id.browsing_folder_name);
        folderNameText.setText(folderName);


        fileRecyclerView = (RecyclerView) findViewById(R.id.my_file_recycler_view);

        // Album mode uses a vertical staggered grid of spanCount (3) columns; folder mode uses a
        // single-column linear list.
        if (albumMode) {
            gridLayoutManager = new StaggeredGridLayoutManager(spanCount , StaggeredGridLayoutManager.VERTICAL);
            fileRecyclerView.setLayoutManager(gridLayoutManager);
        } else {
            linearLayoutManager = new LinearLayoutManager(fileRecyclerView.getContext());
            fileRecyclerView.setLayoutManager(linearLayoutManager);
        }

        //settings for view pager
        fullImageContainer = (RelativeLayout) findViewById(R.id.full_image_showing_container);
        fullImageContainer.setVisibility(View.GONE);
        pageIndicatorText = (TextView) findViewById(R.id.tv_selected);
        viewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
        // The pager listener reports page changes while the full-image view is open.
        viewPager.setOnPageChangeListener(new FilePageChangeListener(this));

        //other settings
        folderContainer = (LinearLayout) findViewById(R.id.browse_file_folder_container);
        folderContainer.setOnClickListener(this);
        titleContainer = (LinearLayout) findViewById(R.id.browse_file_title_container);
        titleContainer.setOnClickListener(this);

        detailsContainer = (LinearLayout)findViewById(R.id.browse_file_details_container);
        detailsNameText = (TextView)findViewById(R.id.browsing_details_name);
        detailsNameText.setText(getString(R.string.full_view));

        detailsContainer.setVisibility(View.GONE);
        receiveSelectLayout = (LinearLayout) findViewById(R.id.receive_file_select_layout);
        selectButton = (Button) findViewById(R.id.btnSelect);
        selectButton.setOnClickListener(this);

        // The Select button starts with the deselected background and does not respond to taps
        // until something is selected.
        selectButton.setBackgroundResource(R.drawable.photo_transfer_deselect_btn_bg);
        selectButton.setClickable(false);


        // If the shared manager already holds selections when the screen opens, the panel and
        // button start enabled, e.g. a size of 1 shows "1 file selected" and 3 shows "3 files
        // selected".
        if (com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectedFiles().size() > 0) {
            selectionPanel.setVisibility(View.VISIBLE);
            selectButton.setBackgroundResource(R.drawable.photo_transfer_select_btn_bg);
            selectButton.setClickable(true);

            String suffix = com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectedFiles().size() < 2 ? " file selected" : " files selected";
            totalSelectedText.setText( com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectedFiles().size() + suffix);
        }

        if (albumMode) {
            loadAlbumFiles();
        } else {
            loadFiles();
        }

    }

    private void loadAlbumFiles() {

        // Indeterminate progress dialog that the user can cancel; it is created here, before the
        // album load thread starts.
        loadingDialog = ProgressDialog.show(this, "", getString(R.string.loading_text), true, true);
        if (albumItemMap == null) {
            albumItemMap = new ConcurrentSkipListMap<>();
        }

        if (albumItems == null) {
            albumItems = new ArrayList<>();
        }
        // Always replaces the list, so each load starts from an empty albumItems whatever the null
        // check above produced.
        albumItems = new ArrayList<>();

        // Album items are loaded on a plain background thread; AlbumLoadTask receives this
        // activity to publish its results.
        new Thread(new AlbumLoadTask(this)).start();
    }


    private void loadFiles() {
        // Folder files are loaded on a plain background thread; no progress dialog is shown in
        // this path.
        new Thread(new FileLoadTask(this)).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_img_btn_back:
                // The back button first closes the full-image viewer and shows the list again, and
                // finishes the activity only when the viewer is already closed.
                if (fullImageContainer.getVisibility() == View.VISIBLE) {
                    fullImageContainer.setVisibility(View.GONE);
                    detailsContainer.setVisibility(View.GONE);
                    fileRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;

            // Tapping the title bar always finishes the activity, even while the full-image viewer
            // is open.
            case R.id.browse_file_title_container:
                finish();
                break;

            // The folder bar only closes the viewer and does nothing when it is already closed.
            case R.id.browse_file_folder_container:
                if (fullImageContainer.getVisibility() == View.VISIBLE) {
                    fullImageContainer.setVisibility(View.GONE);
                    detailsContainer.setVisibility(View.GONE);
                    fileRecyclerView.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.btnSelect:
                // selectedPaths is cleared before the callback runs, so this activity does not
                // pass its own path list along.
                selectedPaths.clear();

                com.lantazo.ring.AppLog.debug(TAG, "Size === " + com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectedFiles().size() + "Listener === " + com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectionCallback());
                // The callback fires only when at least one file is selected and a callback has
                // been registered on the manager; otherwise the tap does nothing.
                if (com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectedFiles().size() > 0 && com.lantazo.filetransfer.utils
                        .FileSelectionManager.getInstance().getSelectionCallback() != null) {
                    com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectionCallback().onFilesSelected();
                }
                break;

            case R.id.total_selected_file_container:
                FileTransferUtils.showSelectedFiles(this, selectionHelper);
                break;
            case R.id.select_all_file:
                // selectionHelper may be null, so select-all and delete are skipped rather than
                // failing.
                if(selectionHelper != null) {
                    selectionHelper.selectAll(true);
                }
                break;
            case R.id.delete_file:
                // In delete mode the icon deletes the selected files; otherwise it hands the
                // selection to the manager's callback, the same way as the Select button.
                if(deleteMode) {
                    if(selectionHelper != null) {
                        selectionHelper.deleteSelected();
                    }
                } else {
                    com.lantazo.ring.AppLog.debug(TAG, "Size === " + com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectedFiles().size() + "Listener === " + com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectionCallback());
                    if (com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectedFiles().size() > 0 && com.lantazo.filetransfer.utils
                            .FileSelectionManager.getInstance().getSelectionCallback() != null) {
                        com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectionCallback().onFilesSelected();
                    }
                }
                break;
        }
    }


    @Override
    public void onSelect(boolean isSelected) {
        // Ignores isSelected and re-reads the shared count, so the button and panel always match
        // the manager's current selection.
        if (com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectedFiles().size() > 0) {
            selectButton.setBackgroundResource(R.drawable.photo_transfer_select_btn_bg);
            selectButton.setClickable(true);
            selectionPanel.setVisibility(View.VISIBLE);
        } else {
            selectButton.setBackgroundResource(R.drawable.photo_transfer_deselect_btn_bg);
            selectButton.setClickable(false);
            selectionPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for the back key even after handling it, and never passes that key to
        // super, so the default back behaviour does not also run.
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fullImageContainer.getVisibility() == View.VISIBLE) {
                fullImageContainer.setVisibility(View.GONE);
                detailsContainer.setVisibility(View.GONE);
                fileRecyclerView.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Returning false leaves touch events to the view's normal handling.
        return false;
    }


    @Override
    public void showFullImage(int position, final ArrayList<com.lantazo.filetransfer.datamodel.FileModel> items) {
        fullImageContainer.setVisibility(View.VISIBLE);
        detailsContainer.setVisibility(View.VISIBLE);

        // The count comes from files, not items; e.g. position 0 in a 12-file folder shows "1 of
        // 12".
        pageIndicatorText.setText((position + 1) + " of " + files.size());
        pagerAdapter = new com.lantazo.filetransfer.adapter.FilePagerAdapter(files, this);

        viewPager.setAdapter(pagerAdapter);

        // The adapter is set before the page is chosen, so the pager opens on the tapped file.
        viewPager.setCurrentItem(position);

        // The list is hidden while the pager is shown; the back and folder handlers restore it.
        fileRecyclerView.setVisibility(View.GONE);

    }

    @Override
    public void onSelectionCountChanged(int selectedCount, int totalCount, boolean inSelectionMode) {
        com.lantazo.ring.AppLog.debug(TAG, "Size : " + com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectedFiles().size());
        if (com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectedFiles().size() > 0) {
            if (selectionPanel.getVisibility() == View.GONE) {
                selectionPanel.setVisibility(View.VISIBLE);
            }
            String suffix = com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectedFiles().size() < 2 ? " file selected" : " files selected";
            totalSelectedText.setText( com.lantazo.filetransfer.utils.FileSelectionManager.getInstance().getSelectedFiles().size() + suffix);
        } else {
            // At zero selections, the panel is hidden and the Select button is switched off; at a
            // non-zero count this method leaves the button as it is.
            selectionPanel.setVisibility(View.GONE);
            selectButton.setBackgroundResource(R.drawable.photo_transfer_deselect_btn_bg);
            selectButton.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
        // the empty catch lets onDestroy finish anyway.
        try {
            unregisterReceiver(browsingReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
