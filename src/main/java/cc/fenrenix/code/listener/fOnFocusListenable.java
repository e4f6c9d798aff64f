/*
 * Lets an implementer be notified when window focus changes.
 */
package cc.fenrenix.code.listener;

public interface fOnFocusListenable {

	void onWindowFocusChanged(boolean hasFocus);
	
}
