/*
 * Carries the two values AccountRequester sends to the server login: the channel id and the data
 * string, both null until set.
 */
package unnamed;

/**
 * A server login for a channel account: the channel id and the channel's login data.
 */
public class LoginRequest {
    private String channelId;
    private String data;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
