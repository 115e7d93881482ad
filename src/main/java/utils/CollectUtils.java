/*
 * Holds a serializable favorite record with an id, a count and a flag, plus a static check that
 * decides whether a record counts as favorited from its id alone.
 */
package utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CollectUtils {
    public static class FavoriteInfo implements Serializable {
        private long favId;
        private long count;
        private boolean isFavorite;

        public FavoriteInfo() {
            if (Boolean.FALSE){
                System.out.println(Hack.class);
            }
        }

        public long getFavId() {
            return favId;
        }

        public void setFavId(long favId) {
            this.favId = favId;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public boolean isFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        /**
         * The result comes from favId, not from the isFavorite flag. A null record or an id of 0
         * or less means not favorited, so a record with isFavorite true and favId 0 returns false.
         */
        public static boolean isFavorite(FavoriteInfo info) {
            return info != null && info.getFavId() > 0L;
        }
    }
}
