/*
 * Fetches a page of course packages, optionally narrows them to a fixed set of package ids, then
 * replaces the stored Special rows with the result and emits it. Filtering applies only when the
 * HD flag is set or the channel is "com.up91.androidhd.c6".
 */
package com.hy.up91.android.edu.service.verify;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.config.AppConfig;
import com.hy.up91.android.edu.service.AppService;
import com.hy.up91.android.edu.service.model.CoursePackage;
import com.hy.up91.android.edu.service.model.Special;
import com.nd.hy.android.hermes.assist.base.ModelStore;
import com.nd.hy.android.hermes.assist.util.ChannelUtil;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.hy.android.hermes.frame.data.query.RequestParams;
import com.nd.sdp.imapp.fix.Hack;
import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class SpecialRepository extends BaseRepository implements AppService.SpecialService {

    public SpecialRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<List<Special>> getSpecials(final int pageIndex, final int pageSize) {
        return getAppApi().getSpecialListRx(pageIndex, pageSize)
                .flatMap(new Func1<BaseEntry<CoursePackage>, Observable<List<Special>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<List<Special>> call(BaseEntry<CoursePackage> listBaseEntry) {
                        CoursePackage cp = listBaseEntry.getDataOrError();
                        List<Special> specials = new ArrayList<>();

                        // When cp is null, specials stays empty, and the empty list still goes to
                        // replaceAll below.
                        if (cp != null) {
                            // matched packages for channel (c6)
                            if (isChannelMatched()) {
                                filterSpecials(cp);
                            }

                            specials.addAll(cp.getSpecials());
                        }
                        // replace all stored specials
                        RequestParams requestParams = new RequestParams();
                        // RequestParams is built with no arguments here, and its where clause
                        // decides which stored Special rows replaceAll replaces.
                        ModelStore<Special> store = new ModelStore<>(Special.class, requestParams.getWhereClause(), requestParams.getWhereArgs());
                        store.replaceAll(specials);
                        return Observable.<List<Special>>just(specials);
                    }
                });
    }

    /**
     * filter special package list
     */
    private void filterSpecials(CoursePackage cp) {
        List<Special> specials = cp.getSpecials();
        if (specials != null && specials.size() > 0) {
            List<Special> specialsVisibled = new ArrayList<>();
            for (Special special : specials) {
                int pkId = special.getPackageId();
                // With hdFlag set, only package ids 17, 18, 3 and 71 survive; packageIdText is not
                // consulted.
                if (AppConfig.hdFlag) {
                    if (pkId == 17 || pkId == 18 || pkId == 3 || pkId == 71) {
                        specialsVisibled.add(special);
                    }
                } else {
                    // Without hdFlag, only the "p138" package text keeps anything: ids 144, 143,
                    // 138 and 147. For a c6 channel with any other text, specialsVisibled stays
                    // empty and every package is dropped.
                    if ("p138".equals(AppConfig.packageIdText)) {

                        if (pkId == 144 || pkId == 143 || pkId == 138 || pkId == 147) {
                            specialsVisibled.add(special);
                        }
                    }
                }
            }
            // Replaces the package's list only when it was non-empty. A null or empty list is left
            // as it was.
            cp.setSpecials(specialsVisibled);
        }
    }

    /**
     * global flag for matched packages in this channel
     */
    private boolean isChannelMatched() {
        // hdFlag alone is enough. Otherwise the app's channel string must equal
        // "com.up91.androidhd.c6" exactly.
        return AppConfig.hdFlag || ("com.up91.androidhd.c6".equals(ChannelUtil.getChannel(AppContext2.getContext())));
    }
}
