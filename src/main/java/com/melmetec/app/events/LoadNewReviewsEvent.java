/*
 * Bundles a repository, an API client, a device id and a profile id so whoever handles the event
 * receives everything it needs in one object. All four are set once in the constructor and only
 * read through getters, and none of them is checked for null.
 */
package com.melmetec.app.events;

import com.melmetec.icore.api.ApiClient;
import com.melmetec.icore.repository.Repository;

public class LoadNewReviewsEvent {
    private Repository repository;

    private ApiClient apiClient;

    private int deviceId;
    private long profileId;

    public LoadNewReviewsEvent(Repository repository, ApiClient apiClient,
                               int deviceId, long profileId) {
        this.repository = repository;
        this.apiClient = apiClient;
        this.deviceId = deviceId;
        this.profileId = profileId;
    }


    public Repository getRepository() {
        return repository;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public long getProfileId() {
        return profileId;
    }
}
