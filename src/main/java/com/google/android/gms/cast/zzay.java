/*
 * Runnable that applies a stored status code to the owner's zzem object and its zzn listeners; the
 * path taken depends on whether the code is zero.
 */
package com.google.android.gms.cast;

import java.util.Iterator;

final class zzay implements Runnable {

	private final int zzes;
	private final zzaw zzer;

	zzay(zzaw owner, int statusCode) {
		this.zzer = owner;
		this.zzes = statusCode;
	}

	@Override
	public final void run() {
		int i = zzes;
		// Zero sets zzdh to zzax.zzeo and notifies each listener through onConnected, while any
		// nonzero code is passed unchanged to every listener's zza before zzn() is called.
		if (i == 0) {
			zzer.zzem.zzdh = zzax.zzeo;
			zzaj.access$7400(zzer.zzem, true);
			zzaj.access$7500(zzer.zzem, true);
			Iterator<zzn> iterator = zzer.zzem.zzea.iterator();
			while (iterator.hasNext()) {
				((zzn) iterator.next()).onConnected();
			}
		} else {
			zzer.zzem.zzdh = zzax.zzen;
			Iterator<zzn> iterator = zzer.zzem.zzea.iterator();
			while (iterator.hasNext()) {
				((zzn) iterator.next()).zza(i);
			}
			zzer.zzem.zzn();
		}
	}
}
