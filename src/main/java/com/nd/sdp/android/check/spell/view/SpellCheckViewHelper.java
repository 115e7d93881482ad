/*
 * Adds automatic spell checking to one TextView whose text is a SpannableStringBuilder, and marks
 * misspelt words with red text, an underline and suggestion spans. Each text change is debounced.
 * On the UI thread the words are split out, the word under the cursor is held back as being
 * edited, and the words to check get a TagSpan. The checker runs on an IO thread, and its results
 * come back to the UI thread to be styled. The held word is carried in mEditintItem from one
 * change to the next, so it is checked in a later round; onDestroy ends the watch and clears a
 * platform text cache.
 */
package com.nd.sdp.android.check.spell.view;

import android.graphics.Color;
import android.os.Looper;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.util.Log;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.nd.sdp.android.check.spell.view.span.CustomForegroundColorSpan;
import com.nd.sdp.android.check.spell.view.span.CustomSuggestionSpan;
import com.nd.sdp.android.check.spell.view.span.CustomUnderlineSpan;
import com.nd.sdp.android.check.spell.view.span.SpellSpan;
import com.nd.sdp.android.check.spell.view.span.TagSpan;
import com.nd.sdp.android.lifecycle.manager.DefaultLifecycleTracker;
import com.nd.sdp.android.spell.checker.SpellChecker;
import com.nd.sdp.android.spell.checker.SpellTool;
import com.nd.sdp.android.spell.checker.log.SpellCheckerLogger;
import com.nd.sdp.android.spell.checker.model.SentenceTextInfoParams;
import com.nd.sdp.android.spell.checker.model.SentenceWordItem;
import com.nd.sdp.android.spell.checker.model.WordCheckResult;
import com.nd.sdp.android.spell.checker.util.WordUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Lifecycle tracker: the manager it is registered with calls onDestroy, which ends every
 * text-watch pipeline held in mSubscription.
 */
class SpellCheckViewHelper extends DefaultLifecycleTracker {

    private TextView mTextView;
    /**
     * Passed to checkSpell on every round; init sets a default, and setSpellCheckStrategy may
     * replace it at any time.
     */
    private SpellChecker.CheckStrategy mStrategy;
    private SpannableStringBuilder mStringBuilder;
    /**
     * Holds the text-change pipelines; onDestroy sets it to null, and that null is also what stops
     * the error handler from starting a new pipeline.
     */
    private CompositeSubscription mSubscription;
    // 用于标记正在编辑处的词
    private SentenceWordItem mEditintItem;

    /**
     * Private, so instances come from newInstance; construction already starts watching the text,
     * so the TextView must hold its editable text by then.
     */
    private SpellCheckViewHelper(TextView textView) {
        mTextView = textView;
        mSubscription = new CompositeSubscription();
        // 初始化
        init();
    }

    public static SpellCheckViewHelper newInstance(TextView textView) {
        return new SpellCheckViewHelper(textView);
    }

    public void setSpellCheckStrategy(SpellChecker.CheckStrategy strategy) {
        this.mStrategy = strategy;
    }

    /**
     * 监听EditText
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void addTextChangeWatcher() {
        // The 150 ms debounce means a burst of keystrokes produces a single round for the latest
        // text.
        final Subscription subscription = RxTextView.textChanges(mTextView)
                .debounce(150, TimeUnit.MILLISECONDS)
                .filter(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        SpellCheckerLogger.get().d("RxSchedulers", "filter is mainThread = " + (Looper.getMainLooper() == Looper.myLooper()));
                        // Rounds are dropped when the text is blank or SpellTool returns no
                        // checker.
                        return getSpellChecker() != null && charSequence.toString().trim().length() > 0;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<CharSequence, Observable<SentenceTextInfoParams>>() {
                    @Override
                    public Observable<SentenceTextInfoParams> call(CharSequence charSequence) {
                        //在UI线程内
                        SpellCheckerLogger.get().d("RxSchedulers", "flatMap is mainThread = " + (Looper.getMainLooper() == Looper.myLooper()));
                        // getNoSpellCheckWords reads the cursor and changes spans on the text, so
                        // it runs after the switch to the main thread.
                        return Observable.just(getNoSpellCheckWords(charSequence));
                    }
                }).filter(new Func1<SentenceTextInfoParams, Boolean>() {
                    @Override
                    public Boolean call(SentenceTextInfoParams sentenceTextInfoParams) {
                        //在UI线程内
                        SpellCheckerLogger.get().d("RxSchedulers", "filter is mainThread = " + (Looper.getMainLooper() == Looper.myLooper()));

                        // Rounds with nothing queued end here; a word held in mEditintItem stays
                        // held for a later round.
                        return !sentenceTextInfoParams.getWordItems().isEmpty();
                    }
                }).switchMap(new Func1<SentenceTextInfoParams, Observable<SentenceTextInfoParams>>() {
                    @Override
                    public Observable<SentenceTextInfoParams> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        //在UI线程内
                        SpellCheckerLogger.get().d("RxSchedulers", "switchMap is mainThread = " + (Looper.getMainLooper() == Looper.myLooper()));

                        // Each queued word loses its old spell spans and gets a TagSpan, so later
                        // rounds skip it as already checked; if a queued word starts where the
                        // held word starts, the hold is dropped because that word is already in
                        // the list.
                        for (SentenceWordItem item : sentenceTextInfoParams.getWordItems()) {
                            if (mEditintItem != null) {
                                if (item.getStart() == mEditintItem.getStart()) {
                                    mEditintItem = null;
                                }
                            }
                            removeOldSpan(item, null);
                            setTagSpan(item);
                        }

                        // The held word, whether set in this round or an earlier one, is appended
                        // once (contains uses the item's equals) and the hold is cleared; e.g.
                        // "helo wrld" with the cursor at 7 queues "helo" and holds "wrld", so here
                        // both are sent to the checker.
                        if (mEditintItem != null && !sentenceTextInfoParams.getWordItems().contains(mEditintItem)) {
                            sentenceTextInfoParams.getWordItems().add(mEditintItem);
                            mEditintItem = null;
                        }

                        return Observable.just(sentenceTextInfoParams);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() { //切换到io线程
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams contentAndWords) {
                        //在IO线程内
                        SpellCheckerLogger.get().d("RxSchedulers", "flatMap is mainThread = " + (Looper.getMainLooper() == Looper.myLooper()));
                        for (SentenceWordItem item : contentAndWords.getWordItems()) {
                            SpellCheckerLogger.get().d("RxSchedulers", "WordChecker --> [" + item.getWord() + ", " + item.getStart() + ", " + item.getEnd() + "]");
                        }

                        // Runs on the IO scheduler; results arrive as a map, which the next step
                        // flattens into single WordCheckResult items for the UI thread.
                        return getSpellChecker().checkSpell(contentAndWords, mStrategy);
                    }
                })
                .flatMap(new Func1<Map<String, WordCheckResult>, Observable<WordCheckResult>>() {
                    @Override
                    public Observable<WordCheckResult> call(Map<String, WordCheckResult> stringWordItem) {
                        //在IO线程内
                        SpellCheckerLogger.get().d("RxSchedulers", "map is mainThread = " + (Looper.getMainLooper() == Looper.myLooper()));
                        return Observable.from(WordUtil.mapConvertToList(stringWordItem));
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WordCheckResult>() {
                    @Override
                    public void call(WordCheckResult wordCheckResult) {
                        SpellCheckerLogger.get().d("RxSchedulers", "subscribe is mainThread = " + (Looper.getMainLooper() == Looper.myLooper()));
                        SpellCheckerLogger.get().d("RxSchedulers", "word --> " + wordCheckResult.getWord());
                        // Only incorrect words are styled; correct words keep just their TagSpan.
                        if (wordCheckResult != null && !wordCheckResult.isCorrect()) {
                            setSuggestionSpan(wordCheckResult, null);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // After onError Rx ends this subscription, so the pipeline is started again
                        // (unless onDestroy ran) and later text changes are still checked.
                        SpellCheckerLogger.get().d("SpellCheckViewHelper", throwable.toString());
                        if (mSubscription != null) {
                            addTextChangeWatcher();
                        }
                    }
                });

        // Added to the composite so onDestroy also ends a pipeline that was started again after an
        // error.
        mSubscription.add(subscription);
    }

    /**
     * 为当前到词设置标记
     *
     * @param wordItem
     */
    @SuppressWarnings("ConstantConditions")
    private void setTagSpan(SentenceWordItem wordItem) {
        // The cast needs the TextView to hold a SpannableStringBuilder, as an EditText does;
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the word outside the tag.
        SpannableStringBuilder builder = (SpannableStringBuilder) mTextView.getEditableText();
        builder.setSpan(new TagSpan(mTextView.getCurrentTextColor()), wordItem.getStart(), wordItem.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 获取需要检测单词词
     *
     * @param data
     * @return
     */
    @SuppressWarnings("ConstantConditions")
    private SentenceTextInfoParams getNoSpellCheckWords(CharSequence data) {
        // Returns the text with the words to check in this round and the link items; with no
        // checker the result has empty text and empty lists. As a side effect it sets mEditintItem
        // and underlines the word under the cursor.
        SentenceTextInfoParams sentenceTextInfoParams;

        List<SentenceWordItem> finalWordItems;

        SpellChecker spellChecker = getSpellChecker();
        if (spellChecker == null) {
            sentenceTextInfoParams = new SentenceTextInfoParams("", new ArrayList<SentenceWordItem>(), new ArrayList<SentenceWordItem>());
        } else {
            sentenceTextInfoParams = spellChecker.getSplitFilterWords(data.toString());
            List<SentenceWordItem> wordItems = sentenceTextInfoParams.getWordItems();
            List<SentenceWordItem> linkItems = sentenceTextInfoParams.getLinkItems();

            SpannableStringBuilder builder = (SpannableStringBuilder) mTextView.getEditableText();
            //若检测文本存在Link，则去除线
            if (!linkItems.isEmpty()) {
                // Spell spans overlapping any link range are removed, so a link is never shown as
                // misspelt.
                removeLinkSpan(linkItems, builder);
            }

            //获取光标停留位置
            int selectionStart = Selection.getSelectionStart(data);
            finalWordItems = new ArrayList<>();
            //词拼写检测
            if (!wordItems.isEmpty()) {
                int length = wordItems.size();

                // Cursor past the last word's end, e.g. "helo wrld " with the cursor at 10 and the
                // last word ending at 9: a word was just finished, so every untagged word is
                // queued, scanning from the last word back to the first.
                if (selectionStart > wordItems.get(length - 1).getEnd()) { //新增词
                    for (int index = length - 1; index >= 0; index--) {
                        SentenceWordItem wordItem = wordItems.get(index);

                        if (!isSpellChecked(builder, wordItem)) {
                            finalWordItems.add(wordItem);
                        }
                    }
                } else if (selectionStart != wordItems.get(length - 1).getEnd()) {//插入单词
                    for (SentenceWordItem wordItem : wordItems) {
                        //当正处于光标之前停留词
                        if (wordItem.getEnd() == selectionStart
                                || ((wordItem.getStart() < selectionStart && wordItem.getEnd() > selectionStart) || (wordItem.getStart() == selectionStart))) { //编辑
                            mEditintItem = wordItem;
                            removeOldSpan(wordItem, builder);
                            builder.setSpan(new CustomUnderlineSpan(), wordItem.getStart(), wordItem.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        }
                        if (!isSpellChecked(builder, wordItem)) {
                            finalWordItems.add(wordItem);
                        }
                    }
                } else { //编辑最后一个词，进行拼写检测
                    // Cursor exactly at the last word's end: that word is still being typed, so it
                    // is held and underlined and nothing is queued, and the round stops at the
                    // empty-list filter.
                    SentenceWordItem finalWord = wordItems.get(length - 1);
                    if (isSpellChecked(builder, finalWord)) {
                        removeOldSpan(finalWord, builder);
                    }
                    mEditintItem = finalWord;
                    builder.setSpan(new CustomUnderlineSpan(), finalWord.getStart(), finalWord.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            }
            //拼写检测的集合数据
            sentenceTextInfoParams = new SentenceTextInfoParams(data.toString(),
                    finalWordItems, sentenceTextInfoParams.getLinkItems());
        }

        return sentenceTextInfoParams;
    }

    /**
     * 去除单词中存在链接下划线
     *
     * @param itemList
     * @param builder
     */
    private void removeLinkSpan(List<SentenceWordItem> itemList, SpannableStringBuilder builder) {
        // Removes each SpellSpan that overlaps the range of any link item.
        SpellSpan[] spellSpans;
        for (SentenceWordItem item : itemList) {
            spellSpans = builder.getSpans(item.getStart(), item.getEnd(), SpellSpan.class);
            for (SpellSpan span : spellSpans) {
                builder.removeSpan(span);
            }
        }
    }

    /**
     * 词是否已被检测处理标记
     *
     * @param builder
     * @param wordItem
     * @return
     */
    private boolean isSpellChecked(SpannableStringBuilder builder, SentenceWordItem wordItem) {
        // The zero-length query at the word's start finds TagSpans touching that offset, so a word
        // counts as checked when a tag covers or reaches its first character.
        TagSpan[] tagSpans = builder.getSpans(wordItem.getStart(), wordItem.getStart(), TagSpan.class);
        return tagSpans != null && tagSpans.length > 0;
    }

    /**
     * CustomSuggestionSpan为EditText添加下划线和提示信息
     *
     * @param wordCheckResult
     */
    @SuppressWarnings("ConstantConditions")
    private void setSuggestionSpan(WordCheckResult wordCheckResult, SpannableStringBuilder builder) {

        // A null builder means the TextView's current editable text is used.
        if (builder == null) {
            builder = (SpannableStringBuilder) mTextView.getEditableText();
        }
        // Text deleted while the check ran leaves this word's range past the end: no span for it.
        if (wordCheckResult.getEnd() > builder.length()) {
            return;
        }

        // Three spans share the word's range: red foreground, underline, and a suggestion span
        // that carries the checker's suggestions under Locale.US.
        CustomUnderlineSpan underlineSpan = new CustomUnderlineSpan();

        builder.setSpan(new CustomForegroundColorSpan(Color.RED), wordCheckResult.getStart(), wordCheckResult.getEnd(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(underlineSpan, wordCheckResult.getStart(), wordCheckResult.getEnd(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        CustomSuggestionSpan suggestionSpan = new CustomSuggestionSpan(Locale.US, wordCheckResult.getSuggestions(), 1);
        builder.setSpan(suggestionSpan, wordCheckResult.getStart(), wordCheckResult.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * 去掉现存Span
     *
     * @param wordItem
     * @param builder
     */
    @SuppressWarnings({"rawtypes", "ConstantConditions"})
    private SpannableStringBuilder removeOldSpan(SentenceWordItem wordItem, SpannableStringBuilder builder) {
        // Collects the character styles touching the word's start offset and its end offset, and
        // removes only the SpellSpan instances, so other styling stays; spans lying strictly
        // inside the word without reaching either offset are not collected.
        if (builder == null) {
            builder = (SpannableStringBuilder) mTextView.getEditableText();
        }

        CharacterStyle[] startSpans = builder.getSpans(wordItem.getStart(), wordItem.getStart(), CharacterStyle.class);
        CharacterStyle[] endSpans = builder.getSpans(wordItem.getEnd(), wordItem.getEnd(), CharacterStyle.class);
        List<CharacterStyle> spanList = new ArrayList<>();
        Collections.addAll(spanList, startSpans);
        Collections.addAll(spanList, endSpans);

        if (spanList != null && spanList.size() > 0) {
            for (CharacterStyle span : spanList) {
                if (span instanceof SpellSpan) {
                    builder.removeSpan(span);
                }
            }
        }
        return builder;
    }

    /**
     * OR-ing in TYPE_TEXT_FLAG_NO_SUGGESTIONS keeps the existing input-type bits. The watcher
     * starts before the default strategy is set and before SpellTool.init, and the first round
     * only runs once the debounce has passed.
     */
    private void init() {
        //添加新的InputType
        mTextView.setInputType(mTextView.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // The cast fails with ClassCastException unless getText returns a SpannableStringBuilder.
        mStringBuilder = (SpannableStringBuilder) mTextView.getText();

        // 监听EditorText
        addTextChangeWatcher();

        //设置默认的拼写检测策略
        setSpellCheckStrategy(SpellChecker.CheckStrategy.CHECK_CONCURRENCY_LOCAL_WITH_SERVER);

        SpellTool.init(mTextView.getContext());
    }

    /**
     * 相关词检测
     */
    @SuppressWarnings("ConstantConditions")
    private SpellChecker getSpellChecker() {
        // Can return null, which the first filter and getNoSpellCheckWords both check for.
        return SpellTool.getInstance(mTextView.getContext());
    }

    @Override
    public void onDestroy() {
        // Unsubscribing ends every pipeline in the composite; the null also keeps a repeated
        // onDestroy from unsubscribing again.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        Log.d(SpellCheckViewHelper.class.getSimpleName(), "onDestroy");
        clearTextLineCache();
    }

    /**
     * Uses reflection on the platform's android.text.TextLine to set every entry of its static
     * sCached array to null. If the class or field cannot be reached, or the array is null, it
     * prints the error where there is one and returns without changing anything.
     */
    private void clearTextLineCache() {
        Class clazz;
        Field field = null;
        try {
            clazz = Class.forName("android.text.TextLine");
            field = clazz.getDeclaredField("sCached");
            field.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (field == null) {
            return;
        }
        Object text = null;
        try {
            text = field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (text == null) {
            return;
        }
        int count = Array.getLength(text);
        for (int i = 0; i < count; i++) {
            Array.set(text, i, null);
        }
    }
}
