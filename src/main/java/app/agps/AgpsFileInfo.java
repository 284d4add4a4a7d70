package app.agps;

/**
 * One cached AGPS file as its version file records it: the server's download time of the data,
 * the saved file's name and its MD5.
 */
public class AgpsFileInfo {
    public long downloadTime;
    public String fileName;
    public String md5Code;

    public AgpsFileInfo() {
    }

    public AgpsFileInfo(long downloadTime, String fileName) {
        this.downloadTime = downloadTime;
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        return "AgpsFileInfo{downloadTime=" + downloadTime + ", fileName='" + fileName + "', md5Code='" + md5Code + "'}";
    }
}
