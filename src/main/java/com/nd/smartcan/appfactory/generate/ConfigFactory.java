package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the app's JSON configuration from the generated G_* classes instead of assets: a path such as
 * {@code app_factory/zh-CN/pages/pages.json} maps to {@code G_zhCN_pages_pages} (prefix "app_factory/"
 * and ".json" dropped, '-' dropped, '/' → '_').
 * <p>
 * The services' hosts are placeholders ({@code https://svcNN.example/…}); when the system property
 * {@value #SERVER_PROPERTY} is set (e.g. {@code http://127.0.0.1:8080}), every such URL in the config
 * is pointed at that server as {@code <server>/svcNN/…}.
 */
public class ConfigFactory {

    public static final String SERVER_PROPERTY = "appfactory.server";
    private static final String PKG = ConfigFactory.class.getPackage().getName();
    private static final Pattern PLACEHOLDER_HOST = Pattern.compile("https?://([A-Za-z0-9_.-]+)\\.example");

    public ConfigFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The generated class name for a config path. */
    public static String classNameOf(String path) {
        String p = path;
        if (p.startsWith("app_factory/")) {
            p = p.substring("app_factory/".length());
        }
        if (p.endsWith(".json")) {
            p = p.substring(0, p.length() - ".json".length());
        }
        p = p.replace("-", "").replace('/', '_');
        return PKG + ".G_" + p;
    }

    private Object creator(String path) {
        try {
            return Class.forName(classNameOf(path)).newInstance();
        } catch (Exception e) {
            // no generated class for this path: there is no such config
            return null;
        }
    }

    /** The config at path whose root is an object; null when there is none. */
    public Map<String, Object> getJsonMap(String path) {
        Object c = creator(path);
        if (c instanceof IJsonMapCreator) {
            Map<String, Object> m = ((IJsonMapCreator) c).createMap();
            redirect(m);
            return m;
        }
        return null;
    }

    /** The config at path whose root is an array; null when there is none. */
    public List<Object> getJsonList(String path) {
        Object c = creator(path);
        if (c instanceof IJsonListCreator) {
            List<Object> l = ((IJsonListCreator) c).createList();
            redirect(l);
            return l;
        }
        return null;
    }

    /** A placeholder-host URL pointed at the configured server (unchanged when none is set). */
    public static String redirectUrl(String value) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (value == null || server == null || server.length() == 0) {
            return value;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        Matcher m = PLACEHOLDER_HOST.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(server + "/" + m.group(1)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static void redirect(Object node) {
        if (System.getProperty(SERVER_PROPERTY) == null) {
            return;
        }
        if (node instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
                if (e.getValue() instanceof String) {
                    e.setValue(redirectUrl((String) e.getValue()));
                } else {
                    redirect(e.getValue());
                }
            }
        } else if (node instanceof List) {
            List<Object> l = (List<Object>) node;
            for (int i = 0; i < l.size(); i++) {
                if (l.get(i) instanceof String) {
                    l.set(i, redirectUrl((String) l.get(i)));
                } else {
                    redirect(l.get(i));
                }
            }
        }
    }
}
