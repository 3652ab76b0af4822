/*
 * Spinner adapter over order statuses from the app repository, with an "all" entry with a null id
 * placed first. Each entry's text is its language key localized through the repository.
 */
package com.melmetec.icore.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.melmetec.icore.App;
import com.melmetec.icore.model.orders.Status;

import java.util.List;

import rx.Observable;

public class StatusSpinnerAdapter extends ArrayAdapter<StatusSpinnerAdapter.StatusRepr> {
    private StatusSpinnerAdapter(Context context, int resource, List<StatusRepr> objects) {
        super(context, resource, objects);
    }

    public static StatusSpinnerAdapter createWithAllElement(Context context) {
        // The RxJava chain maps each Status to a StatusRepr and blocks until the whole list is
        // built, so the adapter is complete on return.
        List<StatusRepr> statuses = Observable.from(App.getInstance().getRepository().readSync(Status.class))
                .map(status -> new StatusRepr(status))
                .toList()
                .toBlocking()
                .first();

        statuses.add(0, createAllElement());

        StatusSpinnerAdapter adapter = new StatusSpinnerAdapter(context, android.R.layout.simple_spinner_item, statuses);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        return adapter;
    }

    /**
     * The null id marks the "all" choice and the language key "status.all" gives its label.
     */
    private static StatusRepr createAllElement() {
        Status all = new Status();
        all.setId(null);
        all.setLangData("status.all");

        return new StatusRepr(all);
    }

    public static class StatusRepr {
        private Status status;

        public StatusRepr(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }

        @Override
        public String toString() {
            return App.getInstance().getRepository().getLocalizableString(status.getLangData());
        }
    }
}
