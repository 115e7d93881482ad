/*
 * Checks the spelling of a sentence and returns a map of WordCheckResult entries. A raw sentence
 * is first split into word items by SentenceLevelAdapter, while a SentenceTextInfoParams input is
 * used as given. Each word is then checked against a local SpellCheckEngine, a
 * SpellCheckDataServer (history first, then a remote lookup for words still unchecked), or both.
 * Each entry point has a blocking form, which runs SpellCheckerManager.INSTANCE.init first, and an
 * Observable form, which starts from initAsync; both dispatch on CheckStrategy. The engine must be
 * set before any local check, and destroy nulls it, so no engine check may follow it. When both
 * sources are merged, a server entry replaces the engine entry for a word only if the server
 * marked it checked.
 */
package com.nd.sdp.android.spell.checker;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.spell.checker.engine.SpellCheckEngine;
import com.nd.sdp.android.spell.checker.log.SpellCheckerLogger;
import com.nd.sdp.android.spell.checker.model.SentenceTextInfoParams;
import com.nd.sdp.android.spell.checker.model.SentenceWordItem;
import com.nd.sdp.android.spell.checker.model.WordCheckResult;
import com.nd.sdp.android.spell.checker.util.WordUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class SpellChecker {
    /**
     * Handed to SpellCheckerManager.INSTANCE.init or initAsync at the start of every public check.
     */
    private Context mContext;
    /**
     * Left null by the two-argument constructor and again by destroy. Every engine path calls
     * check and suggestion on it, so it must be set before any local or serial check.
     */
    private SpellCheckEngine mEngine;
    /**
     * Optional. While it is null, blocking server checks throw IllegalAccessError, whereas the
     * Observable server path emits an empty map instead.
     */
    private SpellCheckDataServer mDataServer;
    /**
     * Splits raw sentences into word items and post-processes engine results. It is built once
     * from the constructor locale and shared by every path.
     */
    private SentenceLevelAdapter mAdapter;
    private Locale mLocale;

    /**
     * Leaves the engine and data server unset, so setEngine, and setDataServer for server
     * strategies, must be called before checking.
     */
    SpellChecker(Context context, Locale locale) {
        mContext = context;
        mLocale = locale;
        mAdapter = new SentenceLevelAdapter(locale);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    SpellChecker(Context context, Locale locale, SpellCheckEngine engine,
                 SpellCheckDataServer dataServer) {
        mContext = context;
        mLocale = locale;
        mEngine = engine;
        mDataServer = dataServer;
        mAdapter = new SentenceLevelAdapter(locale);

        // The log line calls engine.toString(), so passing a null engine to this constructor
        // throws NullPointerException.
        SpellCheckerLogger.get().d("SpellCheckerManager", "SpellChecker init engine --> " + engine.toString());
    }

    /**
     * 设置引擎层
     *
     * @param engine 引擎
     */
    public void setEngine(SpellCheckEngine engine) {
        mEngine = engine;
        // As in the constructor, logging dereferences engine, so null cannot be used here to clear
        // the field; it throws instead.
        SpellCheckerLogger.get().d("SpellCheckerManager", "SetEngine --> " + engine.toString());
    }

    /**
     * 设置数据层
     *
     * @param dataServer 数据层
     */
    public void setDataServer(SpellCheckDataServer dataServer) {
        // Null is accepted. It makes blocking server checks throw and makes Observable server
        // checks emit empty maps.
        mDataServer = dataServer;
    }

    /**
     * 同步检查一句话
     *
     * @param sentence 句子字符串文本内容
     * @return Map<String, WordCheckResult>
     */
    public Map<String, WordCheckResult> checkSpellSync(String sentence) {
        // Defaults to CHECK_FROM_LOCAL, so only the engine is consulted and no data server is
        // needed.
        return checkSpellSync(sentence, CheckStrategy.CHECK_FROM_LOCAL);
    }

    /**
     * 同步检查一句话,需要使用本地检查请使用此方法
     *
     * @param params 参数
     * @return result
     */
    public Map<String, WordCheckResult> checkSpellSync(SentenceTextInfoParams params) {
        // Same local default, for callers that already hold split params, for example from
        // getSplitFilterWords.
        return checkSpellSync(params, CheckStrategy.CHECK_FROM_LOCAL);
    }

    /**
     * 异步检查一句话,通过Observable返回结果
     *
     * @param sentence 句子字符串文本内容
     * @return Observable
     */
    public Observable<Map<String, WordCheckResult>> checkSpell(String sentence) {
        // Local-only default for the Observable form. A null or empty string short-circuits to one
        // empty map.
        return checkSpell(sentence,
                CheckStrategy.CHECK_FROM_LOCAL);
    }

    /**
     * 同步检测，没有异步操作
     *
     * @param sentence 句子
     * @return characterList
     */
    public Map<String, WordCheckResult> checkSpellSync(String sentence,
                                                       CheckStrategy checkStrategy) {
        // Initialisation is requested on every blocking call before dispatch, and the chosen check
        // then runs on the calling thread.
        SpellCheckerManager.INSTANCE.init(mContext);
        Map<String, WordCheckResult> characterList;
        // Unlike the Observable overloads, no emptiness test is made, so null or empty input is
        // passed straight to the selected path.
        switch (checkStrategy) {
            case CHECK_FROM_LOCAL:
                characterList = checkOnlyEngineSync(sentence);
                break;
            case CHECK_FROM_SERVER:
                characterList = checkOnlyServerSync(sentence);
                break;
            case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
                characterList = checkSerialFromEngineAndServerSync(sentence);
                break;
            // The concurrent mode exists only as an Observable pipeline, so it is rejected here
            // rather than downgraded to the serial mode.
            case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
                throw new IllegalArgumentException(
                        "no support concurrency type in sync method");
            default:
                characterList = new HashMap<>();
                break;
        }
        return characterList;
    }

    /**
     * 同步检测，没有异步操作
     *
     * @param params        句子实体
     * @param checkStrategy 检测策略
     * @return characterList
     */
    public Map<String, WordCheckResult> checkSpellSync(SentenceTextInfoParams params,
                                                       CheckStrategy checkStrategy) {
        // Same dispatch as the string overload, but it skips splitting and uses the params as
        // given.
        SpellCheckerManager.INSTANCE.init(mContext);
        Map<String, WordCheckResult> characterList;
        switch (checkStrategy) {
            case CHECK_FROM_LOCAL:
                characterList = checkOnlyEngineSync(params);
                break;
            case CHECK_FROM_SERVER:
                characterList = checkOnlyServerSync(params);
                break;
            case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
                characterList = checkSerialFromEngineAndServerSync(params);
                break;
            case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
                throw new IllegalArgumentException(
                        "no support concurrency type in sync method");
            default:
                characterList = new HashMap<>();
                break;
        }
        return characterList;
    }

    /**
     * 异步检测，通过Rx来获取结果
     *
     * @param sentence      句子字符串文本内容
     * @param checkStrategy 检测策略
     * @return Observable
     */
    public Observable<Map<String, WordCheckResult>> checkSpell(
            final SentenceTextInfoParams sentence,
            final CheckStrategy checkStrategy) {
        // A null or zero-size params returns one empty map before the manager is initialised or
        // any strategy is chosen.
        if(sentence == null || sentence.getSize() == 0) {
            return getEmptyResult();
        }
        // The strategy switch sits in a Func1 that receives the Boolean produced by initAsync. The
        // switch does not read that status.
        return SpellCheckerManager.INSTANCE.initAsync(mContext)
                .c(new Func1<Boolean, Observable<Map<String, WordCheckResult>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Map<String, WordCheckResult>> call(Boolean status) {
                        Observable<Map<String, WordCheckResult>> characterList;
                        switch (checkStrategy) {
                            case CHECK_FROM_LOCAL:
                                characterList = checkOnlyEngine(sentence);
                                break;
                            case CHECK_FROM_SERVER:
                                characterList = checkOnlyServer(sentence);
                                break;
                            case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
                                characterList = checkSerialFromEngineAndServer(sentence);
                                break;
                            case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
                                characterList = checkConcurrencyFromEngineAndServer(sentence);
                                break;
                            default:
                                characterList = getEmptyResult();
                                break;
                        }
                        return characterList;
                    }
                });
    }

    /**
     * 异步检测，通过Rx来获取结果
     *
     * @param sentence      句子字符串文本内容
     * @param checkStrategy 检测策略
     * @return Observable
     */
    public Observable<Map<String, WordCheckResult>> checkSpell(
            final String sentence, final CheckStrategy checkStrategy) {
        // TextUtils.isEmpty covers both null and "", and each yields one empty map without
        // touching the manager.
        if (TextUtils.isEmpty(sentence)) {
            return getEmptyResult();
        }

        // Same dispatch as the params overload, except that each branch first splits the string
        // through the adapter inside its own chain.
        return SpellCheckerManager.INSTANCE.initAsync(mContext)
                .c(new Func1<Boolean, Observable<Map<String, WordCheckResult>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Map<String, WordCheckResult>> call(Boolean status) {
                        Observable<Map<String, WordCheckResult>> characterList;
                        switch (checkStrategy) {
                            case CHECK_FROM_LOCAL:
                                characterList = checkOnlyEngine(sentence);
                                break;
                            case CHECK_FROM_SERVER:
                                characterList = checkOnlyServer(sentence);
                                break;
                            case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
                                characterList = checkSerialFromEngineAndServer(sentence);
                                break;
                            case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
                                characterList = checkConcurrencyFromEngineAndServer(sentence);
                                break;
                            default:
                                characterList = getEmptyResult();
                                break;
                        }
                        return characterList;
                    }
                });
    }

    /**
     * 通过引擎同步检测。
     *
     * @param params 句子
     * @return characterList
     */
    private Map<String, WordCheckResult> checkSpellByEngineSync(SentenceTextInfoParams params) {
        // Builds a fresh map on each call. Every word item gets both a check result and
        // suggestions, so the engine is queried twice per word.
        Map<String, WordCheckResult> checkResults = new HashMap<>();

        for (SentenceWordItem item : params.getWordItems()) {
            // The engine's boolean becomes the mistake argument of WordCheckResult. Suggestions
            // are fetched even when check reports nothing.
            boolean mistake = mEngine.check(item.getWord());
            String[] suggestions = mEngine.suggestion(item.getWord());
            WordCheckResult characterItem = new WordCheckResult(item.getWord(),
                    item.getStart(),
                    item.getEnd(), mistake, suggestions);

            // Stored through WordUtil.put rather than Map.put, so a word that repeats in the
            // sentence follows that helper's handling.
            WordUtil.put(checkResults, item.getWord(), characterItem);

            // toString is built only when debug logging is enabled.
            if (SpellCheckerLogger.get().isDebug()) {
                SpellCheckerLogger.get().d("LocalCheck",
                        characterItem.toString());
            }
            WordUtil.addLinkItems(checkResults, params.getLinkItems());
        }
        // Runs once on the completed map, after every word item and link item has been added.
        mAdapter.reconstructCheckError(checkResults);
        return checkResults;
    }

    /**
     * 通过引擎异步检测。
     *
     * @param params 句子参数
     * @return characterList
     */
    private Observable<Map<String, WordCheckResult>> checkSpellByEngine(final SentenceTextInfoParams params) {
        // No scheduler is applied here, so the blocking engine check runs on whichever thread
        // subscribes, once for each subscription.
        return Observable.just(params)
                        .map(new Func1<SentenceTextInfoParams, Map<String, WordCheckResult>>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public Map<String, WordCheckResult> call(SentenceTextInfoParams sentence) {
                                return checkSpellByEngineSync(sentence);
                            }
                        });
    }

    /**
     * 通过服务端同步检测。
     *
     * @param params 句子
     * @return characterList
     */
    private Map<String, WordCheckResult> checkSpellByServerSync(final SentenceTextInfoParams params) {
        // A blocking server check cannot proceed without a data server and fails at once. The
        // Observable counterpart emits an empty map in this case.
        if (mDataServer == null) {
            throw new IllegalAccessError("please add spell-checker-data lib in project");
        }

        // Three stages, run inner first: build entries holding only word and offsets, fill those
        // found in history, then query the server only for words still unchecked.
        Map<String, WordCheckResult> characterList = checkFromServer(
                checkFromHistory(convertToWordCheckResult(params)));

        if(SpellCheckerLogger.get().isDebug()) {
            // Logs every entry before link items are added, so link items never appear in the
            // ServerCheck log on this blocking path.
            for (String word : characterList.keySet()) {
                WordCheckResult characterItem = characterList.get(word);
                SpellCheckerLogger.get().d("ServerCheck",
                        characterItem.toString());
            }
        }

        WordUtil.addLinkItems(characterList, params.getLinkItems());
        return characterList;
    }

    /**
     * Entries carry only word and offsets. Later stages overwrite correctness and suggestions just
     * for the words they find, so a word found nowhere keeps whatever this constructor gives it.
     */
    private Map<String, WordCheckResult> convertToWordCheckResult(SentenceTextInfoParams params) {
        Map<String, WordCheckResult> spellCheckerItems = new HashMap<>();
        for (SentenceWordItem item : params.getWordItems()) {
            WordCheckResult characterItem = new WordCheckResult(item.getWord(),
                    item.getStart(), item.getEnd());

            WordUtil.put(spellCheckerItems, item.getWord(), characterItem);
        }
        return spellCheckerItems;
    }

    /**
     * 从历史记录中检查结果
     *
     * @param characterList 词汇列表
     * @return Map<String, WordCheckResult> 处理后的列表
     */
    private Map<String, WordCheckResult> checkFromHistory(
            Map<String, WordCheckResult> characterList) {
        // All words go to the data server in a single history lookup.
        List<String> wordList = WordUtil.mapConvertToWordList(characterList);
        // 从历史记录中添加结果
        Map<String, WordCheckResult> historyResults = mDataServer
                .checkSpellFromHistory(wordList);
        // Entries are updated in place, so the map returned is the same object that was passed in.
        for (String word : characterList.keySet()) {
            if (historyResults.containsKey(word)) {
                WordCheckResult targetItem = characterList.get(word);
                WordCheckResult historyItem = historyResults.get(word);
                // 设置模型必要的字段
                targetItem.setCorrect(historyItem.isCorrect());
                targetItem.setSuggestions(historyItem.getSuggestions());
                // Setting checked here is what keeps the word out of the server query in
                // checkFromServer and lets zipEngineAndServerData prefer it.
                targetItem.setChecked(true);
            }
        }
        return characterList;
    }

    /**
     * 从服务端检索结果
     *
     * @param characterList 词汇列表
     * @return Map<String, WordCheckResult> 处理后的列表
     */
    private Map<String, WordCheckResult> checkFromServer(
            Map<String, WordCheckResult> characterList) {
        List<String> wordList = new ArrayList<>();
        for(String word : characterList.keySet()) {
            // Example: for entries teh and cat where only cat was found in history, the request
            // list becomes [teh].
            WordCheckResult checkResult = characterList.get(word);
            // 需要继续从服务端查询的单词是没有历史检测记录的
            if (!checkResult.isChecked()) {
                wordList.add(checkResult.getWord());
            }
        }

        // 从服务端添加结果
        try {
            // Any exception from the server call is caught and only its stack trace is printed.
            // Words it did not fill stay as history left them, and the map is still returned.
            Map<String, WordCheckResult> historyResults =
                    mDataServer.checkSpellFromServer(wordList);
            // Server replies are merged the same way as history hits: correctness and suggestions
            // are copied and checked is set to true.
            for (String word : characterList.keySet()) {
                if (historyResults.containsKey(word)) {
                    WordCheckResult targetItem = characterList.get(word);
                    WordCheckResult historyItem = historyResults.get(word);
                    // 设置模型必要的字段
                    targetItem.setCorrect(historyItem.isCorrect());
                    targetItem.setSuggestions(historyItem.getSuggestions());
                    targetItem.setChecked(true);
                }
            }
        } catch (Exception e) {
            // 如果没有找到接口将会为您降级
            e.printStackTrace();
        }

        return characterList;
    }

    /**
     * 通过服务叫检测。
     *
     * @param params 句子
     * @return characterList
     * @see #checkFromHistory(Map)
     * @see #checkFromServer(Map)
     */
    private Observable<Map<String, WordCheckResult>> checkSpellByServer(
            final SentenceTextInfoParams params) {
        // Without a data server this emits one empty map. zipEngineAndServerData treats that as
        // having no server results, so the serial mode still yields the engine map.
        if (mDataServer == null) {
            return getEmptyResult();
        } else {
            // Each stage runs on subscription, in order: convert, history, server, then link items
            // and logging. No scheduler is applied here, so the network call runs on the
            // subscribing thread.
            return
                    Observable.just(params)
                    .map(new Func1<SentenceTextInfoParams, Map<String, WordCheckResult>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Map<String, WordCheckResult> call(
                                SentenceTextInfoParams sentenceTextInfoParams) {
                            return convertToWordCheckResult(sentenceTextInfoParams);
                        }
                    }).map(new Func1<Map<String, WordCheckResult>, Map<String, WordCheckResult>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Map<String, WordCheckResult> call(Map<String, WordCheckResult> characterList) {
                            return checkFromHistory(characterList);
                        }
                    }).map(new Func1<Map<String, WordCheckResult>, Map<String, WordCheckResult>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Map<String, WordCheckResult> call(Map<String, WordCheckResult> spellCheckerItems) {
                            return checkFromServer(spellCheckerItems);
                        }
                    })
                    .doOnNext(new Action1<Map<String, WordCheckResult>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Map<String, WordCheckResult> stringMistakeWordMap) {
                            // Link items are added before the debug log, so on this path the
                            // ServerCheck log does include them, unlike the blocking path.
                            WordUtil.addLinkItems(stringMistakeWordMap, params.getLinkItems());

                            if (SpellCheckerLogger.get().isDebug()) {
                                for (String word : stringMistakeWordMap.keySet()) {
                                    WordCheckResult characterItem = stringMistakeWordMap.get(word);
                                    SpellCheckerLogger.get().d("ServerCheck",
                                            characterItem.toString());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 只检测本地引擎
     *
     * @param sentence 句子
     * @return characterList
     */
    private Map<String, WordCheckResult> checkOnlyEngineSync(String sentence) {
        // Splits on the calling thread, then checks every word with the engine.
        SentenceTextInfoParams params = mAdapter.getSplitWords(sentence);
        return checkSpellByEngineSync(params);
    }

    /**
     * 只检测本地引擎
     *
     * @param params 句子
     * @return characterList
     */
    private Map<String, WordCheckResult> checkOnlyEngineSync(SentenceTextInfoParams params) {
        // Passes the caller's params through unchanged, so link items and word items are exactly
        // those the caller built.
        return checkSpellByEngineSync(params);
    }

    /**
     * 只检测本地引擎
     *
     * @param sentence 句子
     * @return characterList
     */
    private Observable<Map<String, WordCheckResult>> checkOnlyEngine(
            final String sentence) {
        // Splitting happens inside the chain, so it is deferred until subscription, just like the
        // engine check.
        return
                Observable.just(sentence)
                .map(new Func1<String, SentenceTextInfoParams>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public SentenceTextInfoParams call(String sentence) {
                        return mAdapter.getSplitWords(sentence);
                    }
                }).c(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Map<String, WordCheckResult>> call(
                            SentenceTextInfoParams sentenceTextInfoParams) {
                        return checkSpellByEngine(sentenceTextInfoParams);
                    }
                });
    }

    /**
     * 只检测本地引擎
     *
     * @param params 句子
     * @return characterList
     */
    private Observable<Map<String, WordCheckResult>> checkOnlyEngine(
            final SentenceTextInfoParams params) {
        // Skips splitting and feeds the params straight to the engine stage.
        return Observable.just(params)
        .c(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Map<String, WordCheckResult>> call(
                    SentenceTextInfoParams sentenceTextInfoParams) {
                return checkSpellByEngine(sentenceTextInfoParams);
            }
        });
    }

    /**
     * 只检测服务端数据
     *
     * @param sentence 句子
     * @return characterList
     */

    private Map<String, WordCheckResult> checkOnlyServerSync(String sentence) {
        // Splits here and then takes the blocking server path, which throws if no data server is
        // set.
        SentenceTextInfoParams params = mAdapter.getSplitWords(sentence);
        return checkSpellByServerSync(params);
    }

    /**
     * 只检测服务端数据
     *
     * @param params 句子
     * @return characterList
     */
    private Map<String, WordCheckResult> checkOnlyServerSync(SentenceTextInfoParams params) {
        // Requires a data server just as the string overload does, since it shares
        // checkSpellByServerSync.
        return checkSpellByServerSync(params);
    }

    /**
     * 只检测服务端数据
     *
     * @param sentence 句子
     * @return characterList
     */
    private Observable<Map<String, WordCheckResult>> checkOnlyServer(
            final String sentence) {
        // Splits inside the chain, then hands the params to checkSpellByServer, which yields an
        // empty map when no data server is set.
        return
                Observable.just(sentence)
                .map(new Func1<String, SentenceTextInfoParams>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public SentenceTextInfoParams call(String sentence) {
                        return mAdapter.getSplitWords(sentence);
                    }
                }).c(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams params) {
                        return checkSpellByServer(params);
                    }
                });
    }

    /**
     * 只检测服务端数据
     *
     * @param params 句子
     * @return characterList
     */
    private Observable<Map<String, WordCheckResult>> checkOnlyServer(
            final SentenceTextInfoParams params) {
        // Params overload of the server-only Observable, with no split step.
        return Observable.just(params)
        .c(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams params) {
                return checkSpellByServer(params);
            }
        });
    }

    /**
     * 整合引擎和服务端的数据，优先使用服务端的数据
     *
     * @param characterList       引擎检测到的结果
     * @param serverCharacterList 服务端的结果
     * @return Map<String, WordCheckResult>
     */
    private Map<String, WordCheckResult> zipEngineAndServerData(
            Map<String, WordCheckResult> characterList,
            Map<String, WordCheckResult> serverCharacterList) {
        // Only words already in the engine map are considered, so server-only words are not added.
        // Example: the engine has teh as a mistake with [tea], plus cat; the server has teh
        // checked with [the] and cat unchecked. The result takes the server entry for teh and
        // keeps the engine entry for cat.
        for (String word : characterList.keySet()) {
            if (serverCharacterList.containsKey(word)
                    && serverCharacterList.get(word).isChecked()) {
                // The server object replaces the engine object entirely, so the engine's
                // suggestions for that word are dropped. Replacing the value of an existing key is
                // not a structural change, so iterating keySet stays valid.
                characterList.put(word, serverCharacterList.get(word));
            }
        }
        return characterList;
    }

    /**
     * 串行数据获取，先获取引擎数据，再使用服务端数据。
     * 所以引擎数据不管是否对于服务是否正确都是先展示。
     *
     * @param sentence 句子
     * @return characterList
     */
    private Map<String, WordCheckResult> checkSerialFromEngineAndServerSync(
            final String sentence) {
        // Engine and server receive the same params but build separate maps, which are then merged
        // with server priority.
        SentenceTextInfoParams params = mAdapter.getSplitWords(sentence);

        Map<String, WordCheckResult> characterList = checkSpellByEngineSync(
                params);
        // Throws IllegalAccessError when no data server is set, after the engine work is already
        // done.
        Map<String, WordCheckResult> serverCharacterList = checkSpellByServerSync(
                params);
        characterList = zipEngineAndServerData(characterList, serverCharacterList);
        return characterList;
    }

    /**
     * 串行数据获取，先获取引擎数据，再使用服务端数据。
     * 所以引擎数据不管是否对于服务是否正确都是先展示。
     *
     * @param params 句子
     * @return characterList
     */
    private Map<String, WordCheckResult> checkSerialFromEngineAndServerSync(
            final SentenceTextInfoParams params) {

        // Same as the string overload without splitting. Link items from the params end up in both
        // maps before the merge.
        Map<String, WordCheckResult> characterList = checkSpellByEngineSync(
                params);
        Map<String, WordCheckResult> serverCharacterList = checkSpellByServerSync(
                params);
        characterList = zipEngineAndServerData(characterList, serverCharacterList);
        return characterList;
    }

    /**
     * 串行数据获取，先获取引擎数据，再使用服务端数据。
     * 所以引擎数据不管是否对于服务是否正确都是先展示。
     *
     * @param sentence 句子
     * @return characterList
     */
    private Observable<Map<String, WordCheckResult>> checkSerialFromEngineAndServer(
            final String sentence) {
        // Splitting is deferred into the chain, then delegated to the params overload, so both
        // overloads share one merge path.
        return
                Observable.just(sentence)
                .map(new Func1<String, SentenceTextInfoParams>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public SentenceTextInfoParams call(String sentence) {
                        return mAdapter.getSplitWords(sentence);
                    }
                })
                .c(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams params) {
                        return checkSerialFromEngineAndServer(params);
                    }
                });
    }

    /**
     * 串行数据获取，先获取引擎数据，再使用服务端数据。
     * 所以引擎数据不管是否对于服务是否正确都是先展示。
     *
     * @param sentence 句子
     * @return characterList
     */
    private Observable<Map<String, WordCheckResult>> checkSerialFromEngineAndServer(
            final SentenceTextInfoParams sentence) {
        return Observable.just(sentence)
                .c(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Map<String, WordCheckResult>> call(final SentenceTextInfoParams params) {
                        // Both observables are only assembled here. Their engine and server work
                        // runs when the combined stream is subscribed.
                        Observable<Map<String, WordCheckResult>> characterList = checkSpellByEngine(params);
                        Observable<Map<String, WordCheckResult>> serverCharacterList = checkSpellByServer(params);

                        // The Func2 given to Observable.b merges one engine map with one server
                        // map through zipEngineAndServerData.
                        return Observable.b(characterList, serverCharacterList,
                                new Func2<Map<String, WordCheckResult>, Map<String,
                                        WordCheckResult>, Map<String, WordCheckResult>>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public Map<String, WordCheckResult> call(
                                            Map<String, WordCheckResult> characterList,
                                            Map<String, WordCheckResult> serverCharacterList) {
                                        return zipEngineAndServerData(characterList, serverCharacterList);
                                    }
                                })
                                .doOnNext(new Action1<Map<String, WordCheckResult>>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void call(Map<String, WordCheckResult> stringMistakeCharacterItemMap) {
                                        // Link items from the original params are added to the
                                        // merged map, which is the engine map object with some
                                        // values replaced.
                                        WordUtil.addLinkItems(stringMistakeCharacterItemMap, sentence.getLinkItems());
                                    }
                                });
                    }
                });
    }

    /**
     * 并行数据获取，同时获取引擎数据和服务端数据。
     *
     * @param sentence 句子
     * @return characterList
     */

    private Observable<Map<String, WordCheckResult>> checkConcurrencyFromEngineAndServer(
            final String sentence) {
        // Splits inside the chain, then delegates to the params overload.
        return Observable.just(sentence)
                .map(new Func1<String, SentenceTextInfoParams>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public SentenceTextInfoParams call(String sentence) {
                        return mAdapter.getSplitWords(sentence);
                    }
                })
                .c(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams params) {
                        return checkConcurrencyFromEngineAndServer(params);
                    }
                });
    }

    /**
     * 并行数据获取，同时获取引擎数据和服务端数据。
     *
     * @param sentence 句子
     * @return characterList
     */

    private Observable<Map<String, WordCheckResult>> checkConcurrencyFromEngineAndServer(
            final SentenceTextInfoParams sentence) {
        return Observable.just(sentence)
                .c(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Map<String, WordCheckResult>> call(final SentenceTextInfoParams params) {
                        Observable<Map<String, WordCheckResult>> characterList = checkSpellByEngine(params);
                        Observable<Map<String, WordCheckResult>> serverCharacterList = checkSpellByServer(params);

                        // Observable.a receives the engine and server streams with no merge
                        // function. The doOnNext adds link items to each map it passes, so in this
                        // mode the maps are never combined by zipEngineAndServerData.
                        return Observable.a(characterList, serverCharacterList)
                                .doOnNext(new Action1<Map<String, WordCheckResult>>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void call(Map<String, WordCheckResult> stringMistakeCharacterItemMap) {
                                        WordUtil.addLinkItems(stringMistakeCharacterItemMap, sentence.getLinkItems());
                                    }
                                });
                    }
                });
    }

    /**
     * 获取分词后的句子
     * Only use it on you want wo make sure what will consume
     *
     * @param participle 句子
     * @return 句子参数实体
     */
    public SentenceTextInfoParams getSplitFilterWords(String participle) {
        // Exposes the same adapter split that the string overloads use, so callers can split once
        // and reuse the params across the params overloads.
        return mAdapter.getSplitWords(participle);
    }

    /**
     * 获取空的返回值
     *
     * @return Observable
     */
    private Observable<Map<String, WordCheckResult>> getEmptyResult() {
        // Creates a new map on each call, so a caller that fills the result does not share it with
        // other callers.
        Map<String, WordCheckResult> defaultResultList = new HashMap<>();
        return Observable.just(defaultResultList);
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // After this, every engine path fails on the null field, and calling destroy twice throws
        // NullPointerException. The data server and adapter are left in place.
        mEngine.destroy();
        mEngine = null;
    }

    /**
     * 检测策略，来自引擎或者服务器
     */
    public enum CheckStrategy {
        /**
         * The blocking checkSpellSync overloads accept the first three constants and throw
         * IllegalArgumentException for CHECK_CONCURRENCY_LOCAL_WITH_SERVER. Only the Observable
         * checkSpell overloads dispatch all four.
         */
        CHECK_FROM_LOCAL, // 本地检测
        CHECK_FROM_SERVER, // 服务器检测
        CHECK_SERIAL_FROM_LOCAL_TO_SERVER, // 串行来自本地和服务器
        // 并行来自本地和服务器
        CHECK_CONCURRENCY_LOCAL_WITH_SERVER;

        CheckStrategy() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
