/*
 * Turns a JSON configuration into an AppConfig and leaves where the bytes come from to subclasses.
 * load asks openStream for a stream, reads it as JSON, and copies required and optional keys,
 * header colours and the module list into a new AppConfig. Whatever happens, it ends by calling
 * release with the stream. release receives the parsed JSON only when parsing reached the end, so
 * a subclass can keep or discard it. prepare is an empty hook that load does not call itself, so
 * callers that need it must run it before load.
 */
package com.cyvotia.app381467.config;

import android.content.Context;
import android.graphics.Color;
import android.telephony.TelephonyManager;

import com.cyvotia.app381467.error.ErrorReporter;
import com.cyvotia.app381467.util.JsonUtils;
import com.cyvotia.app381467.util.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigLoader
{
    public void prepare(Context context) {}

    /**
     * Throws JSONException when any required key is missing: cyvotia_host,
     * application.pk/display_name, configuration, build.pk, modules or a colour field. Keys
     * wrapped in try blocks keep their defaults.
     */
    public final AppConfig load(Context context) throws IOException, JSONException
    {
        AppConfig result = new AppConfig();
        JSONObject jsonData = null;

        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        result.setDeviceId(telephonyManager.getDeviceId());

        InputStream config = null;
        boolean loaded = false;
        try
        {
            config = openStream(context);

            jsonData = JsonUtils.readJson(config);
            JSONObject application = jsonData.getJSONObject("application");
            result.setHost(jsonData.getString("cyvotia_host").trim());
            // application.pk arrives as a string: " 42 " is trimmed and parsed to 42, while a
            // non-numeric value throws NumberFormatException out of load.
            result.setPk(Integer.parseInt(application.getString("pk").trim()));
            result.setDisplayName(application.getString("display_name").trim());
            
            // Only a present, non-null flag overrides AppConfig's default of true.
            if (application.has("socialize_enabled") && !application.isNull("socialize_enabled"))
            {
                result.setSocialEnabled(application.getBoolean("socialize_enabled"));
            }
            result.setConsumerKey(getOptionalString(application, "socialize_consumer_key"));
            result.setConsumerSecret(getOptionalString(application, "socialize_consumer_secret"));
            
            if (jsonData.has("third_party_auths") && !jsonData.isNull("third_party_auths"))
            {
                JSONArray thirdPartyAuths = jsonData.getJSONArray("third_party_auths");
                if (thirdPartyAuths.length() > 0)
                {
                    // Each entry whose fields.company parses to 1 sets the third-party key, so if
                    // several match, the last one wins. Other numbers are skipped, and a
                    // non-numeric company throws NumberFormatException.
                    for (int i = 0; i < thirdPartyAuths.length(); i++)
                    {
                        JSONObject object = thirdPartyAuths.getJSONObject(i);
                        if (object.has("fields") && !object.isNull("fields"))
                        {
                            JSONObject fields = object.getJSONObject("fields");
                            if (fields.has("company") && !fields.isNull("company"))
                            {
                                String company = fields.getString("company").trim();
                                if (company.length() > 0)
                                {
                                    switch(Integer.parseInt(company)) {
                                        case 1:
                                            result.setThirdPartyKey(getOptionalString(fields, "key"));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            JSONObject configuration = jsonData.getJSONObject("configuration");
            result.setHeader(parseHeaderStyle(configuration));
            
            // Each of the next optional keys sits in its own try, so one missing key does not stop
            // the rest; a missing key leaves AppConfig's default of null or false. splash_url and
            // allow_untrusted_ssl_certificates come from application, the others from
            // configuration.
            try
            {
                result.setSplashUrl(application.getString("splash_url"));
            }
            catch (JSONException e)
            {
                ;
            }
            try
            {
                result.setAdTag(configuration.getString("ad_tag"));
            }
            catch (JSONException e)
            {
                ;
            }
            try
            {
                result.setAdType(configuration.getString("ad_type"));
            }
            catch (JSONException e)
            {
                ;
            }
            try
            {
                result.setLogin(configuration.getBoolean("login"));
            }
            catch (JSONException e)
            {
                ;
            }
            try
            {
                result.setLoginUrl(configuration.getString("login_url"));
            }
            catch (JSONException e)
            {
                ;
            }
            try
            {
                result.setAllowUntrustedSsl(application.getBoolean("allow_untrusted_ssl_certificates"));
            }
            catch (JSONException e)
            {
                ;
            }

            // build.pk is required and is stored trimmed as text, not parsed.
            result.setBuildId(jsonData.getJSONObject("build").getString("pk").trim());

            Map modules = parseModules(jsonData);
            result.setModules(modules);
            // With an empty modules array, the home module stays null rather than throwing.
            if(modules.size() > 0) {
                result.setHomeModule((Module)modules.values().iterator().next());
            }
            // Reached only after every step above succeeded; a thrown exception leaves it false.
            loaded = true;
        }
        finally
        {
            // Only JSON that loaded whole is handed on, so a config missing a key is not kept.
            release(context, config, loaded ? jsonData : null);
        }
        
        return result;

    }

    /**
     * Unlike getStringOrNull, treats an explicit JSON null the same as an absent key and returns
     * null for both.
     */
    private static String getOptionalString(JSONObject object, String aField) throws JSONException
    {
        String result = null;
        if (object.has(aField) && !object.isNull(aField))
        {
            result = object.getString(aField);
        }
        return result;
    }

    /**
     * Builds the header style from five required RGB triples, each sent as a string such as " 200
     * " that is trimmed and parsed. A missing key throws JSONException and a non-numeric one
     * throws NumberFormatException. The row title triple is also kept as CSS text: red 255, green
     * 128, blue 0 gives "rgb(255,128,0)". header_image is optional, and hasHeaderImage becomes
     * true only in the branch that stores the image name.
     */
    private static HeaderStyle parseHeaderStyle(JSONObject aConfiguration) throws JSONException
    {
        HeaderStyle result = new HeaderStyle();
        result.setHeaderBgColor(Color.rgb(Integer.parseInt(aConfiguration.getString("header_bg_red").trim()), Integer.parseInt(aConfiguration.getString("header_bg_green").trim()), Integer.parseInt(aConfiguration.getString("header_bg_blue").trim())));
        result.setHeaderTitleBgColor(Color.rgb(Integer.parseInt(aConfiguration.getString("header_title_bg_red").trim()), Integer.parseInt(aConfiguration.getString("header_title_bg_green").trim()), Integer.parseInt(aConfiguration.getString("header_title_bg_blue").trim())));
        result.setSectionHeaderBgColor(Color.rgb(Integer.parseInt(aConfiguration.getString("section_header_bg_red").trim()), Integer.parseInt(aConfiguration.getString("section_header_bg_green").trim()), Integer.parseInt(aConfiguration.getString("section_header_bg_blue").trim())));

        result.setRowDescColor(Color.rgb(Integer.parseInt(aConfiguration.getString("row_desc_red").trim()), Integer.parseInt(aConfiguration.getString("row_desc_green").trim()), Integer.parseInt(aConfiguration.getString("row_desc_blue").trim())));
        int red = Integer.parseInt(aConfiguration.getString("row_title_red").trim());
        int green = Integer.parseInt(aConfiguration.getString("row_title_green").trim());
        int blue = Integer.parseInt(aConfiguration.getString("row_title_blue").trim());
        result.setRowTitleColor(Color.rgb(red, green, blue));
        result.setRowTitleColorText("rgb(" + red + "," + green + "," + blue + ")");
        String headerImage = null;
        try
        {
            headerImage = aConfiguration.getString("header_image");
        }
        catch (JSONException ignored)
        {
            ;
        }
        boolean hasHeaderImage = false;
        if (!Strings.isNullOrEmpty(headerImage))
        {
            result.setHeaderImage(headerImage);
            hasHeaderImage = true;
        }
        result.setHasHeaderImage(hasHeaderImage);

        return result;
    }

    /**
     * Builds the module map in array order, keyed by url in a LinkedHashMap, so the first module
     * parsed is the first value returned. A module that fails for any reason, such as a missing
     * fields object, is reported and left out while the loop goes on; only a missing modules array
     * throws. A later module with the same url replaces the earlier value but keeps the earlier
     * entry's position.
     */
    private static Map parseModules(JSONObject aRoot) throws JSONException
    {
        JSONArray modules = aRoot.getJSONArray("modules");
        int moduleSize = modules.length();
        Map result = new LinkedHashMap();
        for (int i = 0; i < moduleSize; i++)
        {
            try
            {
                JSONObject moduleJson = modules.getJSONObject(i);
                JSONObject fields = moduleJson.getJSONObject("fields");

                String name = getStringOrNull(fields, "name");
                String url = getStringOrNull(fields, "url");
                String type = getStringOrNull(fields, "type");
                String css = getStringOrNull(fields, "css_snippet");
                String js = getStringOrNull(fields, "js_snippet");

                // keep only the last path segment of the icon; a missing icon skips the module
                String icon = getStringOrNull(fields, "icon");
                // Example: "img/icons/home.png" gives "home.png" and "" stays ""; a value made
                // only of slashes splits to an empty array and leaves the icon null.
                String[] iconParts = icon.split("/");
                if(iconParts.length > 0) {
                    icon = iconParts[iconParts.length - 1];
                } else {
                    icon = null;
                }

                Module module = new Module();
                module.setIcon(icon);
                module.setUrl(url);
                module.setName(name);
                module.setType(type);
                module.setCssSnippet(css);
                module.setJsSnippet(js);

                result.put(url, module);
            }
            catch (Exception e)
            {
                ErrorReporter.report(e);
            }
        }

        return result;
    }

    /**
     * Returns null for a missing field or a null object, and the text of any other value. An
     * explicit JSON null comes back as the text "null", because org.json stores it as an object
     * whose toString gives that word.
     */
    private static String getStringOrNull(JSONObject json, String field)
    {
        String result = null;
        try
        {
            if (json != null)
            {
                Object value = json.get(field);
                if (value != null)
                {
                    result = value.toString();
                }
            }
        }
        catch (JSONException e)
        {
            ;
        }

        return result;
    }

    /**
     * Called once from load's finally block with whatever stream openStream returned (null if it
     * threw), and with the parsed JSON only after a full load.
     */
    public abstract void release(Context ctx, InputStream jsonStream, JSONObject json) throws IOException;

    /**
     * Must return a stream of JSON text; load passes it to JsonUtils.readJson and then hands it
     * back to release.
     */
    public abstract InputStream openStream(Context ctx) throws IOException;
}
