/*
 * Keeps one SpellChecker per Locale in a process-wide singleton and connects each to a spelling
 * engine and a data server once initialization has run. A checker asked for before init is built
 * bare and stored in the map, and init later fills in its engine and server. Each engine is built
 * from the dictionary and affix files that the dictionary manager reports for that locale under
 * its cache directory. init and get are synchronized and share the map, the init flag, the
 * dictionary manager and the data server, so they never interleave.
 */
package com.nd.sdp.android.spell.checker;

import android.content.Context;

import com.nd.sdp.android.spell.check.dictionary.DictManager;
import com.nd.sdp.android.spell.check.dictionary.model.Dict;
import com.nd.sdp.android.spell.checker.engine.SpellCheckEngine;
import com.nd.sdp.android.spell.checker.engine.SpellEngineManager;
import com.nd.sdp.android.spell.checker.log.Logger;
import com.nd.sdp.android.spell.checker.log.SpellCheckerLogger;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.d.a_2;
import rx.functions.Func0;

/**
 * 拼写检查管理类
 */
public enum SpellCheckerManager {

    INSTANCE;

    /**
     * Entries are only ever added, so repeated requests for one locale return the same checker
     * object.
     */
    private Map<Locale, SpellChecker> mSpellCheckerMap = new HashMap<>();
    /**
     * Stays false until init has fully finished, so an exception thrown partway through init
     * leaves it false and the next call runs the whole setup again.
     */
    private volatile boolean isInit = false;
    private Context mContext;
    private DictManager mDictManager;
    private Logger mLogger;
    private SpellCheckDataServer mDataServer;

    SpellCheckerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Idempotent: once it has succeeded, later calls only log. The dictionary manager must be
     * created and updated before any engine is built, because getEngine reads its dictionaries.
     */
    public synchronized void init(Context context) {
        SpellCheckerLogger.get().d("SpellCheckerManager", "init");
        if (!isInit) {
            SpellCheckerLogger.get().d("SpellCheckerManager", "init --> start");
            setContext(context);
            mDictManager = new DictManager();
            mDictManager.update(mContext);

            // 获取拼写 Server，并初始化
            mDataServer = SpellCheckDataServerManager.instanceServer("com.nd.sdp.android.check.spell.data.SpellCheckDataServerImpl");
            // If no data server can be created, checkers receive a null data server.
            if (mDataServer != null) {
                mDataServer.init(mContext);
            }

            // Fills in checkers that get created before init; each locale gets its own new engine
            // instance.
            if (mSpellCheckerMap.size() > 0) {
                for (Locale locale : mSpellCheckerMap.keySet()) {
                    mSpellCheckerMap.get(locale).setEngine(getEngine(locale));
                    // 初始化SpellChecker
                    mSpellCheckerMap.get(locale).setDataServer(mDataServer);
                }
            }
            SpellCheckerLogger.get().d("SpellCheckerManager", "init --> end");
            isInit = true;
        }
    }

    /**
     * 异步初始化
     */
    public Observable<Boolean> initAsync(Context context) {
        // The context is stored now because the deferred call passes the stored mContext to init,
        // not the argument.
        setContext(context);
        return Observable.defer(new Func0<Observable<Boolean>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Boolean> call() {
                // Runs only when the Observable is subscribed; it emits true after init returns,
                // or propagates whatever init throws.
                INSTANCE.init(mContext);
                return Observable.just(true);
            }
        }).b(a_2.e());
    }

    /**
     * 获取SpellChecker
     *
     * @param context context
     * @param locale  区域
     * @return {@link SpellChecker}
     */
    public synchronized SpellChecker get(Context context, Locale locale) {
        setContext(context);

        // Example: get(ctx, Locale.US) before init stores a checker with no engine; init later
        // gives it one. A first request for a locale after init gets a checker that already has an
        // engine and data server.
        if (mSpellCheckerMap.get(locale) == null) {
            if (!isInit) {
                SpellChecker spellChecker = new SpellChecker(mContext, locale);
                mSpellCheckerMap.put(locale, spellChecker);
            } else {
                SpellChecker spellChecker = new SpellChecker(mContext, locale, getEngine(locale), mDataServer);
                mSpellCheckerMap.put(locale, spellChecker);
            }
        }

        return mSpellCheckerMap.get(locale);
    }

    private void setContext(Context context) {
        // The first non-null context wins, and its application context is kept; contexts passed
        // later are ignored.
        if (mContext == null && context != null) {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * Needs mDictManager, so it is only reached from inside init after creation or from get once
     * isInit is true. Both paths are the cache directory, a file separator, then the dictionary or
     * affix file name.
     */
    private SpellCheckEngine getEngine(Locale locale) {
        Dict dict = mDictManager.getDict(locale);
        SpellCheckEngine spellCheckEngine = SpellEngineManager.getEngine();
        spellCheckEngine.init(
                DictManager.getCacheDictDirPath(mContext) + File.separator + dict.getDictName(),
                DictManager.getCacheDictDirPath(mContext) + File.separator + dict.getAffName());
        return spellCheckEngine;
    }

}
