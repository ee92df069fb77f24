/*
 * Shows the comments of one feed status in a window over the caller, and lets the user add, edit,
 * like, delete and attach media to comments. Server replies come in through the MessageDispatcher
 * listener in onResponse, which parses the JSON, checks that the reply belongs to this status and
 * display mode, and posts helper runnables to the UI thread to change the list. Comments live in
 * commentList, with commentIds used to skip duplicates. Text and sticker sends are matched to
 * their replies through pendingMediaDtos, keyed by packet id, and edits through
 * pendingStickerDtos, keyed by comment id. An attached media item is held in pendingMedia and
 * uploaded by UploadCommentTask. onUploadStateChanged then sends the comment with the uploaded
 * URL. The listener is registered in onCreate, registered again on each later resume, and removed
 * in onDestroy with the same eventTypes array.
 */
package com.lantazo.newsfeed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.downloader.DownloadManager;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.input.keyboard.panel.KeyboardCallback;
import com.lantazo.input.keyboard.panel.KeyboardListener;
import com.lantazo.input.keyboard.panel.KeyboardManager;
import com.lantazo.input.keyboard.panel.KeyboardUtils;
import com.lantazo.messenger.customview.EmoticonPanel;
import com.lantazo.messenger.listener.ChatEventListener;
import com.lantazo.messenger.listener.StickerEventDto;
import app.base.storage.util.MessengerUtils;
import com.lantazo.model.UserRoleDto;
import com.lantazo.network.ServerResponse;
import com.lantazo.newsfeed.adapter.FeedAdapter;
import com.lantazo.newsfeed.helper.AudioMedia;
import com.lantazo.newsfeed.helper.CommentChangeListener;
import com.lantazo.newsfeed.helper.CommentItem;
import com.lantazo.newsfeed.helper.MediaDTO;
import com.lantazo.newsfeed.helper.StatusAndTaggedFriendsDto;
import com.lantazo.newsfeed.helper.VideoMedia;
import com.lantazo.newsfeed.likecomment.LikeCommentImages;
import com.lantazo.newsfeed.likecomment.LikeCommentLauncher;
import com.lantazo.newsfeed.likecomment.dto.CommentUploadDto;
import com.lantazo.newsfeed.likecomment.dto.PendingMediaDto;
import com.lantazo.newsfeed.likecomment.listener.LikeListener;
import com.lantazo.newsfeed.likecomment.task.UploadCommentTask;
import com.lantazo.newsfeed.download.SimpleDownloadMediaListener;
import com.lantazo.newsfeed.videoupload.VideoUploadActivity;
import com.lantazo.photolab.CustomViews.EmoticonEditText;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.profile.ui.CustomImageGalleryActivityForFeed;
import com.lantazo.ring.ui.MediaStorage;
import com.lantazo.ring.videoplayer.VideoPlayerHelper;
import app.request.ServerRequests;
import com.lantazo.account.session.SessionManager;
import com.lantazo.stickermarket.activity.StickerMarketActivity;
import com.lantazo.stickermarket.utils.StickerUtils;
import com.lantazo.utils.AccountUtils;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.DisplaySize;
import com.lantazo.utils.ListUtils;
import com.lantazo.utils.PermissionUtils;
import com.lantazo.utils.ResponseKeys;
import com.lantazo.utils.UserRoleUtils;
import com.lantazo.messenger.common.MessageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes the part of many listeners at once: view clicks and touches, dispatcher responses,
 * keyboard and panel events, comment changes, likes, and DownloadManager as an Observer. Most of
 * its methods therefore run from callbacks rather than from direct calls.
 */
public class BookCommentsActivity extends Activity implements View.OnClickListener, View.OnTouchListener, ResponseListener, ChatEventListener, CommentChangeListener, LikeListener, Observer {

    /**
     * Used as the log tag for upload-state messages in onUploadStateChanged.
     */
    public static String uploadStateAction = "onUploadState";
    private TextView moreCommentsText;
    private TextView titleText;
    private TextView likeCountText;
    private ImageButton crossButton;

    LinearLayoutManager layoutManager;
    long profileUserId;

    private long wallOwnerId;

    /**
     * When true, onCreate asks the server for the full status details and hides the comment list
     * until that reply is handled.
     */
    private boolean forceFeedFetch;
    public boolean followStatus;
    private LayoutInflater layoutInflater;
    /**
     * Holds mixed rows. An item of type 1 is the feed header and is kept at index 0 by
     * applyFeedState. Items of type 2 are comments, either CommentDto from the server or
     * CommentUploadDto placeholders for uploads. Sorting is done with CommentComparator after each
     * batch is added.
     */
    ArrayList<CommentItem> commentList;
    CommentAdapter commentAdapter;
    /**
     * Ids already added to commentList. addComments skips any CommentDto whose comment id is
     * already here, so a page that is delivered twice does not duplicate rows.
     */
    private Set<String> commentIds;

    /**
     * Started after a plain text comment is sent and cancelled in resetSendState. It is built with
     * a 3000 ms length and a 3000 ms tick.
     */
    private CountDownTimer sendRetryTimer;
    FeedCache networkChecker;
    /**
     * Comment text sent as an edit, keyed by comment id. A success reply for actions 189, 194 or
     * 266 with that id reuses the stored object, calls markSent and removes the entry.
     */
    private HashMap<String, StatusAndTaggedFriendsDto> pendingStickerDtos;
    /**
     * Comment text sent as a new comment, keyed by the packet id returned from the send call. A
     * reply for action 181 with the same packet id reuses the stored object instead of parsing the
     * text again.
     */
    private HashMap<String, StatusAndTaggedFriendsDto> pendingMediaDtos;

    ColorStateList likeTextColors;
    private ColorStateList defaultLikeTextColors;

    private int orangeColor;
    int grayColor;
    ColorStateList textSelectorColors;

    EmoticonEditText commentEditText;
    ImageButton emoticonButton;
    ImageButton keyboardButton;
    Dialog dialog;

    ImageButton sendButton;
    ImageButton cameraButton;
    ImageButton mediaSelectionButton;
    ImageButton emoticonKeyboardButton;
    private FrameLayout previewCrossHolder;
    private LinearLayout commentPreviewLayer;

    CountDownTimer pollTimer;
    private ImageView commentPreviewImage;
    private ImageView commentCancelButton;
    private ImageButton mediaListCrossButton;

    public SimpleDownloadMediaListener mediaHelper;

    boolean loadingFirstPage;

    private int screenHeight;
    private int startTouchY;

    /**
     * Bottom margin of the dragged view when the touch began. onTouch restores it when the drag is
     * released above the dismiss point.
     */
    private int savedBottomMargin = 0;

    Handler handler = new Handler();
    RecyclerView commentRecyclerView;
    UserRoleDto roleDto = new UserRoleDto();
    /**
     * Dispatcher event codes this activity listens to. The same array is passed to addListener and
     * removeListener, so a change here affects both registering and removing.
     */
    private int[] eventTypes = new int[]{5020, 5022, 1084, 181, 184, 1384, 179, 1183, 379, 1381, 1383, 114, 328, 1123, 1323, 178, 378,
            189, 389, 258, 194, 394, 1123, 266, 466, 138, 187, 300, 139, 140, 6006};
    String logTag = "BookCommentsActivity";
    int initialCount = 5;
    /**
     * When true, the send button edits the comment in replyTarget instead of posting a new one. It
     * is reset to false after that send.
     */
    boolean awaitingSend = false;
    public CommentDto replyTarget = null;
    int touchStartRawY;
    int likeCount = 0;
    private String imagePath;
    private Uri imageCaptureUri;

    public NewsFeed feed = null;

    long lastRequestTime = 0;

    /**
     * The listener is already registered in onCreate. The flag makes onResume register again only
     * after the first resume has run.
     */
    private boolean wasPaused = false;

    /**
     * Chooses which thing the comments belong to. Mode 1 matches replies by status id. Modes 2 and
     * 3 also match by contentId and use the image or media request helpers. Every response branch
     * and send method reads it.
     */
    public int displayMode = 0;
    private boolean swipeRefresh = false;
    private boolean showStatus = false;

    protected FrameLayout keyboardLayout;
    protected KeyboardManager keyboardManager;
    protected KeyboardListener keyboardListener;
    protected KeyboardCallback keyboardCallback;
    public String statusId;
    public String contentId;

    Activity thisActivity;
    EmoticonPanel emoticonPanel;
    AlbumPagerAdapter commentSender;
    /**
     * The one media item attached to the comment being written, or null. Set by the handle*Result
     * methods, and cleared on cancel or after a successful upload.
     */
    PendingMediaDto pendingMedia;

    /**
     * Setup order matters. The intent extras are read before the layout so that showStatus can
     * make the window background transparent. The listener is registered before any request is
     * sent, so replies are not lost. The adapter is created before applyFeedState, so the feed
     * header can be inserted and notified.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        roleDto = UserRoleUtils.readFromIntent(roleDto, intent);
        statusId = intent.getStringExtra("extStatusIdForBook");
        wallOwnerId = intent.getLongExtra("extwallOwnerId", 0);

        forceFeedFetch = intent.getBooleanExtra("extFrcFdFtch", false);
        // The transparent decor background is used only when the caller passes SHOW_STATUS, which
        // is when the status is shown as a header above the comments.
        if (intent.hasExtra("SHOW_STATUS")) {
            showStatus = intent.getBooleanExtra("SHOW_STATUS", false);
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        if (intent.hasExtra("extHomeFeed")) {
            feed = (NewsFeed) intent.getSerializableExtra("extHomeFeed");
        }
        setContentView(R.layout.book_comment_base_layout);

        MessageDispatcher.getInstance().addListener(eventTypes, this);
        wasPaused = false;

        AppLog.debug("", " isShowStatus " + showStatus);

        thisActivity = this;
        this.setFinishOnTouchOutside(false);
        final DisplaySize displaySize = DisplaySize.of(this);
        screenHeight = displaySize.height;
        // Makes the window as wide as the screen and only as tall as its content, so the activity
        // looks like a bottom sheet over the caller.
        getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        likeCount = 0;
        grayColor = getResources().getColor(R.color.rng_gray_dark);

        orangeColor = getResources().getColor(R.color.rng_orange);
        defaultLikeTextColors = getResources().getColorStateList(R.color.book_num_of_like_comment_text_color);
        likeTextColors = defaultLikeTextColors;

        textSelectorColors = getResources().getColorStateList(R.color.book_text_selector);

        commentList = new ArrayList<CommentItem>();
        commentIds = new HashSet<String>();
        pendingStickerDtos = new HashMap<>();
        pendingMediaDtos = new HashMap<>();
        networkChecker = new FeedCache(getApplicationContext());

        commentSender = new AlbumPagerAdapter(logTag, this, new UserRoleDto());

        // Drag-to-dismiss is wired to the root view only when no status header is shown.
        if (!showStatus) {
            LinearLayout rootView = (LinearLayout) findViewById(R.id.root_view);
            rootView.setOnTouchListener(this);
        }

        likeCountText = (TextView) findViewById(R.id.likeCommentNumber);
        initPreviewViews();

        titleText = (TextView) findViewById(R.id.commentDialogTopTitle);
        moreCommentsText = (TextView) findViewById(R.id.book_comment_more_TV);
        moreCommentsText.setVisibility(View.GONE);

        getFeedCount();
        initRecyclerView();
        mediaHelper = new SimpleDownloadMediaListener();

        commentAdapter = new CommentAdapter(this);
        commentRecyclerView.setAdapter(commentAdapter);

        if (intent.hasExtra("extHomeFeed")) {
            feed = (NewsFeed) intent.getSerializableExtra("extHomeFeed");
        }
        applyFeedState();

        // The reply to this request arrives as action 114, whose handler posts AddCommentsRunnable
        // with the parsed feed.
        if (forceFeedFetch) {
            ServerRequests.sendNewsfeedDetailsRequest(statusId, wallOwnerId, 0);
            commentRecyclerView.setVisibility(View.GONE);
        }

        // Requests the first page of comments for the current feed. It does nothing while feed is
        // null.
        reportMediaAction(null, 2);
        layoutInflater = getLayoutInflater();
        mediaListCrossButton = (ImageButton) findViewById(R.id.media_comment_list_cross_IB);
        mediaListCrossButton.setOnClickListener(new MediaListCrossListener(this));

        crossButton = (ImageButton) findViewById(R.id.book_comment_btnCross);
        crossButton.setOnClickListener(new CloseClickListener(this));

        updateLikeCount();
        // SendRetryTimer is given this activity, a 3000 ms length and a 3000 ms interval.
        sendRetryTimer = new SendRetryTimer(this, 3000, 3000);

        moreCommentsText.setOnClickListener(new MoreCommentsClickListener(this));
    }


    /**
     * Sets the dialog title. In status mode with a feed whose text is truncated, it also asks for
     * the rest of the text starting at the current text length. The action 138 handler appends
     * that text only when its start offset equals the same length.
     */
    final void getFeedCount() {
        if (showStatus) {
            if (feed == null) {
                titleText.setText(getString(R.string.likesAndcomments));
            } else {
                titleText.setText(getString(R.string.userName_post, feed.getWallOwner().getFullName()));
                if (feed.hasMoreText()) {
                    ServerRequests.sendMoreFeedStatusRequest(feed.getStatusId(), feed.getStatusText().length());
                }
            }
        } else {
            titleText.setText(getString(R.string.comments));
        }
    }

    /**
     * Null-safe accessors: a missing feed gives 0 for the like and comment counts and null for the
     * uuid, so the request builders can still be called.
     */
    private int getFeedLikeCount() {
        return feed == null ? 0 : feed.getNl();
    }

    private int getFeedCommentCount() {
        return feed == null ? 0 : feed.getNc();
    }

    private String getFeedUuid() {
        return feed == null ? null : feed.getUuid();
    }

    /**
     * Wires the composer: the preview of the attached media, the emoticon, camera and send
     * buttons, and the panel that shares space with the soft keyboard. The send button starts
     * disabled, and CommentTextWatcher is attached last so it can change it as text is typed.
     */
    private void initPreviewViews() {

        commentPreviewLayer = (LinearLayout) findViewById(R.id.comment_preview_layer);
        commentPreviewLayer.setVisibility(View.GONE);
        commentPreviewImage = (ImageView) findViewById(R.id.comment_preview_img);
        commentCancelButton = (ImageView) findViewById(R.id.comment_cancel_selection);
        commentCancelButton.setOnClickListener(this);

        mediaSelectionButton = (ImageButton) findViewById(R.id.media_selection_btn);
        mediaSelectionButton.setOnClickListener(this);
        mediaSelectionButton.setVisibility(View.GONE);

        previewCrossHolder = (FrameLayout) findViewById(R.id.comment_preview_cross_holder);

        commentEditText = (EmoticonEditText) findViewById(R.id.book_comment_edittext);
        emoticonButton = (ImageButton) findViewById(R.id.book_emoticon_Btn);
        keyboardButton = (ImageButton) findViewById(R.id.book_keyboard_Btn);

        sendButton = (ImageButton) findViewById(R.id.book_comment_sendBtn);
        cameraButton = (ImageButton) findViewById(R.id.cameraBtn);
        emoticonKeyboardButton = (ImageButton) findViewById(R.id.emoticon_keyboard_Btn2);
        emoticonPanel = new EmoticonPanel(this, this);
        emoticonPanel.initialize();

        ((LinearLayout) this.findViewById(R.id.linear_right_btn)).setOnClickListener(this);

        // KeyboardListener needs the root view, the edit text and the panel layout so it can
        // switch between the soft keyboard and the emoticon panel. KeyboardManager delegates to
        // it.
        keyboardLayout = (FrameLayout) findViewById(R.id.vkb_layout);
        keyboardManager = new KeyboardManager(App.getContext());
        keyboardCallback = new KeyboardCallback(this);

        keyboardListener = new KeyboardListener(App.getContext(), keyboardCallback);
        keyboardListener.setRootView(findViewById(R.id.content));
        keyboardListener.setEditText(commentEditText);
        keyboardListener.setPanelLayout(keyboardLayout);

        keyboardManager.setListener(keyboardListener);

        emoticonButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        emoticonKeyboardButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        sendButton.setEnabled(false);

        commentEditText.setOnTouchListener(new EditTouchListener(this));
        commentEditText.addTextChangedListener(new CommentTextWatcher(this));
    }

    /**
     * Sets up the comment list with a vertical LinearLayoutManager and a scroll listener that gets
     * the same manager. It also resets first-page loading state and builds a PollTimer with a
     * 30000 ms length and a 5000 ms tick.
     */
    private void initRecyclerView() {
        commentRecyclerView = (RecyclerView) findViewById(R.id.comment_recyclerView);
        layoutManager = new LinearLayoutManager(this);
        commentRecyclerView.setLayoutManager(layoutManager);
        commentRecyclerView.setOnTouchListener(new RecyclerTouchListener(this));
        commentRecyclerView.addOnScrollListener(new RecyclerScrollListener(this, layoutManager));

        loadingFirstPage = true;
        lastRequestTime = 0;

        pollTimer = new PollTimer(this, 30000, 5000);
    }

    /**
     * Forwards a tap on the right-hand container to the first visible button, checked in this
     * order: send, camera, emoticon keyboard. Only one of them is expected to be visible at a
     * time.
     */
    public void clickActiveButton() {
        if (sendButton.getVisibility() == View.VISIBLE) {
            onClick(sendButton);
        } else if (cameraButton.getVisibility() == View.VISIBLE) {
            onClick(cameraButton);
        } else if (emoticonKeyboardButton.getVisibility() == View.VISIBLE) {
            onClick(emoticonKeyboardButton);
        }
    }

    private void openKeyboardPanel() {
        emoticonPanel.showMediaOptions();
        keyboardManager.show(keyboardLayout, emoticonPanel);
        keyboardManager.refresh();
    }

    /**
     * The 200 ms delay lets the panel close before the soft keyboard is requested. onDestroy
     * clears all callbacks on this handler, so a pending show does not run after the activity is
     * gone.
     */
    private void scheduleKeyboardShow() {
        handler.postDelayed(new ShowKeyboardRunnable(this), 200);
    }

    public void showToast(String string) {
        Toast.makeText(getApplicationContext(), string, Toast.LENGTH_LONG).show();
    }

    /**
     * onResponse uses this helper so that showing the message is posted to the UI thread instead
     * of touching views directly.
     */
    private void showErrorOnUi(String errorMessage) {
        runOnUiThread(new ErrorRunnable(this, errorMessage));
    }

    final void updateLikeCount() {
        likeCountText.setText(likeCount + " people like this.");
    }

    /**
     * Removing the DownloadManager observer here and adding it back in onResume keeps download
     * refreshes limited to the time the activity is visible.
     */
    @Override
    protected void onPause() {
        hideKeyboard();
        DownloadManager.getInstance().deleteObserver(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        restoreKeyboardButtons();
        DownloadManager.getInstance().addObserver(this);
        if (wasPaused) {
            MessageDispatcher.getInstance().addListener(eventTypes, this);
        }
        wasPaused = true;
        super.onResume();
    }

    /**
     * Only a DownloadManager notification that carries a completed MediaDTO triggers a refresh.
     * Progress updates and other observables are ignored.
     */
    @Override
    public void update(Observable o, Object data) {
        if ((o instanceof DownloadManager) && ((data instanceof MediaDTO))) {
            MediaDTO mediaContent = (MediaDTO) data;
            if (mediaContent.isDownloadComplete()) {
                runOnUiThread(new RefreshRunnable(this));
            }
        }
    }

    @Override
    public void onSecondaryEvent(int type, Object dto) {

    }

    /**
     * Handles panel actions. The media actions 1001, 1002 and 1008 first check permissions, and if
     * one is missing they request it and return without opening anything. Otherwise they swap the
     * emoticon-keyboard button back to the camera button before opening the picker.
     */
    @Override
    public void onKeyboardAction(int type, Object dto) {
        switch (type) {
            case 1001: {
                if (!PermissionUtils.hasStoragePermission(this)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    return;
                }
                emoticonKeyboardButton.setVisibility(View.GONE);
                if (mediaSelectionButton.getVisibility() == View.GONE) {
                    cameraButton.setVisibility(View.VISIBLE);
                }
                openImageGallery();
                break;
            }
            case 1002: {
                if (!PermissionUtils.check_CAMERA_Permission(this) || !PermissionUtils.check_RECORD_AUDIO_Permission(this)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 7);
                    return;
                }
                emoticonKeyboardButton.setVisibility(View.GONE);
                if (mediaSelectionButton.getVisibility() == View.GONE) {
                    cameraButton.setVisibility(View.VISIBLE);
                }
                VideoUploadActivity.start(this);
                overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                break;
            }
            case 1006:
                emoticonPanel.toggle();
                break;
            case 1007:
                StickerMarketActivity.open(this);
                break;
            case 1008:
                if (!PermissionUtils.hasStoragePermission(this) || !PermissionUtils.check_RECORD_AUDIO_Permission(this)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 10);
                    return;
                }
                emoticonKeyboardButton.setVisibility(View.GONE);
                if (mediaSelectionButton.getVisibility() == View.GONE) {
                    cameraButton.setVisibility(View.VISIBLE);
                }
                Intent in = new Intent(this, MyAudioAlbumActivity.class);
                in.putExtra("extWorkId", MyAudioAlbumActivity.COMMENT_WORK_ID);
                startActivityForResult(in, 11);
                break;
            case 1009: {
                // A sticker type of 0 inserts the symbol into the text being typed. Any other type
                // sends it at once as a comment with file type 8, which makes sendComment add the
                // sticker suffix.
                StickerEventDto stickerEvent = (StickerEventDto) dto;
                int size = stickerEvent.getStickerType();
                String symbol = stickerEvent.getSymbol();
                AppLog.debug(logTag, "symbol:" + symbol + ":stickerType:" + size);
                try {
                    if (size == 0) {
                        commentEditText.insertSticker(symbol, true);
                    } else {
                        sendComment(null, symbol, 8, "", 0);
                    }
                } catch (Exception e) {
                }
                break;
            }
            case 1010:
                // Deletes one character by sending the edit text a DEL key-down event, as if the
                // key had been pressed.
                commentEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                break;
            default:
                break;
        }
    }

    /**
     * Puts the composer buttons back in their resting state: the emoticon button instead of the
     * keyboard button, and the camera button instead of the emoticon-keyboard button. The camera
     * button is shown only when no media selection button is visible.
     */
    public void restoreKeyboardButtons() {
        if (keyboardButton.getVisibility() == View.VISIBLE) {
            emoticonButton.setVisibility(View.VISIBLE);
            keyboardButton.setVisibility(View.GONE);
        }
        if (emoticonKeyboardButton.getVisibility() == View.VISIBLE) {
            emoticonKeyboardButton.setVisibility(View.GONE);
            if (mediaSelectionButton.getVisibility() == View.GONE) {
                cameraButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Closes whichever input is open. If the emoticon panel was showing, closing it is enough;
     * only otherwise is the soft keyboard hidden.
     */
    public void hideKeyboard() {
        restoreKeyboardButtons();
        if (!dismissKeyboardPanel(false)) {
            KeyboardUtils.hideSoftKeyboard(App.getContext(), commentEditText);
        }
    }

    /**
     * Returns true only when the panel was showing and has been hidden, so callers know whether
     * the back press or close was used up.
     */
    private boolean dismissKeyboardPanel(boolean dismiss) {
        boolean closed = false;
        if (keyboardManager.isShowing()) {
            closed = true;
            keyboardManager.hide(dismiss);
        }
        return closed;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_cancel_selection:
                // Cancelling an attachment removes its placeholder row by unique id. The send
                // button is then enabled only if non-blank text is left.
                if (pendingMedia != null) {
                    removeComment(pendingMedia.getUniqueId());
                    pendingMedia = null;
                }
                previewCrossHolder.setVisibility(View.GONE);

                if (commentEditText.getText().toString().trim().length() > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }
                emoticonButton.setEnabled(true);
                setMediaButtonEnabled(true);
                com.bumptech.glide.Glide.clear(commentPreviewImage);
                break;
            case R.id.media_selection_btn:
                openMediaPicker();
                break;
            case R.id.book_emoticon_Btn:
                emoticonButton.setVisibility(View.GONE);
                keyboardButton.setVisibility(View.VISIBLE);

                emoticonPanel.showEmoticons();
                // The panel is shown again after 200 ms by ShowEmoticonPanelRunnable, in addition
                // to the direct show below, so it appears after the layout has settled.
                new Handler().postDelayed(new ShowEmoticonPanelRunnable(this), 200);

                if (emoticonKeyboardButton.getVisibility() == View.VISIBLE) {
                    emoticonKeyboardButton.setVisibility(View.GONE);
                    cameraButton.setVisibility(View.VISIBLE);
                    mediaSelectionButton.setVisibility(View.GONE);
                }
                commentEditText.setFocusableInTouchMode(true);
                commentEditText.requestFocus();
                keyboardManager.refresh();
                keyboardManager.show(keyboardLayout, emoticonPanel);
                break;

            case R.id.book_keyboard_Btn:
                emoticonButton.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.GONE);
                scheduleKeyboardShow();
                break;
            case R.id.linear_right_btn:
                clickActiveButton();
                break;

            case R.id.book_comment_sendBtn:
                // Sending checks three things in order. First, the network must be connected.
                // Second, there must be text; with no text, a pending attachment is still uploaded
                // through sendRetryFromUi. Third, edit mode sends an edit of replyTarget.
                // Otherwise the text goes out as a new comment, or together with the attachment
                // when one is pending. Any exception in the send is swallowed, so the inputs may
                // stay enabled.
                if (!networkChecker.isConnected()) {
                    showToast("Internet Connection not Available.");
                    break;
                }
                StatusAndTaggedFriendsDto taggedStatusDto = commentEditText.getStatusAndTaggedFriendsDto();
                if (taggedStatusDto.isEmpty()) {
                    if (pendingMedia == null) {
                        showToast("Nothing To Comment.");
                    } else {
                        sendRetryFromUi();
                    }
                    break;
                }
                try {
                    // Edit mode needs both awaitingSend and replyTarget. When replyTarget is null,
                    // nothing is sent but the flag is still cleared.
                    if (awaitingSend) {
                        if (replyTarget != null) {
                            sendCommentRequest(replyTarget.getCommentId(), taggedStatusDto);
                        }
                        awaitingSend = false;
                    } else {
                        if (pendingMedia == null) {
                            sendCommentWithMedia(taggedStatusDto);
                            sendRetryTimer.start();
                        } else {
                            sendRetryFromUi();
                        }
                    }
                    sendButton.setEnabled(false);
                    commentEditText.setEnabled(false);
                    hideKeyboard();
                } catch (Exception ex) {

                }
                break;
            case R.id.cameraBtn:
                cameraButton.setVisibility(View.GONE);
                emoticonKeyboardButton.setVisibility(View.VISIBLE);
                if (keyboardButton.getVisibility() == View.VISIBLE) {
                    keyboardButton.setVisibility(View.GONE);
                    emoticonButton.setVisibility(View.VISIBLE);
                }
                openMediaPicker();
                break;
            case R.id.emoticon_keyboard_Btn2:
                emoticonKeyboardButton.setVisibility(View.GONE);
                cameraButton.setVisibility(View.VISIBLE);
                scheduleKeyboardShow();
                break;
        }
    }

    /**
     * Source 0 sends a synthetic ACTION_UP at point 0,0 to the edit text and then puts the cursor
     * back where it was, so the touch does not move the cursor. Source 1 scrolls the list to its
     * last row. The return value is always 0.
     */
    @Override
    public int onKeyboardCommand(int source, Object extra) {
        switch (source) {
            case 0:
                int position = commentEditText.getSelectionEnd();
                MotionEvent event = null;
                event = MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis() + 100,
                        MotionEvent.ACTION_UP,
                        0.0f,
                        0.0f,
                        0
                );
                commentEditText.dispatchTouchEvent(event);
                commentEditText.setSelection(position);
                break;
            case 1:
                if (commentRecyclerView != null && commentAdapter != null && commentAdapter.getItemCount() > 0) {
                    commentRecyclerView.getLayoutManager().scrollToPosition(commentAdapter.getItemCount() - 1);
                }
                break;
        }
        return 0;
    }

    /**
     * Called when an upload task changes state. On STATE_SENT with a path URL, the comment is sent
     * with that URL. For type 5 the DTO's thumb URL is passed; for type 6, toJpgUrl of the path;
     * for other types, an empty thumb. The composer is then re-enabled and the placeholder row
     * removed. On STATE_FAILED the row is marked failed and the cancel cross is shown, while text
     * entry stays disabled until the user cancels.
     */
    @Override
    public void onUploadStateChanged(Object extra) {
        if ((extra != null) && (extra instanceof CommentUploadDto)) {
            CommentUploadDto mediaUploadDto = (CommentUploadDto) extra;
            if (mediaUploadDto != null) {
                AppLog.debug(uploadStateAction, " mediaUploadDto != null  ");
                if (mediaUploadDto.getState() == CommentUploadDto.STATE_SENT) {
                    if (!TextUtils.isEmpty(mediaUploadDto.getPathUrl())) {
                        AppLog.debug(uploadStateAction, " getPathUrl  " + mediaUploadDto.getPathUrl());
                        if (mediaUploadDto.getMediaType() == 5) {
                            sendComment(mediaUploadDto.getStatusDto(), mediaUploadDto.getPathUrl(), mediaUploadDto.getMediaType(), mediaUploadDto.getThumbUrl(), mediaUploadDto.getDuration());
                        } else if (mediaUploadDto.getMediaType() == 6) {
                            sendComment(mediaUploadDto.getStatusDto(), mediaUploadDto.getPathUrl(), mediaUploadDto.getMediaType(), toJpgUrl(mediaUploadDto.getPathUrl()), mediaUploadDto.getDuration());
                        } else {
                            sendComment(mediaUploadDto.getStatusDto(), mediaUploadDto.getPathUrl(), mediaUploadDto.getMediaType(), "", mediaUploadDto.getDuration());
                        }
                    }
                    com.bumptech.glide.Glide.clear(commentPreviewImage);
                    pendingMedia = null;
                    sendButton.setEnabled(true);
                    commentEditText.setEnabled(true);
                    mediaSelectionButton.setEnabled(true);
                    emoticonButton.setEnabled(true);
                    removeComment(mediaUploadDto.getUniqueId());
                } else if (mediaUploadDto.getState() == CommentUploadDto.STATE_FAILED) {
                    markCommentFailed(mediaUploadDto.getUniqueId());
                    previewCrossHolder.setVisibility(View.VISIBLE);
                    sendButton.setEnabled(false);
                    commentEditText.setEnabled(false);
                    emoticonButton.setEnabled(true);
                    mediaSelectionButton.setEnabled(false);
                }

            } else {
                AppLog.debug(uploadStateAction, " mediaUploadDto == null  ");
            }

        } else {
            AppLog.debug(uploadStateAction, " another instance");
        }
    }

    @Override
    public void onRefresh(Object extra) {
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles every dispatcher reply for the registered codes. Each branch checks success and that
     * the ids match the current status and displayMode before posting a runnable, because replies
     * for other feeds reach this listener too. The whole switch is inside one try: a missing
     * required JSON key or a thrown parse error logs the exception and drops that reply.
     */
    @Override
    public void onResponse(ServerResponse response) {
        AppLog.debug(logTag, response.getAction() + " " + response.getJsonObject().toString());

        ArrayList<CommentDto> loadedComments = new ArrayList<CommentDto>();
        try {
            JSONObject jsonObject = response.getJsonObject();
            int action = response.getAction();
            switch (action) {
                case 114: {
                    if (!jsonObject.getBoolean(ResponseKeys.SUCCESS)) {
                        if (jsonObject.has("nfId")) {
                            final String reviewedFeedId = jsonObject.getString(ResponseKeys.STATUS_ID);
                            AppLog.debug(logTag, reviewedFeedId + " " + statusId);
                            if (reviewedFeedId.equals(statusId)) {
                                // A failed reply with rc 18 for this status shows the
                                // status-deleted dialog. Any other failure for this status shows
                                // the server message.
                                if (jsonObject.optInt("rc") == 18) {
                                    runOnUiThread(new ShowDeletedRunnable(this));
                                } else {
                                    showErrorOnUi(jsonObject.getString(ResponseKeys.MESSAGE));
                                }
                            }
                        }
                        break;
                    }
                    String reviewedFeedId = jsonObject.getString(ResponseKeys.STATUS_ID);
                    if (reviewedFeedId.equals(statusId)) {
                        JSONArray jsonArray = jsonObject.getJSONArray(ResponseKeys.FEED_LIST);
                        NewsFeed singleFeed = NewsFeedParser.getFeedFromJson(logTag, jsonArray.getJSONObject(0));
                        ArrayList<NewsFeed> feedList = new ArrayList<>();
                        if (singleFeed != null) {
                            // When the parsed feed carries who-shared entries, the first of them
                            // is shown instead of the outer feed.
                            if ((singleFeed.getWhoshared() != null) && (singleFeed.getWhoshared().size() > 0)) {
                                AppLog.debug(logTag, "hasWhoShared " + singleFeed.getStatusId() + " | " + singleFeed.getWhoshared().get(0).getStatusId());
                                feedList.add(singleFeed.getWhoshared().get(0));
                            } else {
                                feedList.add(singleFeed);
                            }
                        }
                        runOnUiThread(new AddCommentsRunnable(this, feedList));
                    } else if (feed != null && reviewedFeedId.equals(feed.getSharedFeedId())) {
                        JSONArray jsonArray = jsonObject.getJSONArray(ResponseKeys.FEED_LIST);
                        NewsFeed guidFeed = NewsFeedParser.getFeedFromJson(logTag, jsonArray.getJSONObject(0));
                        if (guidFeed != null) {
                            feed.updateChangeableFeedVars(guidFeed, 0);
                            ArrayList<NewsFeed> feedList = new ArrayList<>();
                            feedList.add(feed);
                            feed.getSharedFeed().setWhoshared(feedList);
                            feed.getSharedFeed().makeDecision();
                            runOnUiThread(new RefreshFeedRunnable(this));
                        }
                    }
                    break;
                }
                case 138:
                    // Text is appended only when the reply's start offset equals the current text
                    // length, so a stale or repeated chunk is ignored. For example, with 500
                    // characters shown, a chunk starting at 500 is appended and one starting at
                    // 400 is dropped.
                    if (jsonObject.getBoolean(ResponseKeys.SUCCESS) && jsonObject.getString(ResponseKeys.STATUS_ID).equals(statusId) && feed != null && jsonObject.getInt(ResponseKeys.START) == feed.getStatusText().length()) {
                        String text = jsonObject.getString("txt");
                        boolean spark = jsonObject.optBoolean("sc", false);
                        feed.setSparked(spark);
                        feed.getStatusAndTaggedFriendsDto().setStatus(feed.getStatusText().concat(text));
                        runOnUiThread(new UpdateFeedTextRunnable(this));
                    }
                    break;
                case 139:
                    if (jsonObject.getBoolean(ResponseKeys.SUCCESS) && jsonObject.getString("nfId").equals(statusId)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("imageList");
                        ArrayList<FeedImage> imageDtoList = new ArrayList<>();
                        for (int n = 0; n < jsonArray.length(); n++) {
                            FeedImage image = NewsFeedParser.getSingleImageObjectFromJson(logTag, jsonArray.getJSONObject(n), feed == null ? null : feed.getAlbumDetail());
                            // One image that fails to parse throws, and the catch below then drops
                            // the whole batch rather than adding part of it.
                            if (image == null) {
                                throw new Exception("tempImageFeed = null");
                            }
                            imageDtoList.add(image);
                        }
                        runOnUiThread(new AddMediaRunnable(this, imageDtoList));
                    }
                    break;

                case 140:

                    if (jsonObject.getBoolean(ResponseKeys.SUCCESS) && jsonObject.getString("nfId").equals(statusId)) {

                        JSONArray jsonArray = jsonObject.getJSONArray("mdaCntntLst");
                        ArrayList<MediaDTO> imageDtoList = NewsFeedParser.getMediaDTOList(jsonArray, feed.getAlbumDetail().getMediaType(), feed.getStatusId(), feed.getAlbumDetail());
                        runOnUiThread(new AddMediaFeedRunnable(this, imageDtoList));

                    }
                    break;
                case 178:
                case 378:
                    if (jsonObject.getBoolean(ResponseKeys.SUCCESS)) {
                        jsonObject = jsonObject.getJSONObject("newsFeed");
                        String nfid = jsonObject.getString("nfId");
                        if (nfid.equals(statusId)) {
                            NewsFeed updateFeed = NewsFeedParser.getFeedFromJson(logTag, jsonObject);
                            // The top-level feed in the reply may be a wrapper. When its id
                            // differs, the first who-shared entry is used if its id matches, and
                            // otherwise the update is dropped.
                            if (!updateFeed.getStatusId().equals(nfid)) {
                                if (ListUtils.hasItems(updateFeed.getWhoshared()) && updateFeed.getWhoshared().get(0).getStatusId().equals(nfid)) {
                                    updateFeed = updateFeed.getWhoshared().get(0);
                                } else {
                                    updateFeed = null;
                                }
                            }
                            if ((updateFeed != null) && (updateFeed.getStatusId().equals(statusId))) {
                                runOnUiThread(new UpdateFeedRunnable(this, updateFeed));
                            }
                        }
                    }
                    break;
                case 179:
                    if (jsonObject.getBoolean(ResponseKeys.SUCCESS)) {
                        String nfid = jsonObject.getString("nfId");
                        runOnUiThread(new FeedDeletedRunnable(this, nfid));
                    }
                    break;
                case 181:
                case 1381: {
                    boolean iss = jsonObject.getBoolean(ResponseKeys.SUCCESS);
                    final String nfId = jsonObject.getString("nfId");
                    String cntntId = jsonObject.optString("cntntId", null);
                    int actT = jsonObject.getInt("actT");
                    AppLog.debug(logTag, "before if");
                    // A new-comment reply is accepted only for this status when the action type
                    // fits the mode: actT 1 for mode 1, or actT 2 or 3 with a matching content id
                    // for modes 2 and 3.
                    if (iss && nfId.equals(statusId) && ((displayMode == 1 && actT == 1) ||
                            (displayMode == 2 && !TextUtils.isEmpty(cntntId) && cntntId.equals(contentId) && actT == 2) ||
                            (displayMode == 3 && !TextUtils.isEmpty(cntntId) && cntntId.equals(contentId) && actT == 3))
                            ) {
                        AppLog.debug(logTag, "after if");
                        int centifySua = jsonObject.optInt("loc", 0);
                        String cmntId = jsonObject.getString(ResponseKeys.CMNT_ID);

                        StatusAndTaggedFriendsDto statusDto;
                        String sid;
                        long auid;
                        int nfType;
                        // Action 181 is the reply to this device's own send. It reuses the stored
                        // text by packet id, and it falls back to the session user's name and id
                        // when the reply leaves them out. Action 1381 takes the name and user id
                        // from the reply and passes nfType -1 instead of 1.
                        if (action == 181) {
                            sid = jsonObject.optString(ResponseKeys.FULL_NAME, SessionManager.getInstance(getApplicationContext()).getUserInfo().getFullName());
                            if (pendingMediaDtos.containsKey(response.getPacketId())) {
                                statusDto = pendingMediaDtos.get(response.getPacketId());
                                statusDto.markSent();
                                pendingMediaDtos.remove(response.getPacketId());
                            } else {
                                statusDto = NewsFeedParser.getCommentWithTaggedFriendsDto(jsonObject);
                            }
                            auid = jsonObject.optLong("auId", SessionManager.getInstance(App.getContext()).getUserId());
                            nfType = 1;
                        } else {
                            sid = jsonObject.getString(ResponseKeys.FULL_NAME);
                            statusDto = NewsFeedParser.getCommentWithTaggedFriendsDto(jsonObject);
                            auid = jsonObject.getLong("auId");
                            nfType = -1;
                        }

                        long utId;
                        // The source user table id is preferred when present, and the plain user
                        // table id is used otherwise. Missing optional media fields default to
                        // type 0, empty URLs and duration 0.
                        if (jsonObject.has(ResponseKeys.SOURCE_UTID)) {
                            utId = jsonObject.optLong(ResponseKeys.SOURCE_UTID);
                        } else {
                            utId = jsonObject.optLong(ResponseKeys.USER_TABLE_ID);
                        }
                        int uploadType = jsonObject.has("uType") ? jsonObject.getInt("uType") : 0;
                        String mediaUrl = jsonObject.has("url") ? jsonObject.getString("url") : "";
                        String thmbUrl = jsonObject.has("thmbUrl") ? jsonObject.getString("thmbUrl") : "";
                        long duration = jsonObject.has("drtn") ? jsonObject.getLong("drtn") : 0;
                        final CommentDto cd = new CommentDto(cmntId, auid, sid, "", statusDto, utId, 0, 0, uploadType, mediaUrl, thmbUrl, duration);
                        cd.setSparked(jsonObject.optBoolean("sc", false));
                        loadedComments.add(cd);
                        runOnUiThread(new MediaCommentRunnable(this, cntntId, nfType, centifySua, auid, sid, action, loadedComments));
                    } else {
                        AppLog.debug(logTag, "in else");

                        if (jsonObject.has(ResponseKeys.MESSAGE) && nfId.equals(statusId)) {
                            showErrorOnUi(jsonObject.getString(ResponseKeys.MESSAGE));
                        }

                    }
                    break;
                }
                case 184: {
                    boolean ci = jsonObject.getBoolean(ResponseKeys.SUCCESS);
                    int actionType = jsonObject.getInt("actT");
                    if (ci) {
                        String nfid = jsonObject.getString("nfId");
                        int lkd = jsonObject.getInt("lkd");
                        int centifySua = jsonObject.optInt("loc", 0);
                        long auid = SessionManager.getInstance(App.getContext()).getUserId();
                        // Like results go to different runnables by action type. Types 1 and 2
                        // must match this status. Type 3 is posted without a status check and is
                        // left to the runnable.
                        if (actionType == 1 && nfid.equals(statusId)) {
                            runOnUiThread(new LikeCountRunnable(this, lkd, centifySua));
                        } else if (actionType == 2 && nfid.equals(statusId)) {
                            String cntId = jsonObject.getString("cntntId");
                            long utId = jsonObject.optLong(ResponseKeys.USER_TABLE_ID, 0);
                            runOnUiThread(new LikeCountContentRunnable(this, nfid, cntId, lkd, centifySua, auid, utId));
                        } else if (actionType == 3) {
                            String cntId = jsonObject.getString("cntntId");
                            long utId = jsonObject.optLong(ResponseKeys.USER_TABLE_ID, 0);
                            runOnUiThread(new LikeCountMediaRunnable(this, nfid, cntId, lkd, centifySua, auid, utId));
                        }
                    } else {
                        if (actionType == 2 && jsonObject.has(ResponseKeys.MESSAGE)) {
                            final String nfid = jsonObject.getString("nfId");
                            if (nfid.equals(statusId)) {
                                final String imgId = jsonObject.getString("imgId");
                                runOnUiThread(new ImageLikeRunnable(this, nfid, imgId));
                                MessageUtils.showError(this, jsonObject.getString(ResponseKeys.MESSAGE));
                            }
                        }
                    }
                    break;
                }
                case 187:
                    if (jsonObject.getBoolean(ResponseKeys.SUCCESS)) {
                        String feedId = jsonObject.getString(ResponseKeys.STATUS_ID);
                        if (!feedId.equals(statusId) && (feed == null || feed.getSharedFeed() == null || !feed.getSharedFeed().getStatusId().equals(feedId))) {
                            break;
                        }
                        thisActivity.runOnUiThread(new FeedChangedRunnable(this));
                    }
                    break;
                case 189:
                case 194:
                case 266:
                case 389:
                case 394:
                case 466: {
                    boolean isSuccess = jsonObject.getBoolean(ResponseKeys.SUCCESS);
                    String nfId = jsonObject.getString("nfId");
                    String imgId = jsonObject.optString("imgId", null);
                    String cntntId = jsonObject.optString("cntntId", null);
                    // Java's && binds tighter than ||, so this accepts mode 1, mode 2 with a
                    // matching image id, or mode 3 with a matching content id, all for this
                    // status.
                    if (isSuccess && nfId.equals(statusId) && ((displayMode == 1) ||
                            (displayMode == 2 && !TextUtils.isEmpty(imgId) && imgId.equals(contentId) ||
                                    (displayMode == 3 && !TextUtils.isEmpty(cntntId) && cntntId.equals(contentId))))
                            ) {
                        if (nfId.equals(statusId)) {
                            final String uniqueId = jsonObject.getString(ResponseKeys.CMNT_ID);
                            final StatusAndTaggedFriendsDto statusDto;
                            // Only 189, 194 and 266 look up a pending edit by comment id. The
                            // other actions in this group always parse the text from the reply.
                            if (action != 189 && action != 194 && action != 266) {
                                statusDto = NewsFeedParser.getCommentWithTaggedFriendsDto(jsonObject);
                            } else {
                                if (pendingStickerDtos.containsKey(uniqueId)) {
                                    statusDto = pendingStickerDtos.get(uniqueId);
                                    statusDto.markSent();
                                    pendingStickerDtos.remove(uniqueId);
                                } else {
                                    statusDto = NewsFeedParser.getCommentWithTaggedFriendsDto(jsonObject);
                                }
                            }
                            runOnUiThread(new StickerRunnable(this, action, uniqueId, statusDto));
                        }
                    } else if (jsonObject.has(ResponseKeys.MESSAGE) && nfId.equals(statusId)) {
                        showErrorOnUi(jsonObject.getString(ResponseKeys.MESSAGE));
                    }
                    break;
                }
                case 258:
                    if (jsonObject.getBoolean(ResponseKeys.SUCCESS)) {
                        String cntntId = jsonObject.getString("cntntId");
                        runOnUiThread(new ContentResponseRunnable(this, response, cntntId));
                        break;
                    }
                    // A failed content reply with rc 5009 is passed to mediaHelper with null data,
                    // keyed by the reply's packet id.
                    if (jsonObject.has("rc") && jsonObject.getInt("rc") == 5009) {
                        mediaHelper.processOnReceive(response.getPacketId(), null, getApplicationContext());
                        break;
                    }
                    if (jsonObject.has(ResponseKeys.MESSAGE)) {
                    }
                    break;
                case 300:
                    if (jsonObject.getBoolean(ResponseKeys.SUCCESS)) {
                        // optn 1 marks the feed as saved and any other value clears it. Only the
                        // first id in feedIds is checked, against this status and then against the
                        // shared feed.
                        int optn = jsonObject.getInt("optn");
                        JSONArray feedIdArray = jsonObject.getJSONArray("feedIds");
                        String feedId = null;
                        if (feedIdArray != null && feedIdArray.length() > 0) {
                            feedId = feedIdArray.getString(0);
                        }
                        if (!TextUtils.isEmpty(feedId)) {
                            boolean found = false;
                            if (feedId.equals(statusId) && feed != null) {
                                found = true;
                                if (optn == 1) {
                                    feed.setSaved(true);
                                } else {
                                    feed.setSaved(false);
                                }
                            } else if (feed != null && feed.getSharedFeed() != null && feed.getSharedFeed().getStatusId().equals(feedId)) {
                                found = true;
                                if (optn == 1) {
                                    feed.getSharedFeed().setSaved(true);
                                } else {
                                    feed.getSharedFeed().setSaved(false);
                                }
                            }
                            if (found) {
                                thisActivity.runOnUiThread(new UpdateFeedOptionRunnable(this));
                            }
                        }
                    }
                    break;
                case 328:
                    if (jsonObject.getBoolean(ResponseKeys.SUCCESS)) {
                        long utId = jsonObject.getLong("utId");
                        runOnUiThread(new UserActionRunnable(this, utId));
                    }
                    break;
                case 379:
                    if (jsonObject.getBoolean(ResponseKeys.SUCCESS)) {
                        final String commentD = jsonObject.getString("nfId");
                        runOnUiThread(new RemoveCommentRunnable(this, commentD));
                    }
                    break;
                case 1084: {
                    boolean iss = jsonObject.getBoolean(ResponseKeys.SUCCESS);
                    String nfId = jsonObject.optString("nfId", null);
                    String cntntId = jsonObject.optString("cntntId", null);
                    String mediaContentId = jsonObject.optString("cntntId", null);
                    // A comments page is accepted when its id matches the current mode. Mode 1
                    // compares nfId with statusId, and modes 2 and 3 compare cntntId with
                    // contentId. The mediaContentId check reads the same key as cntntId.
                    if (iss && ((displayMode == 1 && !TextUtils.isEmpty(nfId) && nfId.equals(statusId))
                            || (displayMode == 2 && !TextUtils.isEmpty(cntntId) && cntntId.equals(contentId))
                            || (displayMode == 3 && !TextUtils.isEmpty(mediaContentId) && mediaContentId.equals(contentId)))) {
                        JSONArray jsonArray = jsonObject.getJSONArray(ResponseKeys.COMMENT_LIST);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject commentObject = jsonArray.getJSONObject(i);
                            String cmntId = commentObject.getString(ResponseKeys.CMNT_ID);
                            long utId = commentObject.getLong("utId");
                            String sid = commentObject.getString(ResponseKeys.FULL_NAME);
                            StatusAndTaggedFriendsDto statusDto = NewsFeedParser.getCommentWithTaggedFriendsDto(commentObject);
                            long sourceUtId = commentObject.optLong(ResponseKeys.SOURCE_UTID);
                            int likeCount = commentObject.optInt(ResponseKeys.LIKE_COUNT);
                            int iLike = commentObject.getInt(ResponseKeys.IS_LIKED);
                            int uploadType = 0;
                            if (commentObject.has("uType")) {
                                uploadType = commentObject.getInt("uType");
                            }
                            String mediaUrl = "";
                            if (commentObject.has("url")) {
                                mediaUrl = commentObject.getString("url");
                            }
                            String thmbUrl = "";
                            if (commentObject.has("thmbUrl")) {
                                thmbUrl = commentObject.getString("thmbUrl");
                            }
                            long duration = 0;
                            if (commentObject.has("drtn")) {
                                duration = commentObject.getLong("drtn");
                            }
                            CommentDto cd = new CommentDto(cmntId, utId, sid, "", statusDto, sourceUtId, likeCount, iLike, uploadType, mediaUrl, thmbUrl, duration);
                            if (commentObject.has(ResponseKeys.ATTACHMENT)) {
                                cd.setAttachment(commentObject.getString(ResponseKeys.ATTACHMENT));
                            }
                            cd.setSparked(commentObject.optBoolean("sc", false));
                            loadedComments.add(cd);
                        }
                        runOnUiThread(new CommentsLoadedRunnable(this, loadedComments));
                        break;
                    }
                    // A failed page for the current item with rc 404 posts
                    // CommentsNotFoundRunnable.
                    if (((displayMode == 1 && !TextUtils.isEmpty(nfId) && nfId.equals(statusId))
                            || (displayMode == 2 && !TextUtils.isEmpty(cntntId) && cntntId.equals(contentId))
                            || (displayMode == 3 && !TextUtils.isEmpty(mediaContentId) && mediaContentId.equals(contentId)))
                            && jsonObject.has("rc") && jsonObject.getInt("rc") == 404) {
                        runOnUiThread(new CommentsNotFoundRunnable(this));
                    }
                    break;
                }
                case 1123:
                case 1323: {
                    boolean isSuccess = jsonObject.getBoolean(ResponseKeys.SUCCESS);
                    String nfId = jsonObject.getString("nfId");
                    String cntntId = jsonObject.optString("cntntId", null);
                    int actT = jsonObject.getInt("actT");
                    if (nfId.equals(statusId) && ((displayMode == 1 && actT == 1)
                            || (displayMode == 2 && actT == 2 && !TextUtils.isEmpty(cntntId) && cntntId.equals(contentId))
                            || (displayMode == 3 && actT == 3 && !TextUtils.isEmpty(cntntId) && cntntId.equals(contentId)))
                            ) {
                        if (isSuccess) {
                            String cmtId = jsonObject.getString(ResponseKeys.CMNT_ID);
                            int centifySua = jsonObject.optInt("loc", 0);
                            // Only action 1123 carries a like flag. For 1323 the runnable gets -1.
                            int lkd = action == 1123 ? jsonObject.getInt("lkd") : -1;
                            runOnUiThread(new UpdateCommentLikeRunnable(this, cmtId, lkd, centifySua));
                        } else {
                            if (action == 1123 && jsonObject.has(ResponseKeys.MESSAGE)) {
                            }
                        }
                    }
                    break;
                }
                case 1183:
                case 1383: {
                    boolean isSuccess = jsonObject.getBoolean(ResponseKeys.SUCCESS);
                    String nfId = jsonObject.getString("nfId");
                    String cntntId = jsonObject.optString("cntntId", null);
                    int actT = jsonObject.getInt("actT");
                    if (nfId.equals(statusId) && ((displayMode == 1 && actT == 1)
                            || (displayMode == 2 && actT == 2 && !TextUtils.isEmpty(cntntId) && cntntId.equals(contentId))
                            || (displayMode == 3 && actT == 3 && !TextUtils.isEmpty(cntntId) && cntntId.equals(contentId)))) {
                        if (isSuccess) {
                            final String cmntId = jsonObject.getString(ResponseKeys.CMNT_ID);
                            long auid = jsonObject.optLong("auId", 0);
                            int centifySua = jsonObject.optInt("loc", 0);
                            // The comment count defaults to -1 when the reply leaves it out, and
                            // that -1 is passed on to the runnable.
                            int cCount = jsonObject.optInt(ResponseKeys.COMMENT_COUNT, -1);
                            runOnUiThread(new UpdateCommentLikeCountRunnable(this, cntntId, cCount, centifySua, action, auid, cmntId, nfId));
                        } else if (action == 1183 && jsonObject.has(ResponseKeys.MESSAGE)) {
                            showErrorOnUi(jsonObject.getString(ResponseKeys.MESSAGE));
                        }
                    }
                    break;
                }
                case 1384: {
                    boolean iss = jsonObject.getBoolean(ResponseKeys.SUCCESS);
                    int actT = jsonObject.getInt("actT");
                    if (actT == 1) {
                        if (iss) {
                            String nfid = jsonObject.getString("nfId");
                            int centifySua = jsonObject.optInt("loc", 0);
                            long auid = jsonObject.getLong("auId");
                            int lkd = jsonObject.getInt("lkd");
                            // A name is read only when lkd is 1. For other values the runnable
                            // gets null.
                            String sym = (lkd == 1) ? jsonObject.optString(ResponseKeys.FULL_NAME, "") : null;
                            runOnUiThread(new LikeUpdateRunnable(this, nfid, centifySua, lkd, sym, auid));
                        } else {
                            if (jsonObject.has(ResponseKeys.MESSAGE)) {
                                showErrorOnUi(jsonObject.getString(ResponseKeys.MESSAGE));
                            }
                        }
                    } else if (jsonObject.getInt("actT") == 2) {
                        if (iss) {
                            if (jsonObject.getBoolean(ResponseKeys.SUCCESS)) {
                                String nfid = jsonObject.getString("nfId");
                                if (nfid.equals(statusId)) {
                                    final String imgId = jsonObject.getString("imgId");
                                    int lkd = jsonObject.getInt("lkd");
                                    int centifySua = jsonObject.optInt("loc", 0);
                                    long auid = jsonObject.optLong("auId", 0);
                                    long utId = jsonObject.optLong(ResponseKeys.USER_TABLE_ID, 0);
                                    runOnUiThread(new ImageLikeUpdateRunnable(this, nfid, imgId, lkd, centifySua, auid, utId));
                                }
                            } else {
                                if (jsonObject.has(ResponseKeys.MESSAGE)) {
                                    MessageUtils.showError(thisActivity, jsonObject.getString(ResponseKeys.MESSAGE));
                                }
                            }
                        }
                    } else if (jsonObject.getInt("actT") == 3) {
                        if (iss) {
                            String nfid = jsonObject.getString("nfId");
                            if (nfid.equals(statusId)) {
                                String cntntId = jsonObject.getString("cntntId");
                                int lkd = jsonObject.getInt("lkd");
                                int centifySua = jsonObject.optInt("loc", 0);
                                long auid = jsonObject.optLong("auId", 0);
                                long utId = jsonObject.optLong(ResponseKeys.USER_TABLE_ID, 0);
                                runOnUiThread(new MediaLikeUpdateRunnable(this, nfid, cntntId, lkd, centifySua, auid, utId));
                            }
                        } else {
                            if (jsonObject.has(ResponseKeys.MESSAGE)) {
                                MessageUtils.showError(thisActivity, jsonObject.getString(ResponseKeys.MESSAGE));
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            AppLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Cancels the retry timer. The composer is reset to its idle state only when no attachment is
     * pending and no edit is in progress, so a reset during an upload does not clear the preview.
     */
    public synchronized void resetSendState() {
        sendRetryTimer.cancel();
        if (pendingMedia == null && !awaitingSend) {
            sendButton.setVisibility(View.GONE);
            cameraButton.setVisibility(View.VISIBLE);
            mediaSelectionButton.setVisibility(View.GONE);
            cameraButton.setEnabled(true);
            commentEditText.setEnabled(true);
            emoticonButton.setEnabled(true);
            commentEditText.resetInput();
        }
    }

    /**
     * Adds only comments whose id is not yet known, re-sorts the whole list and refreshes it. The
     * more-comments link is shown while the feed's comment count is above the list size. The list
     * size counts every row, including a header row. For example, 12 comments with 7 rows shown
     * leaves the link visible.
     */
    public synchronized void addComments(ArrayList<CommentDto> commentDtos) {
        int n = commentDtos.size();
        for (int i = 0; i < n; i++) {
            if (!commentIds.contains(commentDtos.get(i).getCommentId())) {
                commentList.add(commentDtos.get(i));
                commentIds.add(commentDtos.get(i).getCommentId());
            }
        }
        Collections.sort(commentList, new CommentComparator(this));
        commentAdapter.notifyDataSetChanged();
        if (feed.getNc() > commentList.size()) {
            moreCommentsText.setVisibility(View.VISIBLE);
        } else {
            moreCommentsText.setVisibility(View.GONE);
        }
    }


    /**
     * New rows go in just before the last row, or at index 0 in an empty list. The sort that
     * follows then decides their final place. Their unique ids are also recorded in commentIds.
     */
    public synchronized void addPendingComments(ArrayList<CommentUploadDto> comments) {
        int insertionPoint = 0;
        if (commentList != null && commentList.size() != 0) {
            insertionPoint = commentList.size() - 1;
        }
        int size = comments.size();
        for (int i = 0; i < size; i++) {
            commentList.add(insertionPoint, comments.get(i));
            commentIds.add(comments.get(i).getUniqueId());
        }
        Collections.sort(commentList, new CommentComparator(this));
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the upload as sending and starts its task. The composer stays disabled until
     * onUploadStateChanged reports sent or failed.
     */
    public synchronized void addUploadingComment(CommentUploadDto mediaUploadDto) {
        if (previewCrossHolder.getVisibility() == View.VISIBLE) {
            previewCrossHolder.setVisibility(View.GONE);
        }
        sendButton.setEnabled(false);
        commentEditText.setEnabled(false);
        mediaSelectionButton.setEnabled(false);
        emoticonButton.setEnabled(false);

        mediaUploadDto.setState(CommentUploadDto.STATE_SENDING);
        postCommentTask(mediaUploadDto);

        commentAdapter.notifyDataSetChanged();
    }


    /**
     * Only the list row is removed. commentIds keeps the id, so a later addComments call skips any
     * comment with the same id.
     */
    public synchronized void removeComment(String commentId) {
        int index = indexOfComment(commentId);
        if (index != -1) {
            commentList.remove(index);
            commentAdapter.notifyDataSetChanged();
            AppLog.debug("BookComment", "BookComment Deleted");
        }
    }

    public synchronized void markCommentFailed(String commentId) {
        CommentUploadDto sending = findComment(commentId);
        if (sending != null) {
            sending.setState(CommentUploadDto.STATE_FAILED);
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves the pending upload row just before the current last row and gives it the current time.
     * Unlike the add methods, it does not sort again afterwards.
     */
    public synchronized void refreshPendingComment() {
        if (pendingMedia != null) {
            int insertionPoint = 0;
            if (commentList != null && commentList.size() != 0) {
                insertionPoint = commentList.size() - 1;
            }
            CommentUploadDto comment = findComment(pendingMedia.getUniqueId());
            if (comment != null) {
                commentList.remove(comment);
                comment.setTime(System.currentTimeMillis());
                commentList.add(insertionPoint, comment);
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Searches only upload placeholders of item type 2, by unique id, and returns null when none
     * matches.
     */
    public CommentUploadDto findComment(String uniqueId) {
        for (int i = 0; i < commentList.size(); i++) {
            CommentItem commentItem = commentList.get(i);
            if (commentItem instanceof CommentUploadDto && commentItem.getItemType() == 2) {
                if (uniqueId.equals(((CommentUploadDto) commentItem).getUniqueId())) {
                    return (CommentUploadDto) commentItem;
                }
            }
        }
        return null;
    }

    public void updateCommentLike(String cmntId, int lkd, int centifySua) {
        int mId = indexOfComment(cmntId);
        if (mId != -1) {
            ((CommentDto) commentList.get(mId)).updateLike(lkd, centifySua);
            commentAdapter.notifyDataSetChanged();
        }
    }

    public void updateCommentDto(String uniqueId, StatusAndTaggedFriendsDto updatedDto) {
        int mId = indexOfComment(uniqueId);
        if (mId != -1) {
            ((CommentDto) commentList.get(mId)).setStatusDto(updatedDto);
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the index of a comment row whose id matches. Server comments are matched by comment
     * id and upload placeholders by unique id, and -1 is returned when none matches.
     */
    public int indexOfComment(String cdmntId) {
        for (int i = 0; i < commentList.size(); i++) {
            CommentItem commentItem = commentList.get(i);
            if (commentItem instanceof CommentDto) {
                if (commentItem.getItemType() == 2 && cdmntId.equals(((CommentDto) commentItem).getCommentId())) {
                    return i;
                }
            } else {
                if (commentItem instanceof CommentUploadDto && commentItem.getItemType() == 2) {
                    if (cdmntId.equals(((CommentUploadDto) commentItem).getUniqueId())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }


    /**
     * addLike returns null when nothing changed. The own-like flag is set only in like state 2,
     * with positive ids, and when the liker is the one at liker index 1.
     */
    public synchronized void onFeedLiked(String nfId, String nkUrl, int xAt, int yAt, long likerId, long authorId) {
        if (feed != null) {
            if (feed.addLike(nkUrl, xAt, yAt) != null) {
                if (feed.getLikeState() == 2 && likerId > 0 && authorId > 0) {
                    if (likerId == feed.getLikerId(1)) {
                        feed.setiLike(1);
                    }
                }
            }
            commentAdapter.notifyDataSetChanged();
        }
    }


    public synchronized void onFeedUnliked(String nfId, String nkUrl, int xAt, int yAt, long unlikerId, long authorId) {
        if (feed != null) {
            if (feed.removeLike(nkUrl, xAt, yAt) != null) {
                if (feed.getLikeState() == 3 && unlikerId > 0 && authorId > 0) {
                    if (unlikerId == feed.getLikerId(1)) {
                        feed.setiLike(0);
                    }
                }
            }
            commentAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Copies only the share and view counts from the update, and only when it is for the same
     * status.
     */
    public synchronized void updateFeed(NewsFeed updatedFeed) {
        if (feed != null && feed.getStatusId().equals(updatedFeed.getStatusId())) {
            feed.setNumberOfShare(updatedFeed.getNumberOfShare());
            feed.setViewCount(updatedFeed.getViewCount());
            commentAdapter.notifyDataSetChanged();
        }
    }

    public synchronized void retryMediaUpload(String feedId, String contenId) {
        if (feed != null) {
            FeedImage imageDto = feed.getImage(contenId);
            if (imageDto != null) {
                commentSender.retryUpload(imageDto);
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used for feed types 70 and 80 only. Images are merged into the album by image id: new ones
     * are appended and known ones are updated in place. If the header row's nested list is bound
     * to this same feed, only that nested adapter is refreshed and scrolling stops once all media
     * have loaded. Otherwise row 0 of the outer list is redrawn.
     */
    public synchronized void addAlbumImages(ArrayList<FeedImage> albumImages) {
        if (feed != null && (feed.getType() == 70 || feed.getType() == 80)) {
            if (feed.getAlbumDetail() != null) {
                HashMap<String, FeedImage> imageDtoMap = new HashMap<String, FeedImage>();
                for (FeedImage image : feed.getAlbumDetail().getImageList()) {
                    imageDtoMap.put(image.getImageId(), image);
                }
                for (FeedImage imgTemp : albumImages) {
                    FeedImage imageDto = imageDtoMap.get(imgTemp.getImageId());
                    if (imageDto == null) {
                        feed.getAlbumDetail().getImageList().add(imgTemp);
                    } else {
                        imageDto.updateFrom(imgTemp);
                    }
                }
                RecyclerView.ViewHolder vh = commentRecyclerView.findViewHolderForAdapterPosition(0);
                if (vh != null && vh instanceof FeedViewHolder) {
                    FeedViewHolder viewHolder = (FeedViewHolder) vh;
                    RecyclerView.Adapter adapter = viewHolder.recyclerView.getAdapter();
                    if (adapter instanceof FeedAdapter) {
                        FeedAdapter da = (FeedAdapter) adapter;
                        if (feed == da.getFeed()) {
                            if (feed.getAlbumDetail().getImageList().size() == feed.getTotalMediaCount()) {
                                viewHolder.recyclerView.stopScroll();
                                AppLog.debug(logTag, "it worked :) too");
                            }
                            // Setting lastRefreshTime to 0 makes the holder's next refresh check
                            // treat it as stale.
                            viewHolder.lastRefreshTime = 0;
                            da.notifyDataSetChanged();
                            AppLog.debug(logTag, "it worked :)");
                            return;
                        }
                    }
                } else if (vh != null && vh instanceof MediaViewHolder) {
                    MediaViewHolder viewHolder = (MediaViewHolder) vh;
                    RecyclerView.Adapter adapter = viewHolder.recyclerView.getAdapter();
                    if (adapter instanceof FeedAdapter) {
                        FeedAdapter da = (FeedAdapter) adapter;
                        if (feed == da.getFeed()) {
                            if (feed.getAlbumDetail().getImageList().size() == feed.getTotalMediaCount()) {
                                viewHolder.recyclerView.stopScroll();
                                AppLog.debug(logTag, "it worked :) too");
                            }
                            viewHolder.lastRefreshTime = 0;
                            da.notifyDataSetChanged();
                            AppLog.debug(logTag, "it worked :)");
                            return;
                        }
                    }
                }
                commentAdapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * Same refresh path as addAlbumImages, for media items keyed by media id. Unknown items are
     * appended, and known ones are left as they are.
     */
    public synchronized void addAlbumMediaContents(ArrayList<MediaDTO> albumImages) {
        if (feed != null && (feed.getType() == 70 || feed.getType() == 80)) {
            if (feed.getAlbumDetail() != null) {
                HashMap<String, MediaDTO> imageDtoMap = new HashMap<String, MediaDTO>();
                for (MediaDTO image : feed.getAlbumDetail().getMediaDTOs()) {
                    imageDtoMap.put(image.getMediaId(), image);
                }
                for (MediaDTO imgTemp : albumImages) {
                    MediaDTO imageDto = imageDtoMap.get(imgTemp.getMediaId());
                    if (imageDto == null) {
                        feed.getAlbumDetail().getMediaDTOs().add(imgTemp);
                    }
                }
                RecyclerView.ViewHolder vh = commentRecyclerView.findViewHolderForAdapterPosition(0);
                if (vh != null && vh instanceof FeedViewHolder) {
                    FeedViewHolder viewHolder = (FeedViewHolder) vh;
                    RecyclerView.Adapter adapter = viewHolder.recyclerView.getAdapter();
                    if (adapter instanceof FeedAdapter) {
                        FeedAdapter da = (FeedAdapter) adapter;
                        if (feed == da.getFeed()) {
                            if (feed.getAlbumDetail().getImageList().size() == feed.getTotalMediaCount()) {
                                viewHolder.recyclerView.stopScroll();
                                AppLog.debug(logTag, "it worked :) too");
                            }
                            viewHolder.lastRefreshTime = 0;
                            da.notifyDataSetChanged();
                            AppLog.debug(logTag, "it worked :)");
                            return;
                        }
                    }
                } else if (vh != null && vh instanceof MediaViewHolder) {
                    MediaViewHolder viewHolder = (MediaViewHolder) vh;
                    RecyclerView.Adapter adapter = viewHolder.recyclerView.getAdapter();
                    if (adapter instanceof FeedAdapter) {
                        FeedAdapter da = (FeedAdapter) adapter;
                        if (feed == da.getFeed()) {
                            if (feed.getAlbumDetail().getImageList().size() == feed.getTotalMediaCount()) {
                                viewHolder.recyclerView.stopScroll();
                                AppLog.debug(logTag, "it worked :) too");
                            }
                            viewHolder.lastRefreshTime = 0;
                            da.notifyDataSetChanged();
                            AppLog.debug(logTag, "it worked :)");
                            return;
                        }
                    }
                }
                commentAdapter.notifyItemChanged(0);
            }
        }
    }

    public void showStatusDeletedDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Status Deleted")
                .setMessage("This status has been deleted by the user.")
                .setNegativeButton("Ok", new OkClickListener(this))
                .show();
    }

    /**
     * Redraws row 0 only when it is the feed header, then updates the like-count text.
     */
    final void refreshLikeHeader() {
        if (commentAdapter.getItemCount() > 0 && commentList.get(0).getItemType() == 1) {
            commentAdapter.notifyItemChanged(0);
        }
        updateLikeCount();
    }

    /**
     * The item list depends on isStatus: with it the items are edit, delete and cancel; without
     * it, delete and cancel. CommentMenuListener receives isStatus so it can map the clicked index
     * back to an action.
     */
    public void showCommentMenu(String statusId, String commentId, StatusAndTaggedFriendsDto statusDto, boolean isStatus) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        List<CharSequence> items = new ArrayList<CharSequence>();
        if (isStatus) {
            items.add(getString(R.string.edit_comment));
        }
        items.add(getString(R.string.delete_comment));
        items.add(getString(R.string.cancel));
        builder.setItems(items.toArray(new CharSequence[items.size()]), new CommentMenuListener(this, isStatus, statusDto, commentId));
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showDeleteDialog(String statusId) {
        DeleteConfirmListener clickListener = new DeleteConfirmListener(this, statusId);
        dialog = DialogUtils.showConfirmDialog(this, getString(R.string.delete_comment), getString(R.string.delete_comment_message), getString(R.string.cancel), getString(R.string.ok), clickListener, false);
    }

    final void showInfoDialog(String message) {
        DialogUtils.showMessageDialog(this, message, "OK", new InfoOkCallback(this), false);
    }

    /**
     * Requests 1126 and 1127 are passed to mediaHelper, with the role DTO added to the data.
     * Request 1131 opens a chat whenever data is present, whatever the result code. All other
     * requests are handled only on RESULT_OK, by their request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        AppLog.debug(logTag, " resultCode " + resultCode + " " + data + "Request code: " + requestCode);
        AppLog.debug(logTag, "ResultCode: " + resultCode);
        if (resultCode == RESULT_OK && data != null && (requestCode == 1126 || requestCode == 1127)) {
            AppLog.debug(logTag, "onActivityResult inside");
            data.putExtra("extRoleDto", roleDto);
            mediaHelper.processOnActivityResult(requestCode, data);
        } else if (requestCode == 1131) {
            if (data != null) {
                MessengerUtils.startChatActivity(thisActivity, data, SessionManager.getInstance(App.getContext()).getUserId());
            }
        } else if (resultCode == RESULT_OK) {
            AppLog.debug(logTag, "requestCode " + requestCode);
            switch (requestCode) {
                case 3:
                    imageCaptureUri = data.getData();
                    AppLog.debug(logTag, "mImageCaptureUri pick from file" + imageCaptureUri);
                    try {
                        if (imageCaptureUri != null) {
                            imagePath = com.lantazo.utils.ActivityUtils.getPath(this, imageCaptureUri);
                            AppLog.debug("pathUri 2", imagePath);
                            updatePreviewState(true, data);
                        }
                    } catch (Exception e1) {

                    }
                    break;
                case 11:
                    if (data != null) {
                        handleAudioResult(data, MyAudioListActivity.EXTRA_AUDIO_LIST);
                    }
                    break;
                case VideoUploadActivity.REQUEST_VIDEO:
                    if (data != null) {
                        handleVideoResult(data, "vdo_list");
                    }
                    break;
                case 1112:
                    // A source of 1 only logs the returned path ids. Any other source is read as a
                    // list of picked images.
                    int src = data.getExtras().getInt("whichSource");
                    if (src == 1) {
                        AppLog.debug(logTag, "onActivity from GET_IMAGE_PATH_IDS");
                        HashMap<String, String> imgPaths = new HashMap<String, String>();
                        if (data != null) {
                            if (data.hasExtra("imgPathIds")) {
                                imgPaths = (HashMap<String, String>) data.getSerializableExtra("imgPathIds");
                            }
                        }
                        if (imgPaths != null && imgPaths.size() > 0) {
                            Iterator<String> itr = imgPaths.keySet().iterator();
                            while (itr.hasNext()) {
                                String imgPathid = itr.next();
                                AppLog.debug("pathUri 1", imgPathid);
                            }
                        }
                    } else {
                        handleImageResult(data, "imgPaths");
                    }
                    break;
                default:
                    break;
            }
            AppLog.info("IMAGE CAPTURE", "ONACTVIVITY RESULT");
            overridePendingTransition(R.anim.slide_in_left_activity, R.anim.slide_out_right_activity);
        }

    }

    /**
     * Showing a preview reveals the send button and the cancel cross and disables the media
     * button, so only one attachment can be chosen at a time. Hiding it brings back the camera
     * button.
     */
    private void updatePreviewState(boolean imagePathSet, Intent data) {
        if (imagePathSet) {
            commentPreviewLayer.setVisibility(View.VISIBLE);
            mediaSelectionButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            previewCrossHolder.setVisibility(View.VISIBLE);
            sendButton.setEnabled(true);
            cameraButton.setVisibility(View.GONE);
        } else {
            commentPreviewLayer.setVisibility(View.GONE);
            mediaSelectionButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            cameraButton.setVisibility(View.VISIBLE);
        }
        setMediaButtonEnabled(imagePathSet ? false : true);

    }

    /**
     * A disabled media button is dimmed to 60 percent opacity and stops taking clicks as well as
     * being disabled.
     */
    private void setMediaButtonEnabled(boolean enabled) {

        if (enabled) {
            mediaSelectionButton.setAlpha(1.0f);
            mediaSelectionButton.setClickable(true);
            mediaSelectionButton.setEnabled(true);
        } else {
            mediaSelectionButton.setAlpha(0.6f);
            mediaSelectionButton.setClickable(false);
            mediaSelectionButton.setEnabled(false);
        }
    }

    private void openMediaPicker() {
        openKeyboardPanel();
    }

    /**
     * The first back press closes an open emoticon panel and the keyboard. Only when no panel is
     * showing does back close the activity.
     */
    @Override
    public void onBackPressed() {
        if (dismissKeyboardPanel(false)) {
            restoreKeyboardButtons();
            KeyboardUtils.hideSoftKeyboard(App.getContext(), commentEditText);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clears delayed runnables first so none of them runs on views after destruction, then removes
     * the dispatcher listener.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        MessageDispatcher.getInstance().removeListener(eventTypes, this);
        super.onDestroy();
    }

    public static void openBookComments(Activity activity, NewsFeed dto, UserRoleDto roleDto) {
        LikeCommentLauncher.open(activity, dto, roleDto);
    }

    public static void openBookCommentsAlt(Activity activity, NewsFeed dto, UserRoleDto roleDto) {
        LikeCommentLauncher.openAlt(activity, dto, roleDto);
    }

    public static Intent buildIntent(Context context, String statusId, long feedLikeCount) {
        Intent intent = new Intent();

        return intent;
    }

    /**
     * Event 5022 hides the emoticon panel. A sticker category change is applied on the UI thread,
     * and event 6006 with a NewsFeed posts FeedUpdateRunnable.
     */
    @Override
    public void onEvent(int eventId, Object extra) {

        switch (eventId) {
            case 5022:
                if (emoticonPanel != null) {
                    emoticonPanel.hide();
                }
                break;
            case StickerUtils.ACTION_STICKER_CHANGE_BASEDON_CATID:
                if (Integer.class.isInstance(extra)) {
                    Integer catID = (Integer) extra;
                    AppLog.info(logTag, "ACTION_STICKER_CHANGE_BASEDON_CATID?" + catID);
                    runOnUiThread(new StickerChangeRunnable(this, catID));
                }
                break;
            case 6006:
                if (extra instanceof NewsFeed) {
                    NewsFeed dto = (NewsFeed) extra;
                    thisActivity.runOnUiThread(new FeedUpdateRunnable(this, dto));
                }
                break;
            default:
                break;
        }
    }

    /**
     * In status mode, places the feed, or the feed it shares, at index 0 as the header and drops
     * any old header first. The loop stops right after the removal, because continuing a for-each
     * over a modified ArrayList would throw ConcurrentModificationException. followStatus ends up
     * true only when the wall owner is the signed-in user.
     */
    final void applyFeedState() {
        if (feed != null) {
            profileUserId = feed.getWallOwner().getUserTableId();

            if (showStatus) {
                for (CommentItem item : commentList) {
                    if (item.getItemType() == 1) {
                        commentList.remove(item);
                        break;
                    }

                }
                if (feed.getSharedFeed() == null) {
                    feed.makeDecision();
                    commentList.add(0, feed);
                } else {
                    feed.getSharedFeed().makeDecision();
                    commentList.add(0, feed.getSharedFeed());
                }
                if (commentAdapter != null) {
                    commentAdapter.notifyDataSetChanged();
                }
            }
        }
        followStatus = false;
        if (SessionManager.getInstance(getApplicationContext()).isMyUtId(profileUserId)) {
            followStatus = true;
        }
    }

    /**
     * Requests comments only when feed is set. displayMode is set to 1 here, so the request takes
     * the status branch, passing statusId, the feed uuid and the current comment count, and
     * contentId is cleared.
     */
    private void reportMediaAction(String cid, int state) {
        if (feed != null) {
            displayMode = 1;
            if (displayMode == 2) {
                contentId = feed.getAlbumDetail().getImageList().get(0).getImageId();
                ServerRequests.sendCommentFeedRequest(logTag, "", cid, state, contentId, 0, 1, 0);
            } else if (displayMode == 3) {
                contentId = feed.getAlbumDetail().getMediaDTOs().get(0).getMediaId();
                ServerRequests.sendCommentFeedRequest(logTag, "", cid, state, contentId, 0, 1, 0);
            } else {
                ServerRequests.sendCommentFeedRequest(logTag, statusId, cid, state, getFeedUuid(), getFeedCommentCount(), 1, 0);
                contentId = null;
            }
        }

    }


    /**
     * Sends the typed text as a new comment through the request that fits displayMode. The
     * returned packet id keys pendingMediaDtos, so the action 181 reply can reuse this same text
     * object.
     */
    private void sendCommentWithMedia(StatusAndTaggedFriendsDto statusDto) {
        if (feed != null) {
            String sendingId;
            if (displayMode == 2) {
                sendingId = ServerRequests.sendPostImageCommentUpdate(statusDto, statusId, contentId, null, "", 0, "", 0, getFeedLikeCount(), getFeedCommentCount(), 1001, feed.getWallOwnerType(), feed.getWallOwner().getUserTableId(), null, 0);
            } else if (displayMode == 3) {
                sendingId = VideoPlayerHelper.sendComment(logTag, statusId, "", statusDto, contentId, "", 0, "", 0, getFeedLikeCount(), getFeedCommentCount(), 1001, feed.getAlbumDetail().getMediaType(), feed.getWallOwnerType(), feed.getWallOwner().getUserTableId(), null, 0);
            } else {
                sendingId = ServerRequests.sendPostCommentRequest(logTag, statusId, statusDto, "", 0, "", 0, getFeedLikeCount(), getFeedCommentCount(), getFeedUuid(), feed.getWallOwnerType(), feed.getWallOwner().getUserTableId(), null, 0);
            }
            if (sendingId != null) {
                pendingMediaDtos.put(sendingId, statusDto);
            }
        }
    }

    /**
     * Sends the delete request for the given comment id. In modes 2 and 3 it uses the album media
     * type, action 1001 and contentId instead of the feed uuid.
     */
    final void sendNewComment(String commentId) {
        if (feed != null) {
            int type = 0;
            int action = 0;
            String likeCmntId = getFeedUuid();
            if (displayMode == 2 || displayMode == 3) {
                type = feed.getAlbumDetail().getMediaType();
                action = 1001;
                likeCmntId = contentId;
            }
            ServerRequests.sendDeleteCommentUpdate(logTag, NewsFeedParser.getActivityType(type), feed.getWallOwner().getUserTableId(), commentId, type, action, statusId, getFeedCommentCount(), feed.getWallOwnerType(), likeCmntId, null, 0);
        }
    }

    /**
     * Stores the edited text under the comment id before sending, so the matching edit reply finds
     * it in pendingStickerDtos.
     */
    private void sendCommentRequest(String uniqueId, StatusAndTaggedFriendsDto statusDto) {
        if (feed != null) {
            pendingStickerDtos.put(uniqueId, statusDto);
            if (displayMode == 2) {
                ServerRequests.sendEditImageCommentUpdate(statusDto, statusId, contentId, feed.getAlbumDetail().getAlbumId(), uniqueId, 1001, getFeedCommentCount(), getFeedLikeCount(), 3, feed.getWallOwnerType(), roleDto.getRoleId(), 0);

            } else if (displayMode == 3) {
                VideoPlayerHelper.editComment(logTag, statusDto, statusId, contentId, uniqueId, feed.getAlbumDetail().getAlbumId(), 1001, getFeedCommentCount(), getFeedLikeCount(), feed.getAlbumDetail().getMediaType(), feed.getWallOwnerType(), roleDto.getRoleId(), 0);
            } else {
                ServerRequests.sendEditStatusCommentUpdate(logTag, statusId, uniqueId, statusDto, getFeedUuid(), getFeedLikeCount(), getFeedCommentCount(), feed.getWallOwnerType(), 0, 0);
            }
        }
    }

    /**
     * Sends a like or unlike for a comment, with access passed straight through. Modes 2 and 3 add
     * the album media type and action 1001.
     */
    public void reportAction(String cid, long mediaUtId, int access) {
        if (feed != null) {
            int feedType = 0;
            int actionType = 0;
            if (displayMode == 2 || displayMode == 3) {
                feedType = feed.getAlbumDetail().getMediaType();
                actionType = 1001;
            }
            ServerRequests.sendLikeUnlikeCommentUpdate(logTag, access, NewsFeedParser.getActivityType(feedType), feed.getWallOwner().getUserTableId(), mediaUtId, cid, feedType, actionType, statusId, feed.getWallOwnerType(), null, 0, contentId);
        }
    }

    /**
     * Drag-to-dismiss on the root view. A move shifts the view down by the drag distance and fades
     * it: alpha is 1 minus 2 times the offset divided by screen height. For example, with a 2000
     * px screen, a 500 px drag gives alpha 0.5. Release at half the screen height or more finishes
     * the activity, and otherwise the view snaps back. Every event is consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        boolean consumed = true;
        int x = (int) e.getRawX() * 2, y = (int) e.getRawY() * 2;
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                try {
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    startTouchY = y - lParams.topMargin;
                    touchStartRawY = (int) e.getRawY();
                    savedBottomMargin = lParams.bottomMargin;
                } catch (Exception ex) {
                    AppLog.info("ERROR", ex.toString());
                }
                break;
            case MotionEvent.ACTION_UP:
                try {
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    if (!(lParams.topMargin >= screenHeight / 2)) {
                        v.setAlpha(1.0f);
                        lParams.topMargin = 0;
                        lParams.bottomMargin = savedBottomMargin;
                        v.setLayoutParams(lParams);
                    } else {
                        finish();
                    }
                } catch (Exception ex) {
                    AppLog.info("ERROR", ex.toString());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                try {
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    lParams.topMargin = (int) e.getRawY() - touchStartRawY;
                    AppLog.info("ERROR", " layoutParams.topMargin " + lParams.topMargin);
                    if (lParams.topMargin > 0) {
                        v.setAlpha((float) lParams.topMargin / screenHeight * -2.0f + 1.0f);
                        lParams.bottomMargin = -lParams.topMargin;
                        v.setLayoutParams(lParams);
                    } else {
                        v.setAlpha(1.0f);
                        lParams.topMargin = 0;
                        lParams.bottomMargin = savedBottomMargin;
                        v.setLayoutParams(lParams);
                    }

                } catch (Exception ex) {
                    AppLog.info("ERROR", ex.toString());
                }

                break;
        }
        return consumed;
    }


    /**
     * Sends a comment whose content is a sticker symbol or an uploaded media URL. For file type 8
     * the sticker suffix is added if it is missing, and a null text object is replaced by an empty
     * one. Blank content, or a missing feed, sends nothing. The packet id is stored like a text
     * send.
     */
    protected void sendComment(StatusAndTaggedFriendsDto statusDto, String content, int fileNum, String audioId, long duration) {
        if (fileNum == 8 && !content.contains(StickerUtils.STICKER_SUFFIX)) {
            content = content + StickerUtils.STICKER_SUFFIX;
        }
        StatusAndTaggedFriendsDto dtoToSend = (statusDto == null) ? StatusAndTaggedFriendsDto.getStatusAndTaggedFriendsDto("", null) : statusDto;
        String text = content.trim();
        if (text != null && text.trim().length() > 0 && feed != null) {
            String sendingId;
            if (displayMode == 2) {
                sendingId = ServerRequests.sendPostImageCommentUpdate(dtoToSend, statusId, contentId, null, text, fileNum, audioId, duration, getFeedLikeCount(), getFeedCommentCount(), 1001, feed.getWallOwnerType(), feed.getWallOwner().getUserTableId(), null, 0);
            } else if (displayMode == 3) {
                sendingId = VideoPlayerHelper.sendComment(logTag, statusId, null, dtoToSend, contentId, text, fileNum, audioId, duration, getFeedLikeCount(), getFeedCommentCount(), 1001, feed.getAlbumDetail().getMediaType(), feed.getWallOwnerType(), feed.getWallOwner().getUserTableId(), null, 0);
            } else {
                sendingId = ServerRequests.sendPostCommentRequest(logTag, statusId, dtoToSend, text, fileNum, audioId, duration, getFeedLikeCount(), getFeedCommentCount(), getFeedUuid(), feed.getWallOwnerType(), feed.getWallOwner().getUserTableId(), null, 0);
            }
            if (sendingId != null) {
                pendingMediaDtos.put(sendingId, dtoToSend);
            }
        }
    }

    /**
     * Opens the gallery for one image with result code 1112, or shows a message when storage is
     * not available.
     */
    public void openImageGallery() {
        if (AccountUtils.isStorageAvailable()) {
            Intent intent = new Intent(this, CustomImageGalleryActivityForFeed.class);
            intent.putExtra("workId", 1);
            intent.putExtra("maxImages", 1);
            startActivityForResult(intent, 1112);
            overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
        } else {
            MessageUtils.show(this, "This feature require memory card availability");
        }
    }

    /**
     * Builds a placeholder row from pendingMedia and the current text, disables the composer,
     * shows the row and starts the upload. It needs pendingMedia to be set, and both of its
     * callers check that first. CommentSentRunnable runs 500 ms later.
     */
    private void sendRetryFromUi() {
        previewCrossHolder.setVisibility(View.GONE);
        sendButton.setEnabled(false);
        commentEditText.setEnabled(false);
        mediaSelectionButton.setEnabled(false);
        emoticonButton.setEnabled(false);
        ArrayList<CommentUploadDto> pendingList = new ArrayList<>();
        CommentUploadDto comment = new CommentUploadDto();
        comment.setAction(201);
        comment.setPathUrl(pendingMedia.getPathUrl());
        comment.setState(CommentUploadDto.STATE_SENDING);
        comment.setUploadProgress(0);
        comment.setUniqueId(pendingMedia.getUniqueId());
        comment.setUserId(SessionManager.getInstance(App.getContext()).getUserId());
        comment.setProfileImage(SessionManager.getInstance(App.getContext()).getUserInfo().getProfileImageUrl());
        comment.setText(commentEditText.getText().toString().trim());
        comment.setDuration(pendingMedia.getDuration());
        comment.setTime(System.currentTimeMillis());
        comment.setMediaType(pendingMedia.getMediaType());
        comment.setStatusDto(commentEditText.getStatusAndTaggedFriendsDto());
        comment.setThumbUrl(pendingMedia.getThumbUrl());
        comment.setThumbnail(pendingMedia.getThumbnail());

        pendingList.add(comment);
        addPendingComments(pendingList);
        new Handler().postDelayed(new CommentSentRunnable(this), 500);
        postCommentTask(comment);
    }

    /**
     * On API 11 and later the task runs on the thread pool executor, so uploads run in parallel
     * instead of queueing behind other AsyncTasks on the serial default.
     */
    private void postCommentTask(CommentUploadDto pendingMedia) {
        UploadCommentTask commentTask = new UploadCommentTask(pendingMedia, this);
        if (Build.VERSION.SDK_INT >= 11)
            commentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        else
            commentTask.execute(new String[0]);
    }

    /**
     * Only the first picked image is used. It becomes pendingMedia with media type 1 and no
     * duration, and its local file is loaded into the preview.
     */
    private void handleImageResult(Intent data, String id) {
        ArrayList<UploadMediaDto> items = (ArrayList<UploadMediaDto>) data.getSerializableExtra(id);
        if (items != null && items.size() > 0) {
            if (pendingMedia == null) {
                pendingMedia = new PendingMediaDto();
            }
            UploadMediaDto dto = items.get(0);
            pendingMedia.setDirectory(MediaStorage.getDirectory());
            pendingMedia.setMediaType(1);
            pendingMedia.setDuration(0);
            pendingMedia.setPathUrl(dto.getFilePath());
            pendingMedia.setThumbUrl("");
            AppLog.debug("pathUri 11", pendingMedia.getPathUrl());
            LikeCommentImages.load(commentPreviewImage, "file://" + pendingMedia.getPathUrl(), R.color.transparent);
            updatePreviewState(true, data);
        }
    }

    private void handleAudioResult(Intent data, String id) {
        // When the result asks for the panel, the picker panel is reopened on its audio options
        // and nothing is attached. Otherwise the first audio item becomes pendingMedia with type
        // 5.
        if (data.hasExtra(MyAudioListActivity.EXTRA_OPEN_PANEL)) {
            if (emoticonPanel != null) {
                openMediaPicker();
                emoticonPanel.showAudioOptions();
            }
        } else {
            ArrayList<AudioMedia> items = (ArrayList<AudioMedia>) data.getSerializableExtra(id);
            if (items != null && items.size() > 0) {
                if (pendingMedia == null) {
                    pendingMedia = new PendingMediaDto();
                }
                AudioMedia dto = items.get(0);
                pendingMedia.setDirectory(MediaStorage.getDirectory());
                pendingMedia.setMediaType(5);
                pendingMedia.setDuration(dto.getDuration());
                pendingMedia.setPathUrl(dto.getUrl());
                pendingMedia.setThumbUrl(dto.getThumbImageUrl());
                LikeCommentImages.load(commentPreviewImage, "file://" + pendingMedia.getThumbUrl(), R.drawable.media_music_default_icon);
                updatePreviewState(true, data);
            }
        }

    }

    /**
     * The first video becomes pendingMedia with type 6. Its preview is a small thumbnail made on
     * the device from the local file, not loaded from the thumb URL.
     */
    private void handleVideoResult(Intent data, String id) {
        ArrayList<VideoMedia> items = (ArrayList<VideoMedia>) data.getSerializableExtra(id);
        if (items != null && items.size() > 0) {
            if (pendingMedia == null) {
                pendingMedia = new PendingMediaDto();
            }
            VideoMedia dto = items.get(0);
            pendingMedia.setDirectory(MediaStorage.getDirectory());
            pendingMedia.setMediaType(6);
            pendingMedia.setDuration(dto.getDuration());
            pendingMedia.setPathUrl(dto.getUrl());

            AppLog.debug("pathUri 11", pendingMedia.getPathUrl());
            pendingMedia.setThumbUrl(dto.getThumbImageUrl());
            pendingMedia.setThumbnail(ThumbnailUtils.createVideoThumbnail(pendingMedia.getPathUrl(), MediaStore.Images.Thumbnails.MINI_KIND));
            commentPreviewImage.setImageBitmap(pendingMedia.getThumbnail());
            updatePreviewState(true, data);
        }
    }

    /**
     * Replaces everything from the last dot onward with .jpg. For example, clip.mp4 becomes
     * clip.jpg. An input with no dot returns an empty string.
     */
    public String toJpgUrl(String aPictureUrl) {
        String s = "";
        int dot = aPictureUrl.lastIndexOf('.');
        if (dot != -1) {
            StringBuilder sb = new StringBuilder(aPictureUrl);
            s = sb.replace(dot, sb.length(), ".jpg").toString();
            AppLog.debug(logTag, "vidImgUrl " + s);
        }
        return s;
    }
}
