/*
 * Builds the app's components once the activity exists. One messenger and one usability gate are
 * shared by the update downloader, the evidence handler and the biometric unlock. The evidence and
 * unlock handlers are wrapped in ViewBridge and registered under their channel names. Camera and
 * picker results come back through onActivityResult and go to the evidence handler. On destroy,
 * the downloader is flagged cancelled and the unlock disposed.
 */
package com.iconnectec.delivery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BinaryMessenger;
import unnamed.BackgroundTask;
import unnamed.BiometricUnlock;
import unnamed.MethodChannel;
import unnamed.EvidenceHandler;
import unnamed.ActivityUsable;
import unnamed.UpdateDownloader;
import unnamed.ViewBridge;

/**
 * The start: sets up the messenger and the app's three method channels.
 */
public class MainActivity extends Activity {
    public BinaryMessenger messenger;
    public UpdateDownloader updates;
    public EvidenceHandler evidence;
    public BiometricUnlock unlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.messenger = new BinaryMessenger();
        // One gate instance serves every component, so they all ask the same activity whether it
        // is still usable.
        ActivityUsable gate = new ActivityUsable(this);
        this.updates = new UpdateDownloader(this, this.messenger, gate);
        this.evidence = new EvidenceHandler(this, gate);
        new MethodChannel(this.messenger, "iconnect/evidence", 1).setHandler(new ViewBridge(2, this.evidence));
        this.unlock = new BiometricUnlock(this, gate);
        new MethodChannel(this.messenger, "iconnect/unlock", 1).setHandler(new ViewBridge(14, this.unlock));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 7301 is the camera, 7302 the document picker; both belong to the evidence channel.
        if (requestCode == 7301 || requestCode == 7302) {
            if (resultCode == RESULT_OK) {
                // The waiting call is captured now and passed with the intent, so the background
                // task answers the call that started the request.
                this.evidence.executor.execute(new BackgroundTask(requestCode, data, this.evidence, this.evidence.pendingResult));
            } else {
                // A cancelled or failed capture clears the evidence state and answers the waiting
                // call with an error.
                this.evidence.failPending();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Both flags are set before super.onDestroy runs.
        this.updates.cancelled = true;
        this.unlock.disposed = true;
        super.onDestroy();
    }
}
