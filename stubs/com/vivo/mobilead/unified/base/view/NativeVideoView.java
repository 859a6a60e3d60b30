/** Stand-in for the vivo ad SDK's native video view (not served): plays nothing, reports start/pause. */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoView extends FrameLayout {
    private MediaListener listener;

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaListener(MediaListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK's view, this plays no video; it only calls onVideoStart.
     */
    public void start() {
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    public void pause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    public void release() {
        listener = null;
    }
}
