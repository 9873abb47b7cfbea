/*
 * Screen for writing a text message, optionally attaching a gallery or camera picture, and posting
 * it to a URL passed in the launching intent. Helper listeners share its package-visible fields:
 * the watcher toggles the submit button, the submit listener starts MessageSubmitTask, and
 * MessageSubmitListener clears the form or records an error code. Dialogs are built by id in
 * onCreateDialog, and the URL and picked picture path survive recreation through the saved-state
 * bundle.
 */
package com.cyvotia.app381467.messagepostage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyvotia.app381467.R;
import com.cyvotia.app381467.SystemManager;
import com.cyvotia.app381467.activity.BaseActivity;
import com.cyvotia.app381467.storage.StorageSupport;

import java.io.File;
import java.security.InvalidParameterException;

public class MessagePostageActivity extends BaseActivity {
	
	/**
	 * Ids passed to showDialog and removeDialog; onCreateDialog switches on them to build each
	 * dialog.
	 */
	final static int DIALOG_ID_CHOOSE_IMAGE = 2;
	final static int DIALOG_ID_UPLOAD_PROGRESS = 3;
	final static int DIALOG_ID_SUCCESS = 4;
	final static int DIALOG_ID_FAILED = 5;
	
	boolean allowUntrustedSsl;
	String url;
	EditText messageEditor;
	/**
	 * Picture sent with the next message, or null for none; set by onActivityResult and cleared
	 * after a successful post.
	 */
	File attachmentFile;
	ImageView attachmentIndicator;
	Button submitButton;
	/**
	 * Fixed target for camera pictures, recomputed at the same path on every create rather than
	 * saved with the state.
	 */
	File cameraPictureFile;
	/**
	 * Reason from the last failed post, set before the failure dialog is shown because
	 * onCreateDialog reads it.
	 */
	int errorCode;
	
	private Button attachmentButton;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A fresh start takes the URL from the intent and throws if it is absent; a recreated
		// screen restores the URL and any attachment path from its saved bundle instead.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			if (intent.hasExtra("com.cyvotia.app381467.UiExtra.URL")) {
				url = intent.getStringExtra("com.cyvotia.app381467.UiExtra.URL");
			} else {
				throw new InvalidParameterException();
			}
		} else {
			url = savedInstanceState.getString("com.cyvotia.app381467.UiExtra.URL");
			String attachmentFilePath = savedInstanceState.getString("attachment_picture_file_path");
			if (attachmentFilePath != null) {
				attachmentFile = new File(attachmentFilePath);
			}
		}
		
		// Also rejects a value that is present but null or blank, such as "  ".
		if ((url == null) || (url.trim().length() == 0)) {
			throw new InvalidParameterException();
		}
		
		allowUntrustedSsl = SystemManager.getInstance().getConfigManager().getConfig().getAllowUntrustedSsl();

		// Both branches name camera_picture.jpg under the app's files area; without StorageSupport
		// the path is built by hand from the external storage root.
		if (StorageSupport.getSupported()) {
			File picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			cameraPictureFile = new File(picturesDir, "camera_picture.jpg");
		} else {
			String cameraPictureDirPath = String.format("/Android/data/%s/files/",
					getPackageName());
			File extStorage = Environment.getExternalStorageDirectory();
			cameraPictureFile = new File(new File(extStorage, cameraPictureDirPath), "camera_picture.jpg");
		}
		
		setContentView(R.layout.message_postage_activity);
		messageEditor = (EditText)findViewById(R.id.message_postage_activity_text_editor);
		attachmentButton = (Button)findViewById(R.id.message_postage_activity_attachment_button);
		attachmentIndicator = (ImageView)findViewById(R.id.message_postage_activity_attachment_indicator);
		submitButton = (Button)findViewById(R.id.message_postage_activity_submission_button);
		
		messageEditor.addTextChangedListener(new SubmitButtonWatcher(this));
		attachmentButton.setOnClickListener(new AttachmentClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the path, not the File, and only when an attachment is set; onCreate rebuilds the
		// File from it.
		outState.putString("com.cyvotia.app381467.UiExtra.URL", url);
		if (attachmentFile != null) {
			outState.putString("attachment_picture_file_path", attachmentFile.getPath());
		}
	}
	
	// Turns off the backward transition animation.
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, 0);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog calls this once per id and reuses the result until removeDialog is called; an
		// unknown id returns null.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_ID_CHOOSE_IMAGE:
			AlertDialog.Builder chooseImgDialogBuilder = new AlertDialog.Builder(this);
			String gallery = getString(R.string.message_postage_activity_attachment_dialog_gallery_item_name);
			String camera = getString(R.string.message_postage_activity_attachment_dialog_camera_item_name);
			// Gallery comes first and camera second; AttachmentChoiceListener matches the picked
			// label against the gallery label, not against the position.
			CharSequence[] items = {
					gallery,
					camera
			};
			chooseImgDialogBuilder.
				setCancelable(true).
				setTitle(getString(R.string.message_postage_activity_attachment_dialog_title)).
				setItems(items, new AttachmentChoiceListener(this, items, gallery));
			dialog = chooseImgDialogBuilder.create();
			break;
		case DIALOG_ID_UPLOAD_PROGRESS:
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.message_postage_activity_progress_dialog_notification));
			// Non-cancelable, so it stays up until MessageSubmitListener removes it when the task
			// reports back.
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(true);
			dialog = progressDialog;
			break;
		case DIALOG_ID_SUCCESS:
			dialog = createMessageDialog(getString(R.string.message_postage_activity_success_notification));
			break;
		case DIALOG_ID_FAILED:
			String errorMessage = null;
			// Error codes as reported by MessageSubmitTask.
			switch (errorCode) {
			case 1:
				errorMessage = getString(R.string.message_postage_activity_server_error_notification);
				break;
			case 2:
				errorMessage = getString(R.string.message_postage_activity_secure_connection_error_notification);
				break;
			case 3:
				errorMessage = getString(R.string.message_postage_activity_network_error_notification);
				break;
			case 4:
				errorMessage = getString(R.string.message_postage_activity_attachment_picture_absense_error_notification);
				break;
			default:
				errorMessage = getString(R.string.message_postage_activity_general_error_notification);
				break;
			}
			dialog = createMessageDialog(errorMessage);
			break;
		}
		
		return dialog;
	}
	
	private AlertDialog createMessageDialog(String message) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setCancelable(false).
			setMessage(message).
			setNeutralButton(getString(R.string.outcome_dialog_single_button_caption), new DismissClickListener(this));
		
		return dialogBuilder.create();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code leaves the current attachment and indicator as they were.
		if (resultCode== RESULT_OK) {
			switch (requestCode) {
			case 0: // camera
				attachmentFile = cameraPictureFile;
				break;
			case 1: // gallery
				// Resolves the picked content URI to a file path through the MediaStore data
				// column, reading the first row of an activity-managed cursor.
				Uri fileUri = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(fileUri, filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				attachmentFile = new File(picturePath);
				break;
			}
			
			// Shown for either source so the user sees a picture is attached;
			// MessageSubmitListener hides it again after a successful post.
			attachmentIndicator.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onDestroy() {
		// A screen that is only recreated keeps the picture that its restored attachment names.
		if (isFinishing()) {
			cameraPictureFile.delete();
		}
		super.onDestroy();
	}
	
}
