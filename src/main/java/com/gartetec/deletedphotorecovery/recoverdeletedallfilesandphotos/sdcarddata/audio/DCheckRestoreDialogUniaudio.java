/*
 * Holds the restore confirmation dialog. Its check button starts RecovefileAsyncaudio with the
 * folder index and selected positions read from DImageView_ActivityUniaudio at press time, and its
 * cancel button only dismisses. Those static fields must therefore be set before the press; the
 * audio grid screen creates this dialog in onCreate and shows it only when its selection is
 * non-empty.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.audio;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;

/**
 * Confirmation dialog shown before restoring the selected audio files; it reads the selection
 * from static fields of DImageView_ActivityUniaudio.
 */
public class DCheckRestoreDialogUniaudio extends Dialog {

    /**
     * Kept so the restore task gets both the activity and its base context.
     */
    public Activity mactivity;
    public TextView btncheck;
    private TextView btncancle;

    public DCheckRestoreDialogUniaudio(Activity activity) {
        super(activity);
        this.mactivity = activity;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_recover_uni);
        btncheck = findViewById(R.id.check_butt);
        btncancle = findViewById(R.id.cancle);

        btncheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The restore task dismisses this dialog once the copies are made.
                new RecovefileAsyncaudio(mactivity.getBaseContext(), DImageView_ActivityUniaudio.folderPosition, DImageView_ActivityUniaudio.selectedPositions, mactivity).execute();
            }
        });

        btncancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
