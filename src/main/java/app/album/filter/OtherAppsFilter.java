/*
 * Returns a new list holding, in input order, only the applications whose getType() equals
 * "other_apps". Intrinsics.areEqual accepts null, so an entry with a null type is skipped rather
 * than throwing; a null input list still throws.
 */
package app.album.filter;

import androidx.arch.core.util.Function;

import com.valrerex.with.music.arch.data.model.Slide_FirestoreApplication;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OtherAppsFilter implements Function<List<Slide_FirestoreApplication>, List<Slide_FirestoreApplication>> {
    public static final OtherAppsFilter INSTANCE = new OtherAppsFilter();

    @Override
    public final List<Slide_FirestoreApplication> apply(List<Slide_FirestoreApplication> obj) {
        ArrayList arrayList = new ArrayList();
        for (Slide_FirestoreApplication next : obj) {
            if (Intrinsics.areEqual(next.getType(), "other_apps")) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
