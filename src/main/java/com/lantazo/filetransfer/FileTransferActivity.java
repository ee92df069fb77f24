/*
 * Hosts the receiver-list fragment for a file transfer and feeds it files that were picked on
 * another screen. onCreate adds the fragment with the receive flag and the intent's parcelable
 * file array, or finds the existing fragment after recreation. onActivityResult copies the shared
 * FileSelectionManager selection into that fragment and refreshes it. Fragments register through
 * setSelectionListener and setTransferListener, and the back key defers to the selection listener
 * when one is set. onDestroy clears pending work and resets the TransferManager singleton.
 */
package com.lantazo.filetransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lantazo.filetransfer.datamodel.MediaFile;
import com.lantazo.filetransfer.listener.MenuListener;
import com.lantazo.filetransfer.listener.TransferListener;
import com.lantazo.filetransfer.utils.FilePathSeriealize;
import com.lantazo.filetransfer.utils.FileSelectionManager;
import com.lantazo.ring.R;

import java.io.File;
import java.util.ArrayList;

public class FileTransferActivity extends androidx.appcompat.app.AppCompatActivity {
	ReceiverListFragment receiverFragment;
	private String TAG = "FileTransferActivity";
	private boolean isReceive;
	/**
	 * Static, so it is shared by every instance, and each onCreate replaces it with an empty list.
	 */
	public static ArrayList<TransferItem> fileItems;
	private MenuListener selectionListener;
	private TransferListener transferListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filetransfer);

		if(getIntent().hasExtra("isreceive")) {
			isReceive = getIntent().getBooleanExtra("isreceive", false);
		}
		fileItems = new ArrayList<>();
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it and the lookup below reattaches the field.
		if (savedInstanceState == null) {
			receiverFragment = new ReceiverListFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isreceive", isReceive);
			bundle.putParcelableArrayList("filearray", getIntent().getParcelableArrayListExtra("filearray"));
			receiverFragment.setArguments(bundle);
			// commitAllowingStateLoss lets the add go through even if state has already been
			// saved, with the risk that the transaction is lost on restore.
			getSupportFragmentManager().beginTransaction().add(R.id.transfer_activity_container, receiverFragment, "receiverlist").commitAllowingStateLoss();
		} else {
			receiverFragment = (ReceiverListFragment) getSupportFragmentManager().findFragmentById(R.id.transfer_activity_container);
		}


	}


	public void refreshOnUiThread() {
		// Posts TransferRefreshTask to the main thread, so worker threads may call this method.
		runOnUiThread(new TransferRefreshTask(this));
	}

	public void setSelectionListener(MenuListener listener) {

		this.selectionListener = listener;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK is handled. Each selected MediaFile is copied; for
		// type 6, title and thumbnail path are taken from the source, and the copy's thumbnail and
		// preview paths are set to the file path. The copies join the files of this transfer.
		if (resultCode == RESULT_OK && requestCode == 1) {
			ArrayList<MediaFile> imagesPath = new ArrayList<>();

			imagesPath.addAll(FileSelectionManager.getInstance().getSelectedFiles().values());

			ArrayList<FilePathSeriealize> imageList = new ArrayList<>();

			com.lantazo.ring.AppLog.debug(TAG, " imagesPath size = " + imagesPath.size() + " " + imagesPath);

			for (int i = 0; i < imagesPath.size(); i++) {
				MediaFile mediaItem = new MediaFile();
				mediaItem.setType(imagesPath.get(i).getType());
				mediaItem.setPath(imagesPath.get(i).getPath());
				mediaItem.setPreviewPath(imagesPath.get(i).getPreviewPath());
				String title = "";
				String thumbPath = "";
				if (imagesPath.get(i).getType() == FileTransferUtils.TYPE_APP) {
					title = imagesPath.get(i).getTitle();
					thumbPath = imagesPath.get(i).getThumbnailPath();
					mediaItem.setThumbnailPath(imagesPath.get(i).getPath());
					mediaItem.setPreviewPath(imagesPath.get(i).getPath());

				}
				// For types other than the app type, title and thumbPath stay empty strings.
				imageList.add(new FilePathSeriealize(mediaItem.getType(), mediaItem.getPath(), title, thumbPath, mediaItem.getPreviewPath()));
			}
			// Only each entry's path and type reach the fragment; the title, thumbnail and preview
			// values collected above are not passed on.
			for (FilePathSeriealize file : imageList) {
				receiverFragment.addItems(new File(file.getFilePath()), file.getFileType());
			}
			receiverFragment.refresh();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

			// Pending transfers are cleared before the manager is reset.
			TransferManager.getInstance().clearPending();
		TransferManager.getInstance().reset();

		com.lantazo.ring.AppLog.debug("delayTime", "FileTransferActivity onDestroy == ");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (selectionListener != null) {
				// With a listener registered, back reports a zero selection instead of finishing,
				// so the first press clears the selection state.
				selectionListener.onSelectionCountChanged(0, 0, true);
			} else {
				finish();
			}


		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;

	}

	public void setTransferListener(TransferListener listener) {
		this.transferListener = listener;
	}


}
