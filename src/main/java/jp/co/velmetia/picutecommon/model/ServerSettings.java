package jp.co.velmetia.picutecommon.model;

import jp.co.velmetia.picutecommon.data.model.base.BaseModel;

/**
 * Plain holder with no checks. Every field starts null and stays null until set, so callers must
 * handle missing values themselves.
 */
public class ServerSettings extends BaseModel {

    private String baseUrl;
    private String apiKey;
    private String userId;
    private String deviceId;
    private String sessionToken;
    private String locale;
    private String region;

    public String getBaseUrl() { return baseUrl; }
    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }
    public String getApiKey() { return apiKey; }
    public void setApiKey(String apiKey) { this.apiKey = apiKey; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getSessionToken() { return sessionToken; }
    public void setSessionToken(String sessionToken) { this.sessionToken = sessionToken; }
    public String getLocale() { return locale; }
    public void setLocale(String locale) { this.locale = locale; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
}
