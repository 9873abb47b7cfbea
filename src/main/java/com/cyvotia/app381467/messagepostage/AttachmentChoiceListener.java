/*
 * Starts the image source picked in the attachment dialog: the gallery label opens an external
 * image pick, and any other label opens the camera. Request codes 1 and 0 tell
 * MessagePostageActivity.onActivityResult which source answered.
 */
package com.cyvotia.app381467.messagepostage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

final class AttachmentChoiceListener implements DialogInterface.OnClickListener {
	
	private MessagePostageActivity activity;
	private CharSequence[] choices;
	private String galleryItemName;
	
	AttachmentChoiceListener(MessagePostageActivity messagePostageActivity, CharSequence[] choices, String galleryItemName) {
		activity = messagePostageActivity;
		this.choices = choices;
		this.galleryItemName = galleryItemName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (choices[which].equals(galleryItemName)) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);	
			activity.startActivityForResult(intent, 1);
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its picture to this file, so the camera result needs no data from
			// the returned intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraPictureFile));
			activity.startActivityForResult(intent, 0);
		}
	}
	
}
