/*
 * Confirmation dialog for restoring the images picked in DImageView_ActivityUni. Pressing check
 * starts a RecovefileAsync task with that activity's static folderPosition and selectedPositions,
 * so those must be set before the dialog is shown. Pressing cancel dismisses the dialog through
 * the activity's static dialog reference. openFolder separately asks the system to browse the
 * RecoverData folder on external storage.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;

import java.io.File;

public class DCheckRestoreDialogUni extends Dialog implements android.view.View.OnClickListener
{
	public TextView btncheck;
	public TextView btncancle;
	public TextView restoreLocation;
	
	public Activity mactivity; 
	public Dialog dialog; 
	
	public DCheckRestoreDialogUni(Activity activity) 
	{
		super(activity);
		mactivity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // else the title bar will appear //need to be before setContentView
		setContentView(R.layout.dailog_recover_uni);
		
		btncheck = findViewById(R.id.check_butt);
		btncancle = findViewById(R.id.cancle);
		
		restoreLocation = findViewById(R.id.restorefolder);
		
		btncheck.setOnClickListener(this);
		btncancle.setOnClickListener(this);


		// A view holds one click listener, so these anonymous listeners replace the ones set to
		// this just above, and the dialog's own onClick is not reached from either button.
		btncheck.setOnClickListener(new android.view.View.OnClickListener()
		{

			public void onClick(View v) 
			{
				new RecovefileAsync(mactivity.getApplicationContext(),DImageView_ActivityUni.folderPosition,DImageView_ActivityUni.selectedPositions,mactivity).execute();
			}
		});
		btncancle.setOnClickListener(new android.view.View.OnClickListener()
		{

			public void onClick(View v) 
			{
				DImageView_ActivityUni.dCheckRestoreDialogUni.dismiss();
			}
		});
	}


	public void openFolder()
	{
		String defaultFolderPath = Environment.getExternalStorageDirectory().getPath() + "/RecoverData/";
		
		File myDir = new File(defaultFolderPath);
		
		
		
		// Uses ACTION_GET_CONTENT with a file URI for the RecoverData folder and any MIME type,
		// started from the owning activity.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setDataAndType(Uri.fromFile(myDir), "*/*");
		mactivity.startActivity(intent);	
		
    }
}
