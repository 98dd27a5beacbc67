/*
 * Callback that receives activity results passed on by the host activity.
 */
package com.me;

import android.content.Intent;

public interface IActivityListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
