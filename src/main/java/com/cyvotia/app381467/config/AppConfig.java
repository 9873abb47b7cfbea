/*
 * Holds the parsed application configuration as plain fields behind accessors, with no logic of
 * its own. ConfigLoader.load creates one instance, fills it through the protected setters, and
 * returns it to the caller. Those setters can only be reached from this package or a subclass. The
 * consumer key, consumer secret, third-party key and social flag also have public setters, so code
 * outside the package can change them after loading. Fields the loader finds absent keep their
 * initial values: null for strings, false for flags, an empty buildId and socialEnabled true.
 */
package com.cyvotia.app381467.config;

import java.util.Map;

public final class AppConfig
{
    private String buildId = "";
    private String deviceId;
    private String host;
    /**
     * Set by ConfigLoader to the first value of the modules map in iteration order; stays null
     * when no module was parsed.
     */
    private Module homeModule;
    private HeaderStyle header;
    /**
     * Raw map from module url to Module; ConfigLoader fills it with a LinkedHashMap, so iteration
     * follows the order of the modules array.
     */
    private Map modules;
    private int pk;
    private String displayName;
    private boolean allowUntrustedSsl;
    private String loginUrl;
    private String adTag;
    private String adType;
    private String splashUrl;
    private boolean login;
    private String consumerKey;
    private String consumerSecret;
    private String thirdPartyKey;
    private boolean socialEnabled = true;

    public HeaderStyle getHeader()
    {
        return header;
    }

    protected void setHeader(HeaderStyle aHeader)
    {
        header = aHeader;
    }

    public Module getHomeModule()
    {
        return homeModule;
    }

    protected void setHomeModule(Module aModule)
    {
        homeModule = aModule;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    protected void setDisplayName(String aDisplayName)
    {
        displayName = aDisplayName;
    }

    public int getPk()
    {
        return pk;
    }

    protected void setPk(int aPk)
    {
        pk = aPk;
    }

    public String getBuildId()
    {
        return buildId;
    }

    protected void setBuildId(String aBuildId)
    {
        buildId = aBuildId;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    protected void setDeviceId(String aDeviceId)
    {
        deviceId = aDeviceId;
    }
    
    public String getHost()
    {
        return host;
    }

    protected void setHost(String aHost)
    {
        host = aHost;
    }

    public String getAdType()
    {
        return adType;
    }

    protected void setAdType(String aAdType)
    {
        adType = aAdType;
    }

    public String getAdTag()
    {
        return adTag;
    }

    protected void setAdTag(String aAdTag)
    {
        adTag = aAdTag;
    }
    
    /**
     * Autoboxes the primitive field, so the result is never null and is false when login was
     * absent from the configuration.
     */
    public Boolean getLogin()
    {
        return login;
    }

    protected void setLogin(boolean aLogin)
    {
        login = aLogin;
    }
    
    public String getLoginUrl()
    {
        return loginUrl;
    }

    protected void setLoginUrl(String aLoginUrl)
    {
        loginUrl = aLoginUrl;
    }
    
    /**
     * Also autoboxed; false unless allow_untrusted_ssl_certificates was read.
     */
    public Boolean getAllowUntrustedSsl()
    {
        return allowUntrustedSsl;
    }

    protected void setAllowUntrustedSsl(boolean aAllowUntrustedSsl)
    {
        allowUntrustedSsl = aAllowUntrustedSsl;
    }

    public Map getModules()
    {
        return modules;
    }

    protected void setModules(Map aModules)
    {
        modules = aModules;
    }
    
    public String getSplashUrl()
    {
        return splashUrl;
    }

    protected void setSplashUrl(String aSplashUrl)
    {
        splashUrl = aSplashUrl;
    }

    public String getConsumerKey()
    {
        return consumerKey;
    }

    public void setConsumerKey(String aConsumerKey)
    {
        consumerKey = aConsumerKey;
    }

    public String getConsumerSecret()
    {
        return consumerSecret;
    }

    public void setConsumerSecret(String aConsumerSecret)
    {
        consumerSecret = aConsumerSecret;
    }

    public String getThirdPartyKey()
    {
        return thirdPartyKey;
    }

    public void setThirdPartyKey(String aThirdPartyKey)
    {
        thirdPartyKey = aThirdPartyKey;
    }

    public boolean isSocialEnabled()
    {
        return socialEnabled;
    }

    public void setSocialEnabled(boolean aSocialEnabled)
    {
        socialEnabled = aSocialEnabled;
    }

}
