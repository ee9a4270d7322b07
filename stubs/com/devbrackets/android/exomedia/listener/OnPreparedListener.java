// Stand-in for ExoMedia's prepared listener: the ExoMedia that the app calls, with
// VideoView.setVideoPath, is not served.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
