/*
 * Runnable that logs whether the service's zzce flag is set; when the flag is false, it reports
 * this through zze and stops the service.
 */
package com.google.android.gms.cast;

final class zzw implements Runnable {

	private final CastRemoteDisplayLocalService zzcj;

	zzw(CastRemoteDisplayLocalService service) {
		this.zzcj = service;
	}

	@Override
	public final void run() {
		CastRemoteDisplayLocalService.access$5000(this.zzcj,
				"onCreate after delay. The local service been started: " + this.zzcj.zzce);
		if (!this.zzcj.zzce) {
			this.zzcj.zze("The local service has not been been started, stopping it");
			this.zzcj.stopSelf();
		}
	}
}
