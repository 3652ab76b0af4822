/*
 * Spinner adapter over ServiceIn entries, built only through its factory methods, which load the
 * list from the app repository when none is given. An extra "all" entry with a null id is inserted
 * first, and each entry's text is its name passed through the repository's localization.
 */
package com.melmetec.icore.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.melmetec.icore.App;
import com.melmetec.icore.model.services.in.ServiceIn;

import java.util.ArrayList;
import java.util.List;

public class ServiceInSpinnerAdapter extends ArrayAdapter<ServiceInSpinnerAdapter.ServiceInRepr> {
    private ServiceInSpinnerAdapter(Context context, int resource, List<ServiceInRepr> objects) {
        super(context, resource, objects);
    }

    public static ServiceInSpinnerAdapter createWithAllElement(Context context) {
        return createWithAllElement(context, App.getInstance().getRepository().readSync(ServiceIn.class));
    }

    /**
     * The given list is wrapped, not changed; the "all" element is inserted after wrapping so it
     * always ends up at index 0.
     */
    public static ServiceInSpinnerAdapter createWithAllElement(Context context, List<ServiceIn> serviceIns) {
        List<ServiceInRepr> services = new ArrayList<>();
        for (ServiceIn serviceIn : serviceIns) {
            services.add(new ServiceInRepr(serviceIn));
        }

        services.add(0, createAllElement());

        ServiceInSpinnerAdapter adapter = new ServiceInSpinnerAdapter(context,
                android.R.layout.simple_spinner_item,
                services);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        return adapter;
    }

    /**
     * The null id marks the "all" choice; callers can test getServiceIn().getId() for null to mean
     * no filter.
     */
    private static ServiceInRepr createAllElement() {
        ServiceIn shopService = new ServiceIn();
        shopService.setId(null);
        shopService.setName("status.all");

        return new ServiceInRepr(shopService);
    }

    public static class ServiceInRepr {
        private ServiceIn serviceIn;

        public ServiceInRepr(ServiceIn shopService) {
            this.serviceIn = shopService;
        }

        public ServiceIn getServiceIn() {
            return serviceIn;
        }

        /**
         * ArrayAdapter displays this string, so each row shows the localized name; for the "all"
         * element that is the "status.all" string.
         */
        @Override
        public String toString() {
            return App.getInstance().getRepository().getLocalizableString(serviceIn.getName());
        }
    }
}
