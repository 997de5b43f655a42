// Stand-in for the maker's more-apps library (com.moreappslibrary.MoreappsData): a small working replacement.
// Feed format (XML): <apps><app name="App name" icon="icon1.png" link="store link" campaign="campaign"/>...</apps>
// Each icon is fetched from its file name resolved against the feed URL and saved under that name in the app's files
// folder. The system property "moreapps.host" (host[:port], e.g. 127.0.0.1:8080) replaces the feed URL's scheme and host
// with plain http to that host, so runs and tests serve the feed from this machine; without it the URL is fetched as given.
package com.moreappslibrary;

import android.app.Activity;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class MoreappsData {
    private static final String TAG = "MoreappsData";
    private final File filesDir;
    private final ArrayList<String> appName = new ArrayList<>();
    private final ArrayList<String> icon = new ArrayList<>();
    private final ArrayList<String> appLink = new ArrayList<>();
    private final ArrayList<String> campaignName = new ArrayList<>();
    private URL feedUrl;
    private volatile boolean loaded;

    public MoreappsData(Activity activity) {
        filesDir = activity.getFilesDir();
    }

    /** Fetches and parses the feed, then downloads every icon, on a background thread; getVAlBool() answers true after. */
    public void getXMLString(Activity activity, final String url, String type, int a, int b, int c, int d) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL given = new URL(url);
                    String host = System.getProperty("moreapps.host");
                    feedUrl = host == null ? given : new URL("http://" + host + given.getFile());
                    XmlPullParser parser = Xml.newPullParser();
                    try (InputStream in = open(feedUrl)) {
                        parser.setInput(in, "UTF-8");
                        for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                            if (e == XmlPullParser.START_TAG && parser.getName().equals("app")) {
                                appName.add(parser.getAttributeValue(null, "name"));
                                icon.add(parser.getAttributeValue(null, "icon"));
                                appLink.add(parser.getAttributeValue(null, "link"));
                                campaignName.add(parser.getAttributeValue(null, "campaign"));
                            }
                        }
                    }
                    downloadIcons();
                    loaded = true;
                } catch (Exception e) {
                    Log.e(TAG, "more-apps feed not loaded: " + url, e);
                }
            }
        }).start();
    }

    public boolean getVAlBool() {
        return loaded;
    }

    public ArrayList<String> getAppName() {
        return appName;
    }

    public ArrayList<String> getIcon() {
        return icon;
    }

    public ArrayList<String> getAppLink() {
        return appLink;
    }

    public ArrayList<String> getCampaignName() {
        return campaignName;
    }

    public void DownloadImageAgain(String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadIcons();
            }
        }).start();
    }

    private void downloadIcons() {
        for (String name : icon) {
            try (InputStream in = open(new URL(feedUrl, name));
                 OutputStream out = new FileOutputStream(new File(filesDir, new File(name).getName()))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (Exception e) {
                Log.e(TAG, "icon not downloaded: " + name, e);
            }
        }
    }

    private static InputStream open(URL url) throws java.io.IOException {
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection.getInputStream();
    }
}
