/*
 * Turns the emotion codes inside chat text into image spans or into readable text. initData
 * collects groups from up to four IEmotionGetter sources, sorts them by order, and maps each
 * distinct code to its first emotion. It then compiles one regex of all codes, longest first,
 * followed by the generic [package:id] form. decode, decodeToText and getFirstEmotionPosition all
 * match with that regex and resolve each match through findEmotion. initData rebuilds only when
 * the signed-in uid changes; getConfigs triggers it only when nothing is loaded yet.
 */
package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.LruCache;

import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.bean.PicGroup;
import com.nd.android.sdp.im.common.emotion.library.cache.EmotionDrawableCache;
import com.nd.android.sdp.im.common.emotion.library.decode.IDecoder;
import com.nd.android.sdp.im.common.emotion.library.getter.CollectionEmotionGetter;
import com.nd.android.sdp.im.common.emotion.library.getter.HistoryEmotionGetter;
import com.nd.android.sdp.im.common.emotion.library.getter.IEmotionGetter;
import com.nd.android.sdp.im.common.emotion.library.getter.PresetEmotionGetter;
import com.nd.android.sdp.im.common.emotion.library.getter.SdcardEmotionGetter;
import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.CollectionFileStrategy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionImageLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Entry of the emotion library: loads the groups (preset, downloaded, collection, recent) and
 * turns the emotion codes of a text into image spans, or into their plain text.
 */
public class EmotionManager {

    /** Code of an emotion of a downloaded or collected package: [package:id]. */
    private static final Pattern PACKAGE_CODE = Pattern.compile("\\[(\\w*):(\\w*)\\]");

    /**
     * A lazily created singleton; getInstance is synchronized so that two threads cannot create
     * two instances.
     */
    private static EmotionManager sInstance;

    private EmotionConfig mConfig;
    /** The user whose groups mConfig holds. */
    private long mUid;
    /**
     * Replaced as a whole by initData and only read afterwards; volatile lets findEmotion on other
     * threads see the new map without locking.
     */
    private volatile Map<String, Emotion> mEmotionsByCode = new HashMap<>();
    /**
     * An alternation of every known code, ending with the package form; it stays null until
     * initData runs, and getPattern then falls back to PACKAGE_CODE.
     */
    private Pattern mCodePattern;

    public static synchronized EmotionManager getInstance() {
        if (sInstance == null) {
            sInstance = new EmotionManager();
        }
        return sInstance;
    }

    private EmotionManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Loads the groups of the signed-in user; later calls do nothing until another user signs in. */
    public synchronized void initData(Context context) {
        // Reloading is skipped while the same user is signed in; a uid change since the last load
        // rebuilds everything.
        if (mConfig != null && mUid == EmotionGlobalParams.getCurrentUid()) {
            return;
        }
        mUid = EmotionGlobalParams.getCurrentUid();
        // The first context given is kept globally for later lazy loads and drawable loading;
        // later calls do not replace it.
        if (EmotionGlobalParams.getContext() == null) {
            EmotionGlobalParams.setContext(context);
        }
        EmotionConfig config = new EmotionConfig();
        List<IEmotionGetter> getters = new ArrayList<>();
        getters.add(new HistoryEmotionGetter());
        getters.add(new PresetEmotionGetter());
        getters.add(new SdcardEmotionGetter());
        if (EmotionGlobalParams.hasMall()) {
            getters.add(new CollectionEmotionGetter());
        }
        // A getter that throws a RuntimeException is logged and skipped, so the groups from the
        // other getters still load.
        for (IEmotionGetter getter : getters) {
            try {
                config.getGroups().addAll(getter.getEmotionGroups(context));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        Collections.sort(config.getGroups(), new Comparator<Group>() {
            @Override
            public int compare(Group lhs, Group rhs) {
                // Groups are sorted ascending by getOrder(); Collections.sort is stable, so groups
                // with equal order keep the getter order above.
                return lhs.getOrder() - rhs.getOrder();
            }
        });
        Map<String, Emotion> emotionsByCode = new HashMap<>();
        List<String> codes = new ArrayList<>();
        for (Group group : config.getGroups()) {
            for (Emotion emotion : group.getEmotionArrays()) {
                String code = emotion.encode();
                // Empty codes are dropped, and when two emotions share a code, the one in the
                // earlier group wins because the groups are already sorted.
                if (!TextUtils.isEmpty(code) && !emotionsByCode.containsKey(code)) {
                    emotionsByCode.put(code, emotion);
                    codes.add(code);
                }
            }
        }
        mEmotionsByCode = emotionsByCode;
        // Longer codes first, so "[ab]" is not taken for the start of "[abc]".
        Collections.sort(codes, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return rhs.length() - lhs.length();
            }
        });
        StringBuilder regex = new StringBuilder();
        for (String code : codes) {
            // Pattern.quote makes brackets in codes match literally. Each code is followed by '|',
            // so the package form closes the alternation; for example, codes [smile] and [ok] give
            // \Q[smile]\E|\Q[ok]\E|\[(\w*):(\w*)\].
            regex.append(Pattern.quote(code)).append('|');
        }
        regex.append(PACKAGE_CODE.pattern());
        mCodePattern = Pattern.compile(regex.toString());
        // This is the only decoder added here; it passes decode's size arguments on to
        // decodeSpans.
        config.addDecoder(new IDecoder() {
            @Override
            public void decode(Spannable text, int textSize, int textHeight) {
                decodeSpans(text, textSize, textHeight);
            }
        });
        // Assigned last, after the code map and the pattern have been built.
        mConfig = config;
    }

    public EmotionConfig getConfigs() {
        // Loads lazily with the stored context when nothing is loaded yet, and returns null if no
        // context was ever stored. A change of user is not noticed here.
        if (mConfig == null && EmotionGlobalParams.getContext() != null) {
            initData(EmotionGlobalParams.getContext());
        }
        return mConfig;
    }

    private Pattern getPattern() {
        getConfigs();
        // getConfigs is called first so a lazy load can compile the full pattern; if nothing ever
        // loads, only [package:id] codes match.
        return mCodePattern != null ? mCodePattern : PACKAGE_CODE;
    }

    /** The emotion a code stands for; null for text that is no emotion. */
    public Emotion findEmotion(String code) {
        // Known codes are looked up first. With the mall on, an unknown code that fully matches
        // [package:id] becomes a new collection emotion of group type 8; for example, "[pkg1:42]"
        // gives groupID pkg1, id 42 and fileName "[pkg1:42]".
        Emotion emotion = mEmotionsByCode.get(code);
        if (emotion == null && EmotionGlobalParams.hasMall()) {
            Matcher m = PACKAGE_CODE.matcher(code);
            if (m.matches()) {
                emotion = Emotion.create(new CollectionFileStrategy(), PicGroup.class);
                emotion.setGroupType(8);
                emotion.setGroupID(m.group(1));
                emotion.setId(m.group(2));
                emotion.setFileName(code);
            }
        }
        return emotion;
    }

    /**
     * A copy of text in which each emotion code shows as its image, textSize wide and textHeight
     * high. Spans already on the text are kept.
     */
    public CharSequence decode(CharSequence text, int textSize, int textHeight) {
        // Null or empty text is returned unchanged; anything else is copied, so the caller's text
        // is never modified.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableStringBuilder result = new SpannableStringBuilder(text);
        EmotionConfig config = getConfigs();
        // Without loaded data, the copy is returned with no images.
        if (config == null) {
            return result;
        }
        for (IDecoder decoder : config.getDecoders()) {
            decoder.decode(result, textSize, textHeight);
        }
        return result;
    }

    private void decodeSpans(Spannable text, int textSize, int textHeight) {
        Matcher m = getPattern().matcher(text);
        while (m.find()) {
            // A range already covered by an EmotionSpan is skipped, so decoding the same text
            // twice does not stack spans.
            if (text.getSpans(m.start(), m.end(), EmotionSpan.class).length > 0) {
                continue;
            }
            Emotion emotion = findEmotion(m.group());
            // Matches that findEmotion cannot resolve, such as a [package:id] with the mall off,
            // stay plain text.
            if (emotion == null) {
                continue;
            }
            Drawable drawable = loadDrawable(emotion, textSize, textHeight);
            // A failed image load leaves the code as text instead of adding an empty span.
            if (drawable != null) {
                text.setSpan(new EmotionSpan(drawable, m.group()), m.start(), m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private Drawable loadDrawable(Emotion emotion, int width, int height) {
        Context context = EmotionGlobalParams.getContext();
        String uri = emotion.getThumbFileName();
        // Without a context or a thumbnail path no drawable can be built, and the code stays as
        // text.
        if (context == null || TextUtils.isEmpty(uri)) {
            return null;
        }
        LruCache<String, Drawable> cache = EmotionDrawableCache.getEmotionDrawableCache();
        // The key includes the size, so one image used at two sizes is cached twice, for example
        // under "a.png@20x24" and "a.png@16x18".
        String key = uri + "@" + width + "x" + height;
        Drawable drawable = cache.get(key);
        if (drawable == null) {
            Bitmap bitmap;
            try {
                // The load is synchronous, so decode blocks until the image is read; a
                // RuntimeException from the loader counts as no image.
                bitmap = EmotionImageLoader.getInstance().loadImageSync(uri);
            } catch (RuntimeException e) {
                bitmap = null;
            }
            if (bitmap == null) {
                return null;
            }
            drawable = new BitmapDrawable(context.getResources(), bitmap);
            cache.put(key, drawable);
        }
        // A new drawable is made from the constant state so that setBounds below does not resize
        // the cached drawable that other spans share.
        drawable = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable(context.getResources()) : drawable;
        // Bounds are forced to at least 1x1, so a size of 0 still yields a drawable.
        drawable.setBounds(0, 0, Math.max(1, width), Math.max(1, height));
        return drawable;
    }

    /**
     * The text with each emotion code written as the emotion's text (its name), or as
     * "[表情]" for an emotion without one, for previews and notifications.
     */
    public CharSequence decodeToText(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        Matcher m = getPattern().matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Emotion emotion = findEmotion(m.group());
            String replacement = m.group();
            // A code with no emotion, or whose emotion text equals the code, is written back
            // unchanged; an emotion with null text becomes the string resource
            // emotion_view_emotion.
            if (emotion != null && !m.group().equals(emotion.getText())) {
                replacement = emotion.getText() != null ? emotion.getText()
                        : context.getString(R.string.emotion_view_emotion);
            }
            // quoteReplacement stops a $ or \ in the emotion text from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Index of the first emotion code in text, or -1. */
    public int getFirstEmotionPosition(String text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        Matcher m = getPattern().matcher(text);
        // A match that findEmotion rejects is passed over, and the search continues to the next
        // match.
        while (m.find()) {
            if (findEmotion(m.group()) != null) {
                return m.start();
            }
        }
        return -1;
    }
}
