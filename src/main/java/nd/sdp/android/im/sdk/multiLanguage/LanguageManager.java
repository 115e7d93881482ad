/*
 * Translates multi-language message content by filling a language template with resource texts,
 * taken from a local cache or fetched from the server. formatResources() is the entry point: it
 * returns the plain content when no translation is needed, formats at once when the cache holds
 * everything, and otherwise emits the content first and the translated text later. Template loads
 * go through the cache and then the server. Resource fetches pass through one shared pipeline
 * (requestSubject feeding resultObservable) that gathers ids for 300 ms, fetches them in one
 * server call and stores the results in the cache. That pipeline is rebuilt after any error.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.multiLanguage.IResourceCacheDao;
import nd.sdp.android.im.core.multiLanguage.IResourceDao;
import nd.sdp.android.im.core.multiLanguage.ResourceDao;
import nd.sdp.android.im.core.multiLanguage.ResourcesCacheDao;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_LanguageResource;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_LanguageTemplate;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_SupportLanguage;
import nd.sdp.android.im.sdk.multiLanguage.impl.DefaultLocale;
import nd.sdp.android.im.sdk.multiLanguage.impl.DefaultParamReplaceImpl;
import nd.sdp.android.im.sdk.multiLanguage.impl.DefaultReplaceImpl;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 多语言消息资源管理
 */
public final class LanguageManager {

    private static volatile LanguageManager instance;
    private IResourceDao resourceDao;
    /**
     * One cache object shared by all languages; getResourcesCacheDao creates it lazily and resets
     * it whenever another language is asked for.
     */
    private IResourceCacheDao cacheDao;
    private IReplace replace;
    private IReplace paramReplace;
    ILocale locale;
    /**
     * Input of the batching pipeline; createResultObservable replaces it each time the pipeline is
     * rebuilt, so it must be read together with resultObservable under the instance lock.
     */
    PublishSubject<String[]> requestSubject;
    /**
     * Shared, published stream of batch results (resource id to text); fetchResources subscribes
     * to it and doOnError swaps it for a new one.
     */
    private ConnectableObservable<Map<String, String>> resultObservable;

    /**
     * Double-checked locking on the volatile field gives one shared instance even when first
     * called from several threads at once.
     */
    public static LanguageManager getInstance() {
        if (instance == null) {
            synchronized (LanguageManager.class) {
                if (instance == null) {
                    instance = new LanguageManager();
                }
            }
        }

        return instance;
    }

    /**
     * The constructor is public, so other instances can exist, each with its own cache, daos and
     * batching pipeline; resourceDao is always null here, so the default dao is always created.
     */
    public LanguageManager() {
        if (resourceDao == null) {
            resourceDao = new ResourceDao();
        }

        replace = new DefaultReplaceImpl();
        paramReplace = new DefaultParamReplaceImpl();
        locale = new DefaultLocale();
        resultObservable = createResultObservable();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null argument is ignored and keeps the current dao.
     */
    public void setResourceDao(IResourceDao iResourceDao) {
        if (iResourceDao != null) {
            this.resourceDao = iResourceDao;
        }
    }

    public void setResourceCacheDao(IResourceCacheDao cacheDao) {
        if (cacheDao != null) {
            this.cacheDao = cacheDao;
        }
    }

    /**
     * A null locale is ignored, so locale is never null after construction.
     */
    public void setLocale(ILocale locale) {
        if (locale != null) {
            this.locale = locale;
        }
    }

    /**
     * 设置资源请求api接口地址
     *
     * @param url url
     */
    public void setResourceDaoBaseUrl(String url) {
        // The url is set on the dao held now; a dao given later through setResourceDao does not
        // receive it.
        this.resourceDao.setBaseUrl(url);
    }

    /**
     * 保存本地资源
     *
     * @param language 语言
     * @param list     资源列表
     */
    public void saveResources(String language, List<LanguageResourceInfo> list) {
        // The shared cache is first switched to the given language, which resets it if another
        // language was active.
        getResourcesCacheDao(language).saveLanguageResources(list);
    }

    /**
     * 获取本地资源
     *
     * @param language 语言
     * @param resIds   资源id列表
     * @return Map&lt;String resId,String content&gt;
     */
    protected Map<String, String> getLanguageResources(String language, String[] resIds) {
        Map<String, String> map = getResourcesCacheDao(language).getLanguageResources(resIds);
        return map;
    }

    /**
     * 保存本地模版
     *
     * @param language 语言
     * @param list     模版列表
     */
    protected void saveLanguageTemplate(String language, List<LanguageTemplate> list) {
        getResourcesCacheDao(language).saveLanguageTemplate(list);
    }

    /**
     * 获取本地模版
     *
     * @param language   语言
     * @param templateId 模版id
     * @return String
     */
    protected String getLanguageTemplate(String language, String templateId) {
        return getResourcesCacheDao(language).getLanguageTemplate(templateId);
    }

    /**
     * 格式化资源项到模版中
     *
     * @param template 语言模版id,MessageHeader_LanguageTemplate
     * @param content  内容，支持载体间传递content
     * @param support  本地语言支持，MessageHeader_SupportLanguage
     * @param resource 资源传递头信息，MessageHeader_LanguageResource，如果没有可以传null
     * @return Observable
     * <p>其中boolean表示替换是否成功</p>
     */
    public Observable<Pair<Boolean, CharSequence>> formatResources(MessageHeader_LanguageTemplate template,
                                                                   CharSequence content,
                                                                   MessageHeader_SupportLanguage support,
                                                                   MessageHeader_LanguageResource resource) {
        return formatResources(template, content, support, resource, replace, paramReplace);
    }

    /**
     * 格式化资源项到模版中
     *
     * @param template     语言模版id,MessageHeader_LanguageTemplate
     * @param content      内容，支持载体间传递content
     * @param support      本地语言支持，MessageHeader_SupportLanguage
     * @param resource     资源传递头信息，MessageHeader_LanguageResource，如果没有可以传null
     * @param replace      资源读取替换实现
     * @param paramReplace 参数替换实现
     * @return Observable
     * <p>其中boolean表示替换是否成功</p>
     */
    public Observable<Pair<Boolean, CharSequence>> formatResources(MessageHeader_LanguageTemplate template,
                                                                   final CharSequence content,
                                                                   MessageHeader_SupportLanguage support,
                                                                   MessageHeader_LanguageResource resource,
                                                                   final IReplace replace,
                                                                   final IReplace paramReplace) {
        // The language is read once, so every cache lookup in this call uses the same language.
        final String language = locale.getLanguage();
        // No translation is needed when the header is absent, the current language is the default
        // one or is not supported, there is no template id, or a replacer is missing; the content
        // is then emitted unchanged with true.
        if (support == null || support.isDefaultLocale(language) ||
                template == null || TextUtils.isEmpty(template.getValue()) ||
                !support.isSupportLocal(language)
                || replace == null || paramReplace == null) {
            // The immediate schedulers make the pair arrive on the subscribing thread before
            // subscribe returns.
            return Observable.just(Pair.<Boolean, CharSequence>create(true, content))
                    .subscribeOn(Schedulers.immediate())
                    .observeOn(Schedulers.immediate());
        }


        // A missing resource header is replaced by a new one, so the steps below need no null
        // checks.
        final MessageHeader_LanguageResource resourceNullable = resource == null ?
                new MessageHeader_LanguageResource() : resource;


        final String templateId = template.getValue();
        final String templateContent = getLanguageTemplate(language, templateId);
        String[] strings = new String[resourceNullable.getResIds().size()];
        resourceNullable.getResIds().toArray(strings);
        final Map<String, String> resourceResult = getLanguageResources(language, strings);
        // A server round trip is needed if the template is not cached or any resource text is
        // missing. For example, with ids a and b and only a cached, the map has size 1 against 2;
        // a cached entry holding null also forces a request.
        boolean shouldRequest = TextUtils.isEmpty(templateContent) || resourceResult == null
                || resourceResult.size() != resourceNullable.getResIds().size() || resourceResult.containsValue(null);

        Observable<Pair<Boolean, CharSequence>> observable;
        if (!shouldRequest) {
            // Cache hit: parameters from the header are filled in first, then the cached resource
            // texts, and the result arrives synchronously with true.
            observable = Observable.just(templateContent)
                    .map(new Func1<String, CharSequence>() {
                        @Override
                        public CharSequence call(String s) {
                            return paramReplace.replace(s, resourceNullable.getResourceMap());
                        }
                    })
                    .map(new Func1<CharSequence, CharSequence>() {
                        @Override
                        public CharSequence call(CharSequence s) {
                            return replace.replace(s, resourceResult);
                        }
                    })
                    .map(new Func1<CharSequence, Pair<Boolean, CharSequence>>() {
                        @Override
                        public Pair<Boolean, CharSequence> call(CharSequence charSequence) {
                            return Pair.create(true, charSequence);
                        }
                    })
                    .subscribeOn(Schedulers.immediate())
                    .observeOn(Schedulers.immediate());
            return observable;
        }

        // The template is loaded from the cache or the server when subscribed, then gets its
        // parameters filled in, just as on the cached path.
        Observable<CharSequence> contentObservable = createTemplateObservable(templateId)
                .map(new Func1<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence s) {
                        return paramReplace.replace(s, resourceNullable.getResourceMap());
                    }
                });

        // Only the ids of this message are requested, but they may be fetched together with other
        // callers' ids in the same 300 ms window.
        Observable<Map<String, String>> resourceObservable = fetchResources(strings);

        // zip waits for one template and one batch map, then fills the resource texts in; an error
        // from either source ends the whole chain.
        Observable result = Observable.zip(contentObservable, resourceObservable,
                new Func2<CharSequence, Map<String, String>, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence s, Map<String, String> map) {
                        return replace.replace(s, map);
                    }
                }).map(new Func1<CharSequence, Pair<Boolean, CharSequence>>() {
            @Override
            public Pair<Boolean, CharSequence> call(CharSequence s) {
                return Pair.create(true, s);
            }
        })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 出错后重建资源请求管道
                        // The new pipeline is set under the lock that fetchResources takes, and the
                        // old one completes (fetching the ids it holds) after it, so ids always go
                        // to the subject of the pipeline that they listen on.
                        PublishSubject<String[]> failed;
                        synchronized (LanguageManager.this) {
                            failed = requestSubject;
                            resultObservable = createResultObservable();
                        }
                        failed.onCompleted();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Pair<Boolean, CharSequence>>>() {
                    @Override
                    public Observable<? extends Pair<Boolean, CharSequence>> call(Throwable throwable) {
                        return Observable.just(Pair.create(true, content));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The caller first gets the untranslated content marked false, which it can show at once,
        // and then the translated (or fallback) content marked true.
        observable = Observable.concat(
                Observable.just(Pair.create(false, content)),
                result);
        return observable;
    }

    /**
     * The template comes from the cache for the current language; if it is not there, it is
     * fetched, parsed for that language and saved, and the first parsed entry is used. The result
     * stays empty or null if the server returns nothing usable.
     */
    private CharSequence loadTemplate(String templateId) throws Exception {
        String templateContent;
        templateContent = getLanguageTemplate(locale.getLanguage(), templateId);
        if (TextUtils.isEmpty(templateContent)) {
            LanguageTemplateResult templateResult = getLanguageTemplateFromServer(templateId);
            if (templateResult != null) {
                List<LanguageTemplate> templateList = templateResult.parseLanguageTemplate(locale.getLanguage());
                saveLanguageTemplate(locale.getLanguage(), templateList);
                if (templateList.size() > 0) {
                    templateContent = templateList.get(0).getTemplate();
                }
            }
        }
        return templateContent;
    }

    private Observable<CharSequence> createTemplateObservable(final String templateId) {
        // An empty id gives an empty template without touching the cache or the server.
        return TextUtils.isEmpty(templateId) ? Observable.just("")
                : Observable.create(new Observable.OnSubscribe<CharSequence>() {
            @Override
            public void call(Subscriber<? super CharSequence> subscriber) {
                try {
                    subscriber.onNext(loadTemplate(templateId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    private synchronized Observable<Map<String, String>> fetchResources(final String[] resourceString) {
        // The answer is the first batch whose map holds all these ids. It listens before the ids
        // are pushed and keeps that batch for a subscription that comes later.
        ConnectableObservable<Map<String, String>> answer = resultObservable.filter(new Func1<Map<String, String>, Boolean>() {
            @Override
            public Boolean call(Map<String, String> map) {
                // With an empty id array, containsAll is true for any map, so the first batch
                // emitted after this call answers it.
                return map.keySet().containsAll(Arrays.asList(resourceString));
            }
        }).first().replay();
        // The answer must be connected before the ids are pushed, or the batch holding them could
        // pass before anyone listens.
        answer.connect();
        // This connects the shared pipeline so batches start flowing; it is called on every fetch
        // so a freshly rebuilt pipeline is started too.
        resultObservable.connect();
        requestSubject.onNext(resourceString);
        return answer;
    }

    /**
     * Builds a new batching pipeline and sets requestSubject to its new input, so the two always
     * belong together. Each batch turns into one server call and one map that is shared with every
     * subscriber.
     */
    final ConnectableObservable<Map<String, String>> createResultObservable() {
        requestSubject = PublishSubject.create();
        // 300ms 内的资源请求合并后一次性从服务端获取
        return requestSubject
                .buffer(300, TimeUnit.MILLISECONDS)
                .filter(new Func1<List<String[]>, Boolean>() {
                    @Override
                    public Boolean call(List<String[]> strings) {
                        return !strings.isEmpty();
                    }
                })
                .map(new Func1<List<String[]>, Map<String, String>>() {
                    @Override
                    public Map<String, String> call(List<String[]> entries) {
                        // The language is read when the batch is processed, not when the ids were
                        // pushed.
                        String language = LanguageManager.this.locale.getLanguage();
                        List<String> allData = new ArrayList<>();
                        for (String[] resources : entries) {
                            for (String res : resources) {
                                // Ids are merged in order without duplicates: requests a,b and b,c
                                // within one window become one call for a,b,c.
                                if (!allData.contains(res)) {
                                    allData.add(res);
                                }
                            }
                        }
                        int size = allData.size();
                        String[] strs = new String[size];
                        for (int i = 0; i < size; i++) {
                            strs[i] = allData.get(i);
                        }
                        LanguageResourceResult resourceResult = null;
                        try {
                            // A ResourceException is only printed; the result stays null and the
                            // ids are passed on to the combining step without texts.
                            resourceResult = getLanguageResourceFromServer(strs);
                        } catch (ResourceException e) {
                            e.printStackTrace();
                        }
                        Map<String, String> map;
                        if (resourceResult == null) {
                            map = new HashMap<>();
                        } else {
                            // Parsing a result for the language must fill both the map and the
                            // list; the list is saved to the cache and the map answers the batch.
                            resourceResult.parsStringList(language);
                            if (resourceResult.getInfoMaps() != null && resourceResult.getInfoList() != null) {
                                saveResources(language, resourceResult.getInfoList());
                                map = resourceResult.getInfoMaps();
                            } else {
                                // This error reaches every answer waiting on the pipeline; each
                                // failing formatResources chain then rebuilds the pipeline in
                                // doOnError and falls back to the original content.
                                throw new LanguageException("parsStringList error");
                            }
                        }
                        // Each id of the batch is a key, null where no text came, so that each
                        // request knows the batch that answers it.
                        for (String res : strs) {
                            if (!map.containsKey(res)) {
                                map.put(res, null);
                            }
                        }
                        return map;
                    }
                })
                .onBackpressureBuffer().publish();
    }

    /**
     * 网络获取资源
     *
     * @param resIds 资源id列表
     * @return 资源请求结果
     * @throws ResourceException 请求失败
     */
    protected LanguageResourceResult getLanguageResourceFromServer(String[] resIds) throws ResourceException {
        // Network fetch through the current dao; a ResourceException reaches the caller.
        return resourceDao.getLanguageResource(resIds);
    }

    protected LanguageTemplateResult getLanguageTemplateFromServer(String templateId) throws ResourceException {
        // A single template id is sent as a one-element array.
        String[] templateIds = new String[1];
        templateIds[0] = templateId;
        return resourceDao.getLanguageTemplate(templateIds);
    }


    /**
     * Runtime error raised when a server result for resources cannot be parsed into both a map and
     * a list.
     */
    public static class LanguageException extends RuntimeException {
        public LanguageException(String detailMessage) {
            super(detailMessage);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @NonNull
    protected IResourceCacheDao getResourcesCacheDao(String language) {
        // An empty language falls back to the language code of Locale.CHINA.
        String current = Locale.CHINA.getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = current;
        }
        // The shared cache is made on first use; a later request for another language calls reset
        // on it instead of making a new object, so mixing languages within one call sequence
        // switches it back and forth.
        if (cacheDao == null) {
            cacheDao = new ResourcesCacheDao(language);
        } else if (!language.equals(cacheDao.getCurrentLanguage())) {
            cacheDao.reset(language);
        }
        return cacheDao;
    }

}
