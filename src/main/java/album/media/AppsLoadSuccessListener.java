package album.media;

import c.p.o;

import com.google.android.gms.tasks.OnSuccessListener;
import com.valrerex.with.music.arch.data.model.Slide_FirestoreApplication;

import d.e.d.s.u;
import d.e.d.s.v;

import h.o.b.d_2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * When the check below fails, nothing is posted, so observers of apps keep their previous value.
 */
public final class AppsLoadSuccessListener implements OnSuccessListener {
    public final o apps;

    // Maps every document of a non-empty result to an app entry and posts the list
    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        o liveApps = this.apps;
        v snapshot = (v) obj;
        d_2.e(liveApps, "$apps");
        if (!snapshot.d.b && !snapshot.b.b.a.isEmpty()) {
            d.e.d.s.e_2.a behavior = d.e.d.s.e_2.a.DEFAULT;
            d.e.b.c.a.s(Slide_FirestoreApplication.class, "Provided POJO type must not be null.");
            ArrayList arrayList = new ArrayList();
            Iterator<u> it = snapshot.iterator();
            while (true) {
                v.a documents = (v.a) it;
                if (!documents.hasNext()) {
                    break;
                }
                // Entries keep the snapshot's document order, and each one is mapped with the
                // DEFAULT behavior.
                arrayList.add(((d.e.d.s.e_2) documents.next()).b(Slide_FirestoreApplication.class, behavior));
            }
            liveApps.k(arrayList);
        }
    }

    public AppsLoadSuccessListener(o apps) {
        this.apps = apps;
    }
}
