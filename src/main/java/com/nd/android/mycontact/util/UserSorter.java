/*
 * Sorts users and org nodes in place with three comparators. Users are ordered either by a
 * multi-key name rule or by full name alone, preferring the org.* real-name entries from
 * additional properties and falling back to nickname fields. Org nodes are ordered by the toneless
 * pinyin spelling of their names. Each public sort method does nothing for a null list.
 */
package com.nd.android.mycontact.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class UserSorter {
    private static final String ORG_REAL_NAME = "org.real_name";
    private static final String ORG_REAL_NAME_SHORT = "org.real_name_short";
    private static final String ORG_REAL_NAME_FULL = "org.real_name_full";

    /**
     * Sorts in place. Collections.sort is stable, so users that compare equal keep their relative
     * order.
     */
    public static void sortUsersByName(List<User> us) {
        if (us != null) {
            Collections.sort(us, new UserNameComparator());
        }
    }

    public static void sortUsersByFullName(List<User> us) {
        if (us != null) {
            Collections.sort(us, new UserFullNameComparator());
        }
    }

    public static void sortOrgNodes(List<OrgNode> ns) {
        if (ns != null) {
            Collections.sort(ns, new OrgNodeComparator());
        }
    }

    // Orders by name length first, then by short name, full name and name.
    static class UserNameComparator implements Comparator<User> {
        UserNameComparator() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int compare(User lhs, User rhs) {
            return compareUsers(lhs, rhs);
        }

        /**
         * Each side takes its name, short name and full name from the org.real_name entries only
         * when all three keys exist. If the name is still empty, all three come from the nickname
         * fields instead. A null user or a null name on either side yields 0, meaning equal.
         */
        public int compareUsers(User lhs, User rhs) {
            int result = 0;
            if (lhs != null && rhs != null) {
                String lName = "";
                String rName = "";
                String lShortName = "";
                String rShortName = "";
                String lFullName = "";
                String rFullName = "";

                Map<String, Object> lExtProps = lhs.getAdditionalProperties();
                Map<String, Object> rExtProps = rhs.getAdditionalProperties();

                if (lExtProps != null && lExtProps.containsKey(ORG_REAL_NAME)
                        && lExtProps.containsKey(ORG_REAL_NAME_SHORT)
                        && lExtProps.containsKey(ORG_REAL_NAME_FULL)) {
                    // A null entry becomes the text "null", which is not empty, so the nickname
                    // fallback does not run for it.
                    lName = String.valueOf(lExtProps.get(ORG_REAL_NAME));
                    lShortName = String.valueOf(lExtProps.get(ORG_REAL_NAME_SHORT));
                    lFullName = String.valueOf(lExtProps.get(ORG_REAL_NAME_FULL));
                }

                if (TextUtils.isEmpty(lName)) {
                    lName = lhs.getNickName();
                    lShortName = lhs.getNickNameShort();
                    lFullName = lhs.getNickNameFull();
                }

                if (rExtProps != null && rExtProps.containsKey(ORG_REAL_NAME)
                        && rExtProps.containsKey(ORG_REAL_NAME_SHORT)
                        && rExtProps.containsKey(ORG_REAL_NAME_FULL)) {
                    rName = String.valueOf(rExtProps.get(ORG_REAL_NAME));
                    rShortName = String.valueOf(rExtProps.get(ORG_REAL_NAME_SHORT));
                    rFullName = String.valueOf(rExtProps.get(ORG_REAL_NAME_FULL));
                }

                if (TextUtils.isEmpty(rName)) {
                    rName = rhs.getNickName();
                    rShortName = rhs.getNickNameShort();
                    rFullName = rhs.getNickNameFull();
                }

                // A shorter name sorts first regardless of its letters, so "Al" comes before
                // "Ann".
                if (lName != null && rName != null) {
                    if (lName.length() > rName.length()) {
                        result = 1;
                    } else if (lName.length() < rName.length()) {
                        result = -1;
                    }
                }

                if (result == 0 && lName != null && rName != null) {
                    // Short names must be non-null here, because only the two names were
                    // null-checked. Two equal-length names such as "Ann" and "Bob" are decided at
                    // this step.
                    result = lShortName.compareTo(rShortName);
                }

                if (result == 0 && lName != null && rName != null) {
                    result = lFullName.compareTo(rFullName);
                }

                if (result == 0 && lName != null && rName != null) {
                    result = lName.compareTo(rName);
                }
            }

            return result;
        }
    }

    static class UserFullNameComparator implements Comparator<User> {
        UserFullNameComparator() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int compare(User lhs, User rhs) {
            return compareFullNames(lhs, rhs);
        }

        /**
         * Uses org.real_name_full, or getNickNameFull when that is empty. String.compareTo orders
         * by UTF-16 code unit, so case matters: "Zed" sorts before "amy". A null user or null full
         * name gives 0.
         */
        public int compareFullNames(User lhs, User rhs) {
            int result = 0;

            if (lhs != null && rhs != null) {
                String lFullName = "";
                String rFullName = "";

                Map<String, Object> lExtProps = lhs.getAdditionalProperties();
                Map<String, Object> rExtProps = rhs.getAdditionalProperties();

                if (lExtProps != null && lExtProps.containsKey(ORG_REAL_NAME_FULL)) {
                    lFullName = String.valueOf(lExtProps.get(ORG_REAL_NAME_FULL));
                }

                if (rExtProps != null && rExtProps.containsKey(ORG_REAL_NAME_FULL)) {
                    rFullName = String.valueOf(rExtProps.get(ORG_REAL_NAME_FULL));
                }

                if (TextUtils.isEmpty(lFullName)) {
                    lFullName = lhs.getNickNameFull();
                }

                if (TextUtils.isEmpty(rFullName)) {
                    rFullName = rhs.getNickNameFull();
                }

                if (lFullName != null && rFullName != null) {
                    result = lFullName.compareTo(rFullName);
                }
            }

            return result;
        }
    }

    static class OrgNodeComparator implements Comparator<OrgNode> {
        OrgNodeComparator() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int compare(OrgNode lhs, OrgNode rhs) {
            return compareNodeNames(lhs, rhs);
        }

        /**
         * Converts both names to toneless pinyin with no separator and compares the results as
         * strings, so Chinese names sort by their romanized spelling. An empty or null name on
         * either side gives 0.
         */
        public int compareNodeNames(OrgNode lhs, OrgNode rhs) {
            int result = 0;
            if (lhs != null && rhs != null) {
                String lName = lhs.getNodeName();
                String rName = rhs.getNodeName();

                if (!TextUtils.isEmpty(lName) && !TextUtils.isEmpty(rName)) {
                    result = com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(lName, "", com.github.stuxuhai.jpinyin.PinyinFormat.WITHOUT_TONE)
                            .compareTo(com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(rName, "", com.github.stuxuhai.jpinyin.PinyinFormat.WITHOUT_TONE));
                }
            }

            return result;
        }
    }

}
