/*
 * Records an EFunctionStatus for each of eighteen notification channels. Every field starts at
 * UNSUPPORT, so a fresh instance reports no channel as supported until setters fill it in. Each
 * field has a plain getter and setter with no validation or cross-field logic, and toString
 * renders the values for logging.
 */
package device.data;

import com.veepoo.protocol.model.enums.EFunctionStatus;

public class SocialFunctionStatus {
    /**
     * The fields are package-private, so classes in device.data can change them without the
     * setters. Null is accepted either way and is returned by the getters as it is.
     */
    EFunctionStatus phone = EFunctionStatus.UNSUPPORT;//来电
    EFunctionStatus msg = EFunctionStatus.UNSUPPORT;//短信
    EFunctionStatus wechat = EFunctionStatus.UNSUPPORT;//微信
    EFunctionStatus qq = EFunctionStatus.UNSUPPORT;//qq
    EFunctionStatus sina = EFunctionStatus.UNSUPPORT;//新浪微博
    EFunctionStatus facebook = EFunctionStatus.UNSUPPORT;//facebook/faceBook app
    EFunctionStatus twitter = EFunctionStatus.UNSUPPORT;//twiter
    EFunctionStatus flickr = EFunctionStatus.UNSUPPORT;//flickr
    EFunctionStatus linkedin = EFunctionStatus.UNSUPPORT;//linkin
    EFunctionStatus whatsapp = EFunctionStatus.UNSUPPORT;//whatapp
    EFunctionStatus line = EFunctionStatus.UNSUPPORT;//line
    EFunctionStatus instagram = EFunctionStatus.UNSUPPORT;//instagram
    EFunctionStatus snapchat = EFunctionStatus.UNSUPPORT;//snapchat-阅后即焚
    EFunctionStatus skype = EFunctionStatus.UNSUPPORT;//skype

    EFunctionStatus gmail = EFunctionStatus.UNSUPPORT;//GMAIL
    /**
     * call and phone are separate fields; setting one never changes the other.
     */
    EFunctionStatus call = EFunctionStatus.UNSUPPORT;//电话
    EFunctionStatus telegram = EFunctionStatus.UNSUPPORT;//电报

    EFunctionStatus other = EFunctionStatus.UNSUPPORT;//其他

    public void setOther(EFunctionStatus other) {
        this.other = other;
    }

    public void setPhone(EFunctionStatus phone) {
        this.phone = phone;
    }

    public void setQq(EFunctionStatus qq) {
        this.qq = qq;
    }

    public void setSina(EFunctionStatus sina) {
        this.sina = sina;
    }

    public void setSkype(EFunctionStatus skype) {
        this.skype = skype;
    }

    public void setSnapchat(EFunctionStatus snapchat) {
        this.snapchat = snapchat;
    }

    public void setTwitter(EFunctionStatus twitter) {
        this.twitter = twitter;
    }

    public void setWechat(EFunctionStatus wechat) {
        this.wechat = wechat;
    }

    public void setWhatsapp(EFunctionStatus whatsapp) {
        this.whatsapp = whatsapp;
    }

    public void setTelegram(EFunctionStatus telegram) {
        this.telegram = telegram;
    }

    /**
     * Getters return the stored enum as is, so a channel whose setter was never called reads back
     * as UNSUPPORT.
     */
    public EFunctionStatus getCall() {
        return call;
    }

    public EFunctionStatus getFacebook() {
        return facebook;
    }

    public EFunctionStatus getFlickr() {
        return flickr;
    }

    public EFunctionStatus getGmail() {
        return gmail;
    }

    public EFunctionStatus getInstagram() {
        return instagram;
    }

    public EFunctionStatus getLine() {
        return line;
    }

    public EFunctionStatus getLinkedin() {
        return linkedin;
    }

    public EFunctionStatus getMsg() {
        return msg;
    }

    public EFunctionStatus getOther() {
        return other;
    }

    public EFunctionStatus getPhone() {
        return phone;
    }

    public EFunctionStatus getQq() {
        return qq;
    }

    public EFunctionStatus getSina() {
        return sina;
    }

    public EFunctionStatus getSkype() {
        return skype;
    }

    public EFunctionStatus getSnapchat() {
        return snapchat;
    }

    public EFunctionStatus getTwitter() {
        return twitter;
    }

    public EFunctionStatus getWechat() {
        return wechat;
    }

    public EFunctionStatus getWhatsapp() {
        return whatsapp;
    }

    public EFunctionStatus getTelegram() {
        return telegram;
    }

    public void setCall(EFunctionStatus call) {
        this.call = call;
    }

    public void setFacebook(EFunctionStatus facebook) {
        this.facebook = facebook;
    }

    public void setFlickr(EFunctionStatus flickr) {
        this.flickr = flickr;
    }

    public void setGmail(EFunctionStatus gmail) {
        this.gmail = gmail;
    }

    public void setInstagram(EFunctionStatus instagram) {
        this.instagram = instagram;
    }

    public void setLine(EFunctionStatus line) {
        this.line = line;
    }

    public void setLinkedin(EFunctionStatus linkedin) {
        this.linkedin = linkedin;
    }

    public void setMsg(EFunctionStatus msg) {
        this.msg = msg;
    }


    /**
     * The printed class name and some keys differ from the Java names: linkedin appears as Linkin
     * and whatsapp as whats. Log searches must use the printed spelling.
     */
    @Override
    public String toString() {
        return "FunctionSocailMsgData{" +
                "phone=" + phone +
                ", msg=" + msg +
                ", wechat=" + wechat +
                ", qq=" + qq +
                ", sina=" + sina +
                ", facebook=" + facebook +
                ", twitter=" + twitter +
                ", flickr=" + flickr +
                ", Linkin=" + linkedin +
                ", whats=" + whatsapp +
                ", line=" + line +
                ", instagram=" + instagram +
                ", snapchat=" + snapchat +
                ", skype=" + skype +
                ", gmail=" + gmail +
                ", other=" + other +
                '}';
    }
}
