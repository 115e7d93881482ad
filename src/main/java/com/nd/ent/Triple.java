/*
 * Holder of three final values with value-based equality, in which nulls compare equal to nulls.
 */
package com.nd.ent;

import com.nd.sdp.imapp.fix.Hack;

public class Triple<F, S, T> {
    public final F first;
    public final S second;
    public final T third;

    public Triple(F first, S second, T three) {
        this.first = first;
        this.second = second;
        this.third = three;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Any Triple matches on field values alone, whatever its type arguments.
        if (!(o instanceof Triple)) {
            return false;
        }
        Triple p = (Triple) o;
        return equalsNullable(p.first, first)
                && equalsNullable(p.second, second)
                && equalsNullable(p.third, third);
    }

    private static boolean equalsNullable(Object a, Object b) {
        // The identity check also makes two nulls equal.
        return (a == b) || (a != null && a.equals(b));
    }

    @Override
    public int hashCode() {
        // XOR of the field hashes, with null counting as 0, so swapping two fields leaves the hash
        // unchanged even though equals tells the triples apart.
        return ((first == null) ? 0 : first.hashCode())
                ^ ((second == null) ? 0 : second.hashCode())
                ^ ((third == null) ? 0 : third.hashCode());
    }

}
