/*
 * Extends the Unity player activity so other code can receive activity results and tie a
 * background-download broadcast receiver to this activity's lifetime. Each added listener gets
 * every onActivityResult after the base class handles it. At most one download receiver is held:
 * setting a new one first unregisters the old one, and onDestroy unregisters whatever remains.
 */
package com.me;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class MyUnityPlayerActivity extends UnityPlayerActivity {
    /**
     * Listeners are called in the order they were added, and one added twice is called twice.
     * Adding or removing a listener inside its own callback makes the for-each loop throw
     * ConcurrentModificationException.
     */
    private List<IActivityListener> listeners = new ArrayList<IActivityListener>();
    private BroadcastReceiver m_bgDownloadReceiver=null;

    public void addActivityListener(IActivityListener listener) {
        listeners.add(listener);
    }
    public void removeActivityListener(IActivityListener listener) {
        listeners.remove(listener);
    }

    public void ClearBGDownloadReceiver()
    {
        // When nothing is registered this only logs, so repeated calls never unregister twice.
        boolean needUnregister=m_bgDownloadReceiver!=null;
        Log.i("bgdownload","ClearBGDownloadReceiver needUnregister="+needUnregister);
        if(needUnregister)
        {
            unregisterReceiver(m_bgDownloadReceiver);
            m_bgDownloadReceiver=null;
        }
    }

    public void SetBGDownloadReceiver(BroadcastReceiver bgDownloadReceiver, IntentFilter intentFilter) {
        // Because the old receiver is cleared first, a null receiver or filter simply removes the
        // current one.
        ClearBGDownloadReceiver();
        boolean needRegister=bgDownloadReceiver!=null&&intentFilter!=null;
        Log.i("bgdownload","SetBGDownloadReceiver needRegister="+needRegister);
        if(needRegister){
            m_bgDownloadReceiver=bgDownloadReceiver;
            registerReceiver(m_bgDownloadReceiver, intentFilter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for(IActivityListener listener : listeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBX_8888);
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters before the base teardown so the receiver does not outlive the activity.
        ClearBGDownloadReceiver();
        super.onDestroy();
    }


}
