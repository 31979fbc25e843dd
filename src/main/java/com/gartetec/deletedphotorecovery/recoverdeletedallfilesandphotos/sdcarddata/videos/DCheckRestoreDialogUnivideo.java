/*
 * Confirms a video restore in a titleless dialog whose check button starts RecovefileAsyncvideo
 * and whose cancel button dismisses it. The folder and the chosen items come from static fields of
 * DImageView_ActivityUnivideo, so that activity must set them before the dialog is shown. The
 * views exist only after onCreate runs on the first show.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.videos;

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

public class DCheckRestoreDialogUnivideo extends Dialog implements android.view.View.OnClickListener {

    public Activity mactivity;
    public Dialog dialog;
    public TextView btncheck;
    private TextView btncancle;
    public TextView restoreLocation;

    public DCheckRestoreDialogUnivideo(Activity activity) {
        super(activity);
        this.mactivity = activity;
    }

    /**
     * Any view routed here dismisses the dialog, since the switch has no cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_recover_uni);
        btncheck = findViewById(R.id.check_butt);
        btncancle = findViewById(R.id.cancle);
        restoreLocation = findViewById(R.id.restorefolder);

        btncheck.setOnClickListener(this);
        btncheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog stays open while the task runs, and the task gets the base context
                // plus the activity itself.
                new RecovefileAsyncvideo(mactivity.getBaseContext(), DImageView_ActivityUnivideo.folderPosition, DImageView_ActivityUnivideo.selectedPositions, mactivity).execute();
            }
        });

    btncancle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses through the activity's static reference, which that activity's onCreate
            // points at this dialog.
            DImageView_ActivityUnivideo.dCheckRestoreDialogUnivideo.dismiss();
        }
    });

}
    /**
     * Starts a GET_CONTENT chooser for any type on the RecoverData folder under external storage,
     * launched from the owning activity.
     */
    public void openFolder() {
        File myDir = new File(Environment.getExternalStorageDirectory().getPath() + "/RecoverData/");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri data = Uri.fromFile(myDir);
        intent.setDataAndType(data, "*/*");
        mactivity.startActivity(intent);
    }
}
