/*
 * Plain holder for one module entry read from the configuration: its name, url, type, icon file
 * name, and CSS and JavaScript snippets, each set by ConfigLoader.
 */
package com.cyvotia.app381467.config;

public final class Module
{
    private String name;
    /**
     * Only the last path segment of the configured icon, as cut by ConfigLoader.
     */
    private String icon;
    /**
     * Also the key of this module in AppConfig's module map.
     */
    private String url;
    private String type;
    private String cssSnippet;
    private String jsSnippet;

    public final String getName()
    {
        return name;
    }

    public final String getIcon()
    {
        return icon;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final void setIcon(String icon)
    {
        this.icon = icon;
    }
    
    public final String getUrl()
    {
        return url;
    }
    
    public final void setUrl(String url)
    {
        this.url = url;
    }
    
    public final String getType()
    {
        return type;
    }
    
    public final void setType(String type)
    {
        this.type = type;
    }
    
    public final String getCssSnippet()
    {
        return cssSnippet;
    }
    
    public final void setCssSnippet(String cssSnippet)
    {
        this.cssSnippet = cssSnippet;
    }
    
    public final String getJsSnippet()
    {
        return jsSnippet;
    }
    
    public final void setJsSnippet(String jsSnippet)
    {
        this.jsSnippet = jsSnippet;
    }

}
