// Stand-in for LQR emoji (com.lqr.emoji), an emoji panel library: what the panel reports.
package com.lqr.emoji;

public interface IEmotionSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath);
}
