/*
 * Shows a title-less confirmation dialog for restoring the documents picked on the folder screen.
 * The check button starts a RecovefileAsyncdoc task. That task gets the folder index and selected
 * grid positions from static fields of DImageView_ActivityUnidoc, so that screen's onCreate must
 * run first. Cancel dismisses the dialog through the same static reference that screen keeps.
 * openFolder asks the system to pick content, pointing it at the RecoverData directory on external
 * storage.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.document;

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

public class DCheckRestoreDialogUnidoc extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * The activity that owns the dialog; it supplies the context and the Activity handed to the
     * recovery task.
     */
    public Activity mactivity;
    public Dialog dialog;
    public TextView btncheck, restoreLocation;
    private TextView btncancle;


    public DCheckRestoreDialogUnidoc(Activity activity) {
        super(activity);
        this.mactivity = activity;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_recover_uni);

        btncheck = findViewById(R.id.check_butt);
        btncancle = findViewById(R.id.cancle);
        restoreLocation = findViewById(R.id.restorefolder);
        btncheck.setOnClickListener(this);
        // A view holds only one click listener, so this replaces the one set just above. A check
        // tap therefore starts the recovery task and does not go through onClick's dismiss.
        btncheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecovefileAsyncdoc asyncdoc = new RecovefileAsyncdoc(mactivity.getBaseContext(), DImageView_ActivityUnidoc.folderPosition, DImageView_ActivityUnidoc.selectedPositions, mactivity);
                asyncdoc.execute();
            }
        });
        btncancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This static field holds the instance created in
                // DImageView_ActivityUnidoc.onCreate, which is this dialog.
                DImageView_ActivityUnidoc.dCheckRestoreDialogUnidoc.dismiss();
            }
        });

    }

    public void openFolder() {
        File mPath = new File(Environment.getExternalStorageDirectory().getPath() + "/RecoverData/");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(Uri.fromFile(mPath), "*/*");
        mactivity.startActivity(intent);
    }
}
