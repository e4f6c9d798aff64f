/*
 * Holds one shared, mutable record of video playback state, reached through a lazily created
 * single instance.
 */
package cc.fenrenix.code.global;

public final class VideoInfo {
	
	public static VideoInfo getInstance() {
		// The holder class is initialised on the first call, and the instance is created then.
		return Instance.sInstance;
	}
	
	private static class Instance {
		static VideoInfo sInstance = new VideoInfo();
	}
	
	public static class VideoTag {
		public static final byte TAG_NO_VIDEO = 0;
		public static final byte TAG_VIDEO_WINDOW = 1;
		public static final byte TAG_VIDEO_ACTIVITY = 2;
		public static final byte TAG_VIDEO_FRAGMENT = 3;
	}
	
	/**
	 * Starts at 0, which matches TAG_NO_VIDEO.
	 */
	public byte tag;
	
	public String url = "";
	
	public int mCurrentPosition = 0;
	
	public boolean isFulfill = false;
	
	public boolean isPlaying = false;
	
	public boolean isTips = true;
}
