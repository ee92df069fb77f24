/*
 * Full-screen pager viewer for the images of a feed post or a photo album. onCreate reads intent
 * extras, picks the layout, builds an AlbumPagerAdapter from either the album image list or the
 * current feed, and sends the status-detail and image-detail requests. It also registers with
 * MessageDispatcher for the action codes in eventActions. Replies arrive in onResponse, which
 * updates currentFeed or imageMap and pushes changes to the adapter through runOnUiThread. The
 * settings button opens a popup menu whose items depend on image type and ownership. onDestroy
 * must remove the listener and clear the static instance.
 */
package com.lantazo.newsfeed;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import app.request.ServerRequests;
import com.lantazo.account.session.SessionManager;
import com.lantazo.dispatch.MessageDispatcher;
import com.lantazo.dispatch.ResponseListener;
import com.lantazo.messenger.helper.ShareHelper;
import com.lantazo.model.UserRoleDto;
import com.lantazo.messenger.customview.ExtendedViewPager;
import com.lantazo.network.ServerResponse;
import com.lantazo.ring.App;
import com.lantazo.ring.AppLog;
import com.lantazo.ring.R;
import com.lantazo.ring.profile.ui.ShadowLayout;
import com.lantazo.ringme.BaseActivity;
import com.lantazo.user.UserInfo;
import com.lantazo.utils.AccountUtils;
import com.lantazo.utils.DialogUtils;
import com.lantazo.utils.ActivityTransitions;
import com.lantazo.utils.DisplaySize;
import com.lantazo.utils.ResponseKeys;
import com.lantazo.utils.TransitionType;
import com.lantazo.utils.UserRoleUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookFullImageActivity extends BaseActivity implements ResponseListener {

	private static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
	private static final TimeInterpolator accelerateInterpolator = new AccelerateInterpolator();
	public static float scaleFactor = 1.0F;

	private ColorMatrix colorMatrix = new ColorMatrix();
	private boolean isMyFeedPost = false;
	int totalImages = 0;
	int viewingType = 0;
	
	private Activity activity;
	/**
	 * Album images received from the server, keyed by image id. The LinkedHashMap keeps
	 * first-arrival order, and toList copies them in that order.
	 */
	public Map<String, FeedImage> imageMap = new LinkedHashMap<>();

	private int screenWidth, screenHeight;
	boolean canSetProfilePic = true;
	boolean canSetCoverPic = true;
	// response actions this screen listens to
	private int[] eventActions = {184, 1384, 114, 181, 1381, 1183, 1383, 121, 246, 97};

	/**
	 * Static, so these views outlive this activity object and are reassigned each time onCreate
	 * runs.
	 */
	public static ImageButton photoSettingsButton;
	public static LinearLayout topBarLayout;

	private CallbackManager callbackManager;
	long utId;
	String albumId;

	ShareDialog shareDialog;
	public RelativeLayout startRelativeLayout;
	private ImageView imageView;
	int top, left, width, height;
	private FrameLayout topLevelLayout;
	private ShadowLayout shadowLayout;
	private int orientation;
	ColorDrawable background;
	private boolean isPhotoAlbum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();

		// The isPhotoAlbum extra selects between the two layouts. Later code reads album-only
		// views such as imageView, topLevelLayout and shadowLayout only when that flag is set.
		if (getIntent().getBooleanExtra("isPhotoAlbum", false)) {
			setContentView(R.layout.book_album_full_viewpager_e);
		} else {
			setContentView(R.layout.book_album_full_viewpager);
		}
		setupLayout();
		activity = this;

		screenWidth = DisplaySize.of(this).width;
		screenHeight = DisplaySize.of(this).height;
		Point size = AccountUtils.getVisibleSize(this);
		int visibleHeight = size.y;
		int visibleWidth = size.x;
		AppLog.debug("BookFullImageActivity", " visibleHeight " + visibleHeight + "  " + size.x + " " + size.y);

		Point bottom = AccountUtils.getBottomPoint(this);
		int bottomBarHeight = 0;
		// A bottom bar is counted only when its top edge lies strictly inside the visible height.
		// For example, visibleHeight 1920 and bottom.y 1800 give 120, while bottom.y 0 or 1920
		// leaves 0.
		if (bottom.y > 0 && bottom.y < visibleHeight) {
			bottomBarHeight = visibleHeight - bottom.y;
		}
		{
			WindowManager.LayoutParams params = this.getWindow().getAttributes();
			params.width = WindowManager.LayoutParams.FILL_PARENT;
			this.getWindow().setAttributes(params);

		}
		AppLog.debug("BookFullImageActivity", "bottom.y " + bottom.y + " bottom.x " + bottom.x + " visibleHeight" + " " + screenHeight);
		shareDialog = new ShareDialog(this);
		MessageDispatcher.getInstance().addListener(eventActions, this);
		Intent intent = getIntent();
		// The role read here is passed to the adapter and to each server request below.
		userRole = UserRoleUtils.readFromIntent(userRole, intent);
		if (intent.hasExtra("statusId")) {
			statusId = intent.getStringExtra("statusId");
		}
		wallOwnerId = intent.getLongExtra("extWallOwnerId", 0);
		imageId = intent.getStringExtra("imageId");
		
		if(intent.hasExtra("extPhotoViewingType")){
			viewingType = intent.getIntExtra("extPhotoViewingType", 0);
		}

		if (intent.hasExtra("isPhotoAlbum")) {
			isPhotoAlbum = intent.getBooleanExtra("isPhotoAlbum", false);
		}

		Bundle extras = getIntent().getExtras();
		if (extras.containsKey("hf")) {
			homeFeed = (NewsFeed) extras.getSerializable("hf");
			AppLog.info("BookFullImageActivity", "Home feed dtat: " + homeFeed.toString());
		}

		isMyFeedPost = intent.getBooleanExtra("isMyFeedPost", false);

		showStatusDetail = intent.getBooleanExtra("stsDtl", false);
		withFeed = intent.getBooleanExtra("wthFd", false);
		position = intent.getIntExtra("pos", 0);
		feedCategory = intent.getIntExtra("FdCategory", 0);
		isMe = intent.getBooleanExtra("isme", false);

		// In album mode the passed feed is always used. Otherwise it is reused only when its
		// status id matches and no detail fetch was asked for, and in all other cases currentFeed
		// stays null until response 114 fills it.
		if (isPhotoAlbum) {
			currentFeed = homeFeed;
		} else {
			if (homeFeed != null && statusId.equals(homeFeed.getStatusId()) && !showStatusDetail) {
				currentFeed = homeFeed;
				// For type 2 feeds, the first image takes over the feed's like and comment state,
				// so the pager shows the post's counts on it.
				if (currentFeed.getType() == 2) {
					FeedImage img = currentFeed.getAlbumDetail().getImageList().get(0);

					img.setiLike(currentFeed.getiLike()); img.setNl(currentFeed.getNl());
					img.setiComment(currentFeed.getiComment()); img.setNc(currentFeed.getNc());
				}
			}
		}

		// An explicit utId extra wins over the id of the feed's author.
		if (intent.hasExtra("utId")) {
			utId = intent.getLongExtra("utId", 0);
		} else {
			if (currentFeed != null && currentFeed.getAuthor() != null) {
				utId = currentFeed.getAuthor().getUserTableId();
			}
		}

		startRelativeLayout = (RelativeLayout) findViewById(R.id.startActivityRelativeLayout);

		if (isPhotoAlbum) {
			imageView = (ImageView) findViewById(R.id.imageView);
			topLevelLayout = (FrameLayout) findViewById(R.id.topLevelLayout);
			orientation = intent.getIntExtra("orien", 0);
			top = intent.getIntExtra("top", 0);
			left = intent.getIntExtra("left", 0);
			width = intent.getIntExtra("width", 0);
			height = intent.getIntExtra("height", 0);

			shadowLayout = (ShadowLayout) findViewById(R.id.shadowLayout);
			background = new ColorDrawable(0xFF000000);
		}
		// Create an adapter for the ViewPager
		if (isMe) {
			adapter = new AlbumPagerAdapter("BookFullImageActivity", this, isMe, screenWidth, startRelativeLayout, userRole);
		} else {
			adapter = new AlbumPagerAdapter("BookFullImageActivity", this, userRole);
		}
		
		adapter.setMyFeedPost(isMyFeedPost);
		adapter.setUtId(utId);
		AppLog.debug("BookFullImageActivity", " UTID IS  " + adapter.getUtId());
		AppLog.debug("BookFullImageActivity", " position  " + position);
		
		// The static listener, if set, learns the starting page before the pager exists.
		if (instance != null) {
			instance.onPositionSelected(position);
		}

		// Album mode feeds the adapter a bare image list, while feed mode passes the whole feed.
		if (isPhotoAlbum) {
			adapter.setData(null, null, currentFeed.getAlbumDetail().getImageList());
		} else {
			adapter.setData(null, currentFeed, null);
		}

		adapter.setFeedCategory(feedCategory);

		progressBar = (ProgressBar) findViewById(R.id.book_album_dialog_progressBar);

		if (showStatusDetail) {
			ServerRequests.sendNewsfeedDetailsRequest(statusId, wallOwnerId, userRole.getRoleId());
		}

		// With no imageId extra, the first image of the passed feed is the one whose details are
		// requested.
		if (imageId == null && homeFeed != null) {
			ServerRequests.sendImageDetailsFetchRequest((homeFeed).getAlbumDetail().getImageList().get(0).getImageId(), userRole.getRoleId());
		} else {
			ServerRequests.sendImageDetailsFetchRequest(imageId, userRole.getRoleId());
		}
		AppLog.info("BookFullImageActivity", "Image Id: " + imageId);

		// The progress bar stays up only when there are no images to show yet. Responses 114 and
		// 121 hide it.
		if (currentFeed != null && currentFeed.getAlbumDetail().getImageList() != null && currentFeed.getAlbumDetail().getImageList().size() > 0) {
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
		}
		photoSettingsButton = (ImageButton) findViewById(R.id.imgBtnPhotoSettings);
		topBarLayout = (LinearLayout)findViewById(R.id.bookAlbumFullImageTopLL);
		viewPager = (ExtendedViewPager) findViewById(R.id.book_album_full_view_pager);
		viewPager.setAdapter(adapter);

		// This must run after setAdapter, because setCurrentItem needs the adapter's pages.
		selectCurrentImage();
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int page) {
				// Keeps position in step with the visible page.
				position = page;
			}
		});
		if (isPhotoAlbum && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			topLevelLayout.setBackground(background);
		}

		photoSettingsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In album mode the image under the current pager index is used, otherwise the
				// first image of the passed feed. The Send To item is offered only when that image
				// has a non-empty URL.
				if (isPhotoAlbum || homeFeed != null) {
					FeedImage mCurrentImage = null;
					if (adapter != null && adapter.getImages().size() > 0 && isPhotoAlbum) {
						mCurrentImage = adapter.getImages().get(viewPager.getCurrentItem());
					} else if (homeFeed != null) {
						mCurrentImage = homeFeed.getAlbumDetail().getImageList().get(0);
					}
					if (mCurrentImage != null) {
						showPhotoPopup(v, activity, adapter.getViewType(), mCurrentImage, isMe, (mCurrentImage.getIurl() != null && !mCurrentImage.getIurl().isEmpty()));
					}
				}
			}
		});

		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				Toast.makeText(BookFullImageActivity.this, "Share successfully", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
				Toast.makeText(BookFullImageActivity.this, "Canceled", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(FacebookException e) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1131 with RESULT_OK and data is sent on to chat sharing, using the
		// session's encrypted key.
		if (resultCode == RESULT_OK && data != null) {// we got a result from the activity
			if (requestCode == 1131) {
				String encryptedKeyAtClient = SessionManager.getInstance(App.getContext()).getEncryptedKey();
				ShareHelper.shareToChat(this, data, encryptedKeyAtClient);
			}
		}

		AppLog.debug("BookFullImageActivity", " requestCode IS " + requestCode);

		// Facebook request codes must reach callbackManager, or the ShareDialog callbacks
		// registered in onCreate never fire.
		if (callbackManager != null && FacebookSdk.isFacebookRequestCode(requestCode)) {
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Page 0 is the pager's default, so the current item is only moved for a later position, and
	 * only when the adapter has images.
	 */
	private void selectCurrentImage() {
		if (adapter != null && adapter.getImageCount() > 0) {
			if (position > 0)
				viewPager.setCurrentItem(position);
		}
	}

	@Override
	protected void onDestroy() {
		// Leaving the listener registered would let the dispatcher keep calling a destroyed
		// activity. Clearing the static instance drops the outside listener together with this
		// screen.
		MessageDispatcher.getInstance().removeListener(eventActions, this);

		instance = null;
		homeFeed = null;
		super.onDestroy();
	}

	ExtendedViewPager viewPager;
	AlbumPagerAdapter adapter;
	private long wallOwnerId;
	NewsFeed homeFeed = null;
	NewsFeed currentFeed;
	String statusId = null;
	String imageId = null;
	boolean showStatusDetail = false;
	boolean withFeed = false;
	int position = 0;
	int feedCategory = 0;
	UserRoleDto userRole = new UserRoleDto();
	boolean isMe = false;

	ProgressBar progressBar;

	/**
	 * Handles each server response by its action code. UI changes are posted through
	 * runOnUiThread. A JSONException in any case is caught below, so the rest of that case is
	 * skipped and nothing reaches the adapter.
	 */
	@Override
	public void onResponse(ServerResponse response) {

		AppLog.info("BookFullImageActivity", response.getJsonObject().toString());

		try {

			JSONObject json = response.getJsonObject();

			switch (response.getAction()) {
				// Merges received images into imageMap, keyed by image id. Only images of
				// this.albumId that are not already present are added, and then the whole map, when
				// it holds any, is pushed to the adapter.
				case 97: {
					if (json.getBoolean(ResponseKeys.SUCCESS)) {
						try {
							JSONArray imgList = json.getJSONArray(ResponseKeys.IMAGE_LIST);
							totalImages = json.getInt(ResponseKeys.TOTAL_IMAGES);
							AppLog.info("BookFullImageActivity", " sizee " + json.length());
							for (int i = 0; i < imgList.length(); i++) {
								AppLog.info("BookFullImageActivity", " in forrr");
								String albumId = json.getString("albId");
								FeedImage img = NewsFeedParser.getSingleImageObjectFromJson("pro", imgList.getJSONObject(i), "", albumId);
								// An exception while parsing stops the loop, but images already
								// added stay in the map and are still pushed by the runnable
								// below.
								if(!imageMap.containsKey(img.getImageId()) && this.albumId.equalsIgnoreCase(albumId)) {
									if (img != null) {
										AppLog.info("BookFullImageActivity", " not img dto null");
										img.setAlbId(albumId);
			
										// Images without an owner id above 0 get the owner id of
										// this screen.
										if (img.getOwnerUtID() < 1) {
											img.setOwnerUtID(utId);
										}
										imageMap.put(img.getImageId(), img);
									}
								}
							}
						} catch (Exception e) {
							AppLog.debug("BookFullImageActivity", "" + e.toString());
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AppLog.info("BookFullImageActivity", "run " + imageMap.size());
								ArrayList<FeedImage> list = toList(imageMap);
								AppLog.info("BookFullImageActivity", "list " + list.size());
								if (!list.isEmpty()) {
									adapter.setImages(list);
								}
							}
						});
					}
				}
					break;

				case 114: {
					if (json.getBoolean(ResponseKeys.SUCCESS)) {
						// Only a reply for this screen's statusId is used. Its first feed replaces
						// currentFeed and is given to the adapter.
						if (json.getString(ResponseKeys.STATUS_ID).equals(statusId)) {
							JSONArray array = json.getJSONArray(ResponseKeys.FEED_LIST);
							final NewsFeed feed = NewsFeedParser.getFeedFromJson("BookFullImageActivity", array.getJSONObject(0));
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (feed != null) {
										currentFeed = feed;
										progressBar.setVisibility(View.GONE);
										adapter.setData(null, currentFeed, null);
									}
								}
							});
						}
					}
				}
					break;

				case 121: {
					if (json.getBoolean(ResponseKeys.SUCCESS)) {
						final FeedImage image = NewsFeedParser.getSingleImageObjectFromJson("BookFullImageActivity", json.getJSONObject("imgDtls"), null);
						if (image != null) {
							AppLog.debug("BookFullImageActivity", "in if ids " + image.getImageId() + " " + imageId);
							// This break leaves the whole switch. When the reply is for the
							// requested image, only that image is updated in the adapter.
							if (image.getImageId().equals(imageId)) {
								AppLog.debug("BookFullImageActivity", "in if equals");
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										progressBar.setVisibility(View.GONE);
										adapter.updateImage(image);
									}
								});
								break;
							}
							// For any other image, the matching entry in currentFeed's list has
							// its fields overwritten in place. The adapter is then refreshed.
							if (currentFeed != null && currentFeed.getAlbumDetail() != null && currentFeed.getAlbumDetail().getImageList() != null) {
								AppLog.debug("BookFullImageActivity", "in else equals " + currentFeed.getAlbumDetail().getImageList().size() + " " + position);
								for (int i = 0; i < currentFeed.getAlbumDetail().getImageList().size(); i++) {
									FeedImage img = currentFeed.getAlbumDetail().getImageList().get(i);
									if (image.getImageId().equals(img.getImageId())) {
										img.setAlbId(image.getAlbId());
										img.setiLike(image.getiLike());
										img.setNc(image.getNc());
										img.setiComment(image.getiComment());
										img.setCptn(image.getCaption());
										img.setImageType(image.getImageType());
										img.setOwnerUtID(image.getOwnerUtID());
										// When the current user owns the image, isMe becomes true,
										// so later popups pass it as isoptionfor and offer the
										// owner options.
										if (SessionManager.getInstance(this).isMyUtId(image.getOwnerUtID())) {
											isMe = true;
										}
										break;
									}
								}
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										adapter.notifyDataSetChanged();
									}
								});
							}
						}
						// This break also leaves the switch, so the code below runs only when
						// SUCCESS is false. It hides the progress bar and shows the server message
						// if there is one.
						break;
					}
					AppLog.debug("BookFullImageActivity", "in else");
					final String message = json.has(ResponseKeys.MESSAGE) ? json.getString(ResponseKeys.MESSAGE) : "";
					final int rc = json.optInt("rc");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
							AppLog.debug("BookFullImageActivity", "rc " + rc);
							if (message.length() > 0) {
								DialogUtils.showMessage(BookFullImageActivity.this, message);
							}
						}
					});
				}
					break;

				case 181: {
					// Only replies with actT 2 are handled. A missing isLiked value counts as 1
					// and a missing loc as 0.
					if (json.getInt("actT") == 2) {
						if (json.getBoolean(ResponseKeys.SUCCESS)) {
							final String commentId = json.getString("cntntId");
							final int totalLikes = json.optInt("loc", 0);
							final int isLikedValue = json.optInt(ResponseKeys.IS_LIKED, 1);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									updateReaction(commentId, totalLikes, isLikedValue);
								}
							});
						} else {
							if (json.has(ResponseKeys.MESSAGE)) {
								DialogUtils.showMessage(this, json.getString(ResponseKeys.MESSAGE));
							}
						}
					}
				}
					break;

				case 184: {
					if (json.getInt("actT") == 2) {
						if (json.getBoolean(ResponseKeys.SUCCESS)) {
							final String likedCommentId = json.getString("cntntId");
							final int isLiked = json.getInt("lkd");
							final int totalLikes = json.getInt("loc");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									updateReaction(likedCommentId, totalLikes, isLiked);
								}
							});
						} else {
							// When the call fails, the image state stored in currentFeed is pushed
							// to the adapter again before the server message is shown.
							if (json.has(ResponseKeys.MESSAGE)) {
								final String likedCommentId = json.getString("cntntId");
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										refreshImage(likedCommentId);
									}
								});
								DialogUtils.showMessage(this, json.getString(ResponseKeys.MESSAGE));
							}
						}
					}
				}
					break;

				// On success the adapter is only told to redraw. Nothing is removed from
				// currentFeed or imageMap here.
				case 246: {
					AppLog.info("BookFullImageActivity", "Successfully deleted: " + json);
					if (json.getBoolean(ResponseKeys.SUCCESS)) {
						json.getJSONArray("imgIds");

						AppLog.info("BookFullImageActivity", "Successfully deleted");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								adapter.notifyDataSetChanged();
							}
						});
					}
				}
					break;

				case 1183:
				case 1383: {
					// Unlike case 181, a missing isLiked value defaults to -1 here.
					if (json.getInt("actT") == 2 && json.getBoolean(ResponseKeys.SUCCESS)) {
						final String likedCommentId = json.getString("cntntId");
						final int totalLikes = json.optInt("loc", 0);
						final int isLikedValue = json.optInt(ResponseKeys.IS_LIKED, -1);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateReaction(likedCommentId, totalLikes, isLikedValue);
							}
						});

					}
				}
					break;

				case 1384: {
					if (json.getBoolean(ResponseKeys.SUCCESS) && json.getInt("actT") == 2) {
						final String imgId = json.getString("cntntId");
						final int isLikedValue = json.getInt("lkd");
						final int totalLikes = json.getInt("loc");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The counts are written to the image first, and then the stored
								// image is pushed again.
								updateReaction(imgId, totalLikes, isLikedValue);
								refreshImage(imgId);
							}
						});

					}
				}
					break;

				default:
					break;
			}
		} catch (JSONException e) {
			AppLog.debug("BookFullImageActivity", "" + e.toString());
		}
	}

	/**
	 * In withFeed mode the image is only looked up, while otherwise currentFeed.updateImageLike
	 * also applies the counts. Either way the like count and flag are then set on the returned
	 * image and sent to the adapter. Synchronized on the activity, like refreshImage and
	 * updateCommentCount.
	 */
	final synchronized void updateReaction(String iamgeId, int totalLikes, int hasUserLike) {
		FeedImage img = null;
		if (withFeed) {
			img = currentFeed.getImage(iamgeId);
		} else {
			img = currentFeed.updateImageLike(iamgeId, totalLikes, hasUserLike);
		}
		if (img != null) {
			img.setNl(totalLikes);
			img.setiLike(hasUserLike);
			adapter.updateImage(img);
		}
	}

	private synchronized void refreshImage(String iamgeId) {
		FeedImage img = null;
		img = currentFeed.getImage(iamgeId);
		if (img != null) {
			adapter.updateImage(img);
		}
	}

	/**
	 * Mirrors updateReaction for comments. The third argument is stored as the image's iComment
	 * value and commentCount as its comment count.
	 */
	public synchronized void updateCommentCount(String imageId, int commentCount, int isLiked) {
		FeedImage img = null;
		AppLog.debug("BookFullImageActivity", " comment COunt withFeed " + withFeed + " imgId " + imageId);
		if (withFeed) {
			img = currentFeed.getImage(imageId);
		} else {
			img = currentFeed.updateImageComment(imageId, commentCount, isLiked);
		}

		if (img != null) {
			img.setiComment(isLiked);
			img.setNc(commentCount);
			adapter.updateImage(img);
		}
	}

	@Override
	public void onLocalDataReceived(int actionId, Object object) {

	}

	@Override
	public void onBackPressed() {
		// In album mode the outside listener is told the viewer closed, and the screen finishes
		// with a top-to-bottom transition instead of the default back handling.
		if (isPhotoAlbum) {
			if (instance != null)
				instance.onViewerClosed();
			ActivityTransitions.finishActivity(this, TransitionType.TOP_TO_BOTTOM);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// storage permission
			case 5: {

				// If request is cancelled, the result arrays are empty.
				if (grantResults != null && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, getString(R.string.storage_permi_denied), Toast.LENGTH_SHORT).show();
				}
				return;

			}

			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	/**
	 * Outside listener told of the starting position and of closing. onDestroy clears it.
	 */
	public static BookViewerListener instance;

	/**
	 * Sets menu item visibility for one image. isoptionfor marks the caller's own image. viewType
	 * 1 hides both delete and report. Otherwise delete is shown for own images or own feed posts
	 * and report for all others.
	 */
	final void showPhotoPopup(View v, final Activity activity, int viewType, final FeedImage imageDto, boolean isoptionfor, boolean showSendTo) {

		final PopupMenu popup = new PopupMenu(activity, v);

		popup.getMenuInflater().inflate(R.menu.menu_photo_popup, popup.getMenu());

		Menu menu = popup.getMenu();
		AppLog.info("BookFullImageActivity", " isme " + isoptionfor);
		final MenuItem mnuDelete = menu.findItem(R.id.menu_photo_delete);
		final MenuItem mnuChangeProfilePic = menu.findItem(R.id.menu_change_profile_pic);
		final MenuItem mnuChangeCoverPic = menu.findItem(R.id.menu_change_cover_pic);
		final MenuItem mnuReport = menu.findItem(R.id.menu_photo_report);
		final MenuItem mnuSendTo = menu.findItem(R.id.menu_photo_send_to);

		UserInfo userInfo = SessionManager.getInstance(App.getContext()).getUserInfo();

		AppLog.info("BookFullImageActivity", " mImageDTO " + imageDto.getOwnerUtID() + " " + userInfo.getUtId());

		if (imageDto != null && isoptionfor) {

			AppLog.info("BookFullImageActivity", " getImagePathWithOutPrefix " + userInfo.getProfileImageUrl() + " myutid " + userInfo.getUtId() + " owner " + imageDto.getOwnerUtID() + " imT " + imageDto.getImageType() + " " + imageDto.getIurl());

			// Type 2 hides the profile item when the image is already the profile picture, and
			// type 3 does the same for the cover item. Each type then allows setting only its own
			// kind, and any other type allows neither.
			if (imageDto.getImageType() == 2) {
				if (userInfo.getProfileImageUrl().equals(imageDto.getIurl())) {
					mnuChangeProfilePic.setVisible(false);
					mnuChangeCoverPic.setVisible(true);
				} else {
					mnuChangeProfilePic.setVisible(true);
					mnuChangeCoverPic.setVisible(true);
				}
				canSetProfilePic = true;
				canSetCoverPic = false;
			} else if (imageDto.getImageType() == 3) {
				if (userInfo.getCoverImagePath().equals(imageDto.getIurl())) {
					mnuChangeCoverPic.setVisible(false);
					mnuChangeProfilePic.setVisible(true);
				} else {
					mnuChangeCoverPic.setVisible(true);
					mnuChangeProfilePic.setVisible(true);
				}
				canSetProfilePic = false;
				canSetCoverPic = true;
			} else {
				mnuChangeProfilePic.setVisible(true);
				mnuChangeCoverPic.setVisible(true);
				canSetProfilePic = false;
				canSetCoverPic = false;
			}
		}
		if(viewType != 1){
			if (isoptionfor || isMyFeedPost) {
				mnuDelete.setVisible(true);
				mnuReport.setVisible(false);
	
			} else {
				mnuDelete.setVisible(false);
				mnuReport.setVisible(true);
			}	
		}
		else{
			mnuDelete.setVisible(false);
			mnuReport.setVisible(false);
		}
		if (showSendTo) {
			mnuSendTo.setVisible(true);
		} else {
			mnuSendTo.setVisible(false);
		}
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				return false;
			}
		});
		popup.show();
	}

	/**
	 * Copies the map's values in insertion order, so pages appear in the order images first
	 * arrived.
	 */
	private ArrayList<FeedImage> toList(Map<String, FeedImage> imgMap) {
		ArrayList<FeedImage> imgList = new ArrayList<>();
		for (Map.Entry<String, FeedImage> entry : imgMap.entrySet()) {
			imgList.add(imgMap.get(entry.getKey()));
		}
		return imgList;
	}
}
