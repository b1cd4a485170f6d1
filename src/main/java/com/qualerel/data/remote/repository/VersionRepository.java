package com.qualerel.data.remote.repository;

import com.qualerel.api.PubfrontApi;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Reads the list of app versions the server no longer supports. The request runs on the IO
 * scheduler.
 */
public class VersionRepository {
    private final PubfrontApi api;

    @Inject
    public VersionRepository(PubfrontApi api) {
        this.api = api;
    }

    public Single<List<String>> getUnsupportedVersions() {
        return api.getUnsupportedVersions()
                .map(response -> response.unsupportedVersions != null
                        ? response.unsupportedVersions : Collections.<String>emptyList())
                .subscribeOn(Schedulers.io());
    }
}
