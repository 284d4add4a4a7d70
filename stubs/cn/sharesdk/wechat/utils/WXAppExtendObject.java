// Stand-in for the ShareSDK share and sign-in service (cn.sharesdk, not served by any registry): no platform can be reached,
// so every sign-in and share answers its listener with onError.
// An app-extend media object: extra info for the app.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
