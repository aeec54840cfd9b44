package com.telvonix.sdk.facade;

/**
 * UGC(截屏分享、相册、视频、录屏)
 */
public interface IUGC extends IFacade {

    /**
     * 截屏分享
     * @param jsonData 分享数据
     */
    void screenshotShare(String jsonData);

    /**
     * 打开游戏内相册
     */
    void openGameAlbum();

    /**
     * 打开UGC视频页面
     */
    void openUGCVideoPage();

    /**
     * 录屏
     * @param uiStyle UI样式
     */
    void recordScreen(int uiStyle);

}
