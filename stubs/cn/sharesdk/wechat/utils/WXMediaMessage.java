// Stand-in for the ShareSDK share and sign-in service (cn.sharesdk, not served by any registry): no platform can be reached,
// so every sign-in and share answers its listener with onError.
// A message from WeChat with its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
