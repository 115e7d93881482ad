/*
 * Holds static helpers shared by the element views. They parse an inline style attribute into a
 * map, undo &amp; escaping and convert dp to pixels. They also estimate the width of a span of the
 * screen's six columns and initialise the Universal Image Loader singleton once.
 */
package com.nd.android.sdp.im.boxparser.library.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;

import org.jsoup.nodes.Element;

public class Utils {
    public Utils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static HashMap<String,String> getStyles(Element element){
        HashMap<String,String> styles=new HashMap<String,String>();
        String style = element.attr("style");
        // No trimming is done: "padding:1,2,3,4;color:red" gives padding and color keys. An item
        // with a second colon or none at all is dropped, and a repeated key keeps its last value.
        String[] styleItems = style.split(";");
        for(String item:styleItems){
            String[] split = item.split(":");
            if(split.length==2){
                styles.put(split[0],split[1]);
            }
        }
        return styles;
    }

    public static String unescapeXml(String text){
        // Null becomes the empty string. Only &amp; is replaced, in a single pass, so "&amp;amp;"
        // becomes "&amp;".
        return text==null?"":text.replaceAll("&amp;", "&");
    }

    public static float dp2px(Context context,int value){
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        float density = metric.density;
        return  value * density + 0.5f;
    }

    //获取指定列范围的ImageView非精确宽度
    public static int colNotExactlyWidth(Context context ,int colAmount){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        // Integer division drops the remainder, so a 1080px screen gives 180px per column and 2
        // columns give 360px; padding and margins are not subtracted.
        int colWidth = widthPixels / 6;
        int target = colAmount * colWidth;
        return target;
    }
    public static void initImageLoader(@NonNull Context context) {
        // Only the first call configures the loader; later calls, even with another context,
        // change nothing.
        if(!ImageLoader.getInstance().isInited()){
            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
            config.threadPriority(Thread.NORM_PRIORITY - 2);
            config.denyCacheImageMultipleSizesInMemory();
            config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
            config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
            // LIFO starts the most recently requested images first.
            config.tasksProcessingOrder(QueueProcessingType.LIFO);
            config.writeDebugLogs();

            // Initialize ImageLoader with configuration.
            ImageLoader.getInstance().init(config.build());
        }
    }
}
