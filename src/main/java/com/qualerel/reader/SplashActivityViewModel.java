/*
 * Decides whether the installed version is on a server-side blocklist. init stores the current
 * version and starts an AppUpgradeHelper; getUnsupportedVersions later fetches the list and
 * compares every entry with that version. The answer is pushed on a PublishSubject: true on the
 * first match, false when nothing matches or the fetch fails.
 */
package com.qualerel.reader;

import com.qualerel.data.remote.repository.VersionRepository;
import com.qualerel.utils.AppUpgradeHelper;
import com.qualerel.utils.viewmodel.BaseViewModel;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SplashActivityViewModel extends BaseViewModel {

  private final VersionRepository versionRepository;
  private String currentVersion;
  /**
   * Delivers only to observers subscribed at the time of onNext; earlier values are not replayed.
   */
  private PublishSubject<Boolean> shouldDisplayDialogPublishSubject;

  @Inject
  SplashActivityViewModel(VersionRepository versionRepository) {
    this.versionRepository = versionRepository;
    shouldDisplayDialogPublishSubject = PublishSubject.create();
  }

  /**
   * Get the list of unsupported versions
   */
  public void getUnsupportedVersions() {
    // The subscription is held in the base class's composite disposable.
    getCompositeDisposable().add(
        versionRepository.getUnsupportedVersions()
            .subscribe(this::onSuccess,
                this::OnError));
  }

  private void onSuccess(List<String> versions) {
    checkVersionsBlacklist(versions);
  }

  public void init(String currentVersion) {
    this.currentVersion = currentVersion;
    ensureNonmigrationOnAppUpdate();
  }

  private void ensureNonmigrationOnAppUpdate() {
    AppUpgradeHelper appUpgradeHelper = new AppUpgradeHelper();
    appUpgradeHelper.start();
  }

  private void OnError(Throwable throwable) {
    Timber.e(throwable);
    shouldDisplayDialogPublishSubject.onNext(false);
  }

  /**
   * Uses exact string equality: for current "2.3.1", the list ["2.3.0","2.3.1"] emits true once
   * and stops, while an empty list emits false.
   */
  private void checkVersionsBlacklist(List<String> versions) {
    for (String deprecatedVersion : versions) {
      if (deprecatedVersion.equals(currentVersion)) {
        Timber.d("There is a new version, show update dialog");
        shouldDisplayDialogPublishSubject.onNext(true);
        return;
      }
    }
    shouldDisplayDialogPublishSubject.onNext(false);
  }

  public PublishSubject<Boolean> getShouldDisplayDialogPublishSubject() {
    return shouldDisplayDialogPublishSubject;
  }
}
