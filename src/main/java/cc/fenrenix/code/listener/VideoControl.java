/*
 * Adds playback lifecycle and controller visibility to the standard media player control.
 */
package cc.fenrenix.code.listener;

import android.widget.MediaController;

public interface VideoControl extends MediaController.MediaPlayerControl {

	void stopPlayback();
	
	void resume();
	
	void suspend();
	
	void show();
	
	void hide();
}
